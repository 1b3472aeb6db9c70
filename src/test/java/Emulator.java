import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Fighter in MicroEmulator's headless runner, as the README's start does, and presses its keys. */
final class Emulator {
   static void start() {
      Headless.main(new String[]{"--appclassloader", "system", "Fighter"});
      waitFor(() -> display() != null && current() instanceof StartScreen);
   }

   /** Starts the game from the start screen and closes its opening text. */
   static GameCanvas startGame() {
      start();
      key(Canvas.KEY_NUM0);
      closeOpeningText();
      return game();
   }

   static void closeOpeningText() {
      waitFor(() -> current() instanceof GameCanvas && game().state == 2 && GameEngine.dialogState == 3);
      key(Canvas.KEY_NUM0);
      waitFor(() -> game().state == 3);
   }

   static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
   }

   static Displayable current() {
      return display().getCurrent();
   }

   static GameCanvas game() {
      return (GameCanvas)current();
   }

   /** Presses a key as the phone does, and returns once the MIDlet has handled it. */
   static void key(int keyCode) {
      boolean[] handled = {false};
      DisplayAccess display = display();
      display.keyPressed(keyCode);
      display.getDisplay().callSerially(() -> handled[0] = true);
      waitFor(() -> handled[0]);
   }

   /** Waits until no offer's runner is left running. */
   static void settle() {
      waitFor(() -> Thread.getAllStackTraces().keySet().stream()
            .noneMatch(t -> t.getClass().getName().endsWith("Runner")));
   }

   /** How many game loops (GameCanvas.run) are running. */
   static long gameLoops() {
      return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
            .anyMatch(f -> f.getClassName().equals("GameCanvas") && f.getMethodName().equals("run"))).count();
   }

   static void waitFor(BooleanSupplier condition) {
      long end = System.currentTimeMillis() + 10000;
      while (!condition.getAsBoolean()) {
         if (System.currentTimeMillis() > end) {
            throw new AssertionError("timed out");
         }
         try {
            Thread.sleep(10);
         } catch (InterruptedException e) {
            throw new AssertionError(e);
         }
      }
   }
}
