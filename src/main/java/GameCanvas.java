import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 游戏画面：游戏循环、绘制与按键。按1至6打开六个短信购买项，#重新开始，右软键退出。
 */
public final class GameCanvas extends GameEngine implements Runnable {
   /** The state of an open offer, whose prompt is drawn and whose keys confirm or cancel. */
   static final int OFFER_STATE = 30;
   private static final String OPENING_TEXT = "按1至6购买：1奖励 2过关 3无限怒气 4本次战斗无敌 5升级 6生存模式。"
         + "\n按#重新开始，按右软键退出。\n按任意键继续。";

   /** The colour ScreenBuffer last filled its buffer with. */
   static int fillColor;
   /** The colour FrameBuffer last filled its buffer with. */
   static int frameBufferColor;
   /** The canvas whose loop runs; an older canvas's loop ends. */
   private static GameCanvas current;

   Thread requestTask;
   String requestPrompt;
   boolean requesting;
   /** The open offer, 0 to 5 for keys 1 to 6; bonus grants reward 0 and stage win reward 1. */
   int rewardId;

   public GameCanvas() {
      current = this;
   }

   /** Sends text as an SMS to target; true when it was sent. */
   static boolean sendRequest(String target, String text) {
      try {
         MessageConnection connection = (MessageConnection)Connector.open("sms://" + target);
         TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
         message.setPayloadText(text);
         connection.send(message);
         connection.close();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /** Loads data set 0 on its own thread, shows the opening text, then ticks until replaced. */
   public void run() {
      LoadTask task = new LoadTask(this, 0, 2, false);
      task.thread = new Thread(task);
      task.thread.start();
      while (current == this && Fighter.instance != null) {
         tick();
         if (state == 2 && loadText == null) {
            // The text form ticks on this thread until its dialog is closed.
            new LoadTask(this, OPENING_TEXT, 3, false).run();
         }
         refresh();
      }
   }

   protected void keyPressed(int keyCode) {
      if (dialogState != 5) {
         dialogState = 5;
      } else if (screen == 21) {
         return;
      } else if (state == OFFER_STATE) {
         if (getGameAction(keyCode) != FIRE) {
            changeState(previousState, false);
            requestTask = null;
            requestPrompt = null;
         } else if (!requesting) {
            requesting = true;
            requestTask = newRunner();
            requestTask.start();
         }
      } else if (keyCode == KEY_NUM6 && survivalCounter.isDone()) {
         changeState(25, false);
      } else if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM6) {
         rewardId = keyCode - KEY_NUM1;
         if (rewardId == 4 && levelUpState == 0) {
            levelUpState = 1;
         }
         changeState(OFFER_STATE, true);
         RecordCounter counter = new RecordCounter[]{bonusCounter, stageCounter, rageCounter,
               invincibleCounter, levelUpCounter, survivalCounter}[rewardId];
         requestPrompt = formatText(counter.strings[0]);
         requestTarget = REQUEST_TARGET;
         requestText = counter.strings[1];
         requesting = false;
      } else if (keyCode == KEY_POUND) {
         Fighter.instance.restartGame();
      } else if (keyCode == -7) {
         Fighter.quit();
      }
   }

   private Thread newRunner() {
      switch (rewardId) {
      case 0:
         return new BonusRunner(this);
      case 1:
         return new StageWinRunner(this);
      case 2:
         return new EndlessWinRunner(this);
      case 3:
         return new NoEnemyWinRunner(this);
      case 4:
         return new LevelUpRunner(this);
      default:
         return new SurvivalRunner(this);
      }
   }

   protected void paint(Graphics g) {
      int width = getWidth();
      int height = getHeight();
      int lineHeight = font.getHeight();
      g.setFont(font);
      g.setColor(0x000000);
      g.fillRect(0, 0, width, height);
      g.setColor(0xFFFFFF);
      if (screen == 21) {
         g.drawString("载入中", width / 2, height / 2 - lineHeight, Graphics.TOP | Graphics.HCENTER);
         g.drawRect(10, height / 2 + 4, width - 20, 8);
         g.fillRect(10, height / 2 + 4, (width - 20) * loadTimer / 120, 8);
      } else {
         String[] lines = {
               "怒气 " + (unlimitedRage ? "无限" : player.rage + "/" + maxRage),
               "无敌 " + invincibleTime,
               "升级 " + levelUpState + " 阶段 " + levelUpStage,
               "奖励 " + rewards[0] + " 过关 " + rewards[1],
               "状态 " + state,
               "1 奖励  2 过关",
               "3 无限怒气  4 无敌",
               "5 升级  6 生存模式",
               "# 重新开始  右软键 退出"};
         drawLines(g, lines, 4, Graphics.LEFT, 4);
      }
      if (state == OFFER_STATE && requestPrompt != null) {
         drawBox(g, splitLines(requestPrompt));
      }
      if (dialogState != 5) {
         drawBox(g, dialogLines);
      }
      if (messageTime > 0) {
         ScreenBuffer.drawBuffer(g, 0xC0000080, 0, height - lineHeight - 8, width, lineHeight + 8);
         g.setColor(0xFFFF00);
         g.drawString(message, width / 2, height - lineHeight - 4, Graphics.TOP | Graphics.HCENTER);
      }
   }

   /** Darkens the whole screen with a translucent backdrop and writes lines in its middle. */
   private void drawBox(Graphics g, String[] lines) {
      ScreenBuffer.drawBuffer(g, 0x80000000, 0, 0, getWidth(), getHeight());
      g.setColor(0xFFFFFF);
      drawLines(g, lines, getWidth() / 2, Graphics.HCENTER, (getHeight() - lines.length * font.getHeight()) / 2);
   }

   private void drawLines(Graphics g, String[] lines, int x, int anchor, int y) {
      for (int i = 0; i < lines.length; i++) {
         g.drawString(lines[i], x, y + i * font.getHeight(), Graphics.TOP | anchor);
      }
   }
}
