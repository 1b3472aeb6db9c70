/**
 * Runs the survival-mode request on its own thread, calling GameCanvas.sendRequest once per pass
 * from survivalCounter's stored count up to its limit. When the counter completes, the canvas goes
 * to state 25; a false result sends it to state 22. No reward is granted and the count is not
 * reset, so a later run makes no passes.
 */
final class SurvivalRunner extends Thread {
   SurvivalRunner(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      for(int attempt = this.canvas.survivalCounter.count; attempt < this.canvas.survivalCounter.limit; attempt++) {
         if (GameCanvas.sendRequest(this.canvas.requestTarget, this.canvas.requestText)) {
            if (this.canvas.survivalCounter.recordProgress()) {
               this.canvas.changeState(25, false);
               this.canvas.requestTask = null;
               this.canvas.requestPrompt = null;
               this.canvas.requesting = false;
            } else if (!this.canvas.retryRequest) {
               this.canvas.requesting = false;
               return;
            }
         } else {
            this.canvas.changeState(22, false);
            this.canvas.requestTask = null;
            this.canvas.requestPrompt = null;
            this.canvas.requesting = false;
         }
      }

   }

   private final GameCanvas canvas;
}
