/**
 * Sends requests until invincibleCounter reaches its limit; reaching it grants invincibility with
 * invincibleTime 50 and resets the count in memory only.
 */
final class NoEnemyWinRunner extends Thread {
   NoEnemyWinRunner(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      for(int attempt = ((GameEngine)this.canvas).invincibleCounter.count; attempt < ((GameEngine)this.canvas).invincibleCounter.limit; attempt++) {
         if (GameCanvas.sendRequest(((GameEngine)this.canvas).requestTarget, ((GameEngine)this.canvas).requestText)) {
            if (((GameEngine)this.canvas).invincibleCounter.recordProgress()) {
               ((GameEngine)this.canvas).showMessage("成功获得本次战斗无敌！", 0);
               GameEngine.invincible = 1;
               ((GameEngine)this.canvas).invincibleTime = 50;
               ((GameEngine)this.canvas).invincibleCounter.count = 0;
            } else if (!((GameEngine)this.canvas).retryRequest) {
               return;
            }
         } else {
            ((GameEngine)this.canvas).changeState(GameEngine.previousState, false);
            // A failed request returns to the previous state, yet the remaining attempts still
            // run.
            this.canvas.requestTask = null;
            this.canvas.requestPrompt = null;
         }
      }

   }

   private final GameCanvas canvas;
}
