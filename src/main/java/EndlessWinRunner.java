/**
 * Runs the unlimited-rage purchase on its own thread, calling GameCanvas.sendRequest once per pass
 * from rageCounter's stored count up to its limit. When the counter completes, it sets rageMode 3,
 * sets rage to one below maxRage, sets unlimitedRage and saves. The count is not reset, so a later
 * run starts at the limit and makes no passes.
 */
final class EndlessWinRunner extends Thread {
   EndlessWinRunner(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      for(int attempt = this.canvas.rageCounter.count; attempt < this.canvas.rageCounter.limit; attempt++) {
         if (GameCanvas.sendRequest(this.canvas.requestTarget, this.canvas.requestText)) {
            if (this.canvas.rageCounter.recordProgress()) {
               this.canvas.showMessage("成功获得无限怒气！", 0);
               this.canvas.player.rageMode = 3;
               this.canvas.player.rage = this.canvas.maxRage - 1;
               this.canvas.unlimitedRage = true;
               this.canvas.saveData();
            } else if (!this.canvas.retryRequest) {
               return;
            }
         } else {
            this.canvas.changeState(GameEngine.previousState, false);
            this.canvas.requestTask = null;
            this.canvas.requestPrompt = null;
         }
      }

   }

   private final GameCanvas canvas;
}
