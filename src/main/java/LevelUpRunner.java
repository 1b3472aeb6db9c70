/**
 * Sends requests until levelUpCounter reaches its limit; levelUpState moves from 1 to 2, and a
 * completed run at 2 sets levelUpStage to 3.
 */
final class LevelUpRunner extends Thread {
   LevelUpRunner(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      for(int attempt = ((GameEngine)this.canvas).levelUpCounter.count; attempt < ((GameEngine)this.canvas).levelUpCounter.limit; attempt++) {
         if (GameCanvas.sendRequest(((GameEngine)this.canvas).requestTarget, ((GameEngine)this.canvas).requestText)) {
            // Reaching the limit at state 1 saves state 2 and goes to state 22; the count is not
            // reset.
            if (((GameEngine)this.canvas).levelUpCounter.recordProgress()) {
               if (((GameEngine)this.canvas).levelUpState == 2) {
                  GameEngine.levelUpStage = 3;
               } else if (((GameEngine)this.canvas).levelUpState == 1) {
                  ((GameEngine)this.canvas).levelUpState = 2;
                  ((GameEngine)this.canvas).saveData();
                  ((GameEngine)this.canvas).changeState(22, false);
               }

               this.canvas.requestTask = null;
               this.canvas.requestPrompt = null;
            } else if (!((GameEngine)this.canvas).retryRequest) {
               return;
            }
         } else {
            // A failed request also advances levelUpState from 1 to 2 and saves it before going to
            // state 2.
            if (((GameEngine)this.canvas).levelUpState == 1) {
               ((GameEngine)this.canvas).levelUpState = 2;
               ((GameEngine)this.canvas).saveData();
            }

            ((GameEngine)this.canvas).changeState(2, false);
            this.canvas.requestTask = null;
            this.canvas.requestPrompt = null;
         }
      }

   }

   private final GameCanvas canvas;
}
