/**
 * Runs the invincibility purchase on its own thread, calling GameCanvas.sendRequest once per pass
 * from invincibleCounter's stored count up to its limit. When the counter completes, it shows a
 * message, sets GameEngine.invincible to 1 and invincibleTime to 50, and resets the count. A false
 * result restores the previous state and clears the request fields.
 */
final class NoEnemyWinRunner extends Thread {
   NoEnemyWinRunner(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      for(int attempt = this.canvas.invincibleCounter.count; attempt < this.canvas.invincibleCounter.limit; attempt++) {
         if (GameCanvas.sendRequest(this.canvas.requestTarget, this.canvas.requestText)) {
            if (this.canvas.invincibleCounter.recordProgress()) {
               this.canvas.showMessage("成功获得本次战斗无敌！", 0);
               GameEngine.invincible = 1;
               this.canvas.invincibleTime = 50;
               this.canvas.invincibleCounter.count = 0;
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
