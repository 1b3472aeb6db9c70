/**
 * Runs a bonus purchase on its own thread, calling GameCanvas.sendRequest once per pass from
 * bonusCounter's stored count up to its limit. Each true result advances and stores the counter.
 * When the counter completes, it restores the previous state, grants rewardId and resets the
 * count. A false result returns to the previous state and clears the request fields.
 */
final class BonusRunner extends Thread {
   BonusRunner(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      // Starting at the stored count resumes earlier progress; e.g. count 1 with limit 3 allows
      // two more passes, and the second successful one completes the counter.
      for(int attempt = this.canvas.bonusCounter.count; attempt < this.canvas.bonusCounter.limit; attempt++) {
         if (GameCanvas.sendRequest(this.canvas.requestTarget, this.canvas.requestText)) {
            if (this.canvas.bonusCounter.recordProgress()) {
               this.canvas.changeState(GameEngine.previousState, false);
               this.canvas.grantReward(this.canvas.rewardId);
               this.canvas.bonusCounter.count = 0;
               this.canvas.requestTask = null;
               this.canvas.requestPrompt = null;
               this.canvas.requesting = false;
            } else if (!this.canvas.retryRequest) {
               this.canvas.requesting = false;
               return;
            }
         } else {
            this.canvas.changeState(GameEngine.previousState, false);
            this.canvas.requestTask = null;
            this.canvas.requestPrompt = null;
            this.canvas.requesting = false;
         }
      }

   }

   private final GameCanvas canvas;
}
