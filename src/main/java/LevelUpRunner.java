/**
 * Runs the level-up request on its own thread, calling GameCanvas.sendRequest once per pass from
 * levelUpCounter's stored count up to its limit. What happens when the counter completes depends
 * on levelUpState. A false result moves the canvas to state 2 and clears the request fields.
 */
final class LevelUpRunner extends Thread {
   LevelUpRunner(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      for(int attempt = this.canvas.levelUpCounter.count; attempt < this.canvas.levelUpCounter.limit; attempt++) {
         if (GameCanvas.sendRequest(this.canvas.requestTarget, this.canvas.requestText)) {
            if (this.canvas.levelUpCounter.recordProgress()) {
               // State 2 only advances GameEngine.levelUpStage. State 1 is promoted to 2, saved,
               // and the canvas goes to state 22.
               if (this.canvas.levelUpState == 2) {
                  GameEngine.levelUpStage = 3;
               } else if (this.canvas.levelUpState == 1) {
                  this.canvas.levelUpState = 2;
                  this.canvas.saveData();
                  this.canvas.changeState(22, false);
               }

               this.canvas.requestTask = null;
               this.canvas.requestPrompt = null;
            } else if (!this.canvas.retryRequest) {
               return;
            }
         } else {
            // A failed request still promotes levelUpState 1 to 2 and saves it.
            if (this.canvas.levelUpState == 1) {
               this.canvas.levelUpState = 2;
               this.canvas.saveData();
            }

            this.canvas.changeState(2, false);
            this.canvas.requestTask = null;
            this.canvas.requestPrompt = null;
         }
      }

   }

   private final GameCanvas canvas;
}
