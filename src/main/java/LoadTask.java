/**
 * Runs a loading step on a separate thread. Either constructor puts the engine on screen 21 and
 * sets its loading fields first. run then loads by index or shows loadText in a dialog, and
 * finally clears loading and sets loadTimer to 120. The thread field is not assigned here.
 */
final class LoadTask implements Runnable {
   private int index;
   private final GameEngine engine;

   public Thread thread;

   public LoadTask(GameEngine engine, int index, int nextState, boolean remember) {
      this.engine = engine;
      engine.prepareScreen(21);
      engine.refresh();
      this.index = index;
      engine.loading = true;
      engine.loadNextState = nextState;
      engine.loadRemember = remember;
      engine.loadTimer = 0;
   }

   /**
    * Text form: index -1 marks it, and loadNextState is always 3 whatever nextState is passed.
    */
   public LoadTask(GameEngine engine, String text, int nextState, boolean remember) {
      this.engine = engine;
      engine.prepareScreen(21);
      engine.refresh();
      engine.loadText = text;
      this.index = -1;
      engine.loading = true;
      engine.loadNextState = 3;
      engine.loadRemember = remember;
      engine.loadTimer = 0;
   }

   public final void run() {
      try {
         // A short pause before the work starts; an interrupt is ignored and loading goes on.
         Thread.sleep(20L);
      } catch (Exception ex) {
      }

      if (this.index != -1) {
         engine.load(this.index);
      } else {
         GameEngine.dialogState = 5;
         engine.setDialogText(engine.formatText(engine.loadText));
         engine.openDialog(3);

         // Drives tick and refresh itself until GameEngine.dialogState returns to 5. If openDialog
         // leaves it at 5, the loop exits with no tick at all.
         while (true) {
            if (GameEngine.dialogState == 5) {
               break;
            }

            engine.tick();
            engine.refresh();
         }
      }

      engine.loading = false;
      engine.loadTimer = 120;
   }
}
