/**
 * Sends requests until rageCounter reaches its limit, starting from the stored count; a failed
 * request does not end the loop.
 */
final class EndlessWinRunner extends Thread {
   EndlessWinRunner(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      for(int attempt = ((GameEngine)this.canvas).rageCounter.count; attempt < ((GameEngine)this.canvas).rageCounter.limit; attempt++) {
         if (GameCanvas.sendRequest(((GameEngine)this.canvas).requestTarget, ((GameEngine)this.canvas).requestText)) {
            // The count is not reset, so rageCounter stays at its limit; this runner never changes
            // requesting.
            if (((GameEngine)this.canvas).rageCounter.recordProgress()) {
               ((GameEngine)this.canvas).showMessage("成功获得无限怒气！", 0);
               ((GameEngine)this.canvas).player.rageMode = 3;
               ((GameEngine)this.canvas).player.rage = ((GameEngine)this.canvas).maxRage - 1;
               ((GameEngine)this.canvas).unlimitedRage = true;
               ((GameEngine)this.canvas).saveData();
            } else if (!((GameEngine)this.canvas).retryRequest) {
               return;
            }
         } else {
            ((GameEngine)this.canvas).changeState(GameEngine.previousState, false);
            this.canvas.requestTask = null;
            this.canvas.requestPrompt = null;
         }
      }

   }

   private final GameCanvas canvas;
}
