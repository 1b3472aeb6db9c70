import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * 游戏引擎：状态、计数器、存档、载入数据、对话框与消息，以及每帧的tick。
 * GameCanvas在此之上绘制画面并处理按键。
 */
public abstract class GameEngine extends Canvas {
   /** The SMS number that every offer's request is sent to. */
   static final String REQUEST_TARGET = "10660000";
   private static final String SAVE_STORE = "save";
   /** Milliseconds a tick takes. */
   private static final int FRAME_TIME = 40;

   public static int previousState;
   /** 5 means no dialog is open. */
   public static volatile int dialogState = 5;
   public static int levelUpStage;
   public static int invincible;
   public static int baseOffset;

   RecordCounter bonusCounter = new RecordCounter("bonus", (byte)3, (byte)32,
         new String[]{"1 奖励：发送短信购买，确认键购买，其他键取消", "FIGHTER BONUS"});
   RecordCounter stageCounter = new RecordCounter("stage", (byte)2, (byte)32,
         new String[]{"2 直接过关：发送短信购买，确认键购买，其他键取消", "FIGHTER STAGE"});
   RecordCounter rageCounter = new RecordCounter("rage", (byte)1, (byte)32,
         new String[]{"3 无限怒气：发送短信购买，确认键购买，其他键取消", "FIGHTER RAGE"});
   RecordCounter invincibleCounter = new RecordCounter("invincible", (byte)1, (byte)32,
         new String[]{"4 本次战斗无敌：发送短信购买，确认键购买，其他键取消", "FIGHTER INVINCIBLE"});
   RecordCounter levelUpCounter = new RecordCounter("levelup", (byte)1, (byte)32,
         new String[]{"5 升级：发送短信购买，确认键购买，其他键取消", "FIGHTER LEVELUP"});
   RecordCounter survivalCounter = new RecordCounter("survival", (byte)1, (byte)32,
         new String[]{"6 生存模式：发送短信购买，确认键购买，其他键取消", "FIGHTER SURVIVAL"});

   String requestTarget;
   String requestText;
   boolean retryRequest;

   Layer player = new Layer();
   int maxRage = 100;
   boolean unlimitedRage;
   int levelUpState;
   int invincibleTime;
   /** How many of each reward the player has, by reward id. */
   int[] rewards = new int[2];

   volatile boolean loading;
   int loadNextState;
   boolean loadRemember;
   volatile int loadTimer;
   String loadText;

   int state;
   /** The screen to draw; 21 is the loading screen. */
   int screen;
   Font font = Font.getDefaultFont();
   String[] dialogLines = new String[0];
   String message;
   int messageTime;

   /** Reads back what saveData wrote and each counter's stored count. */
   GameEngine() {
      try {
         RecordStore store = RecordStore.openRecordStore(SAVE_STORE, false);
         DataInputStream in;
         try {
            in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
         } finally {
            store.closeRecordStore();
         }
         unlimitedRage = in.readBoolean();
         levelUpState = in.readInt();
         for (int i = 0; i < rewards.length; i++) {
            rewards[i] = in.readInt();
         }
      } catch (IOException e) {
      } catch (RecordStoreException e) {
         // Nothing saved yet.
      }
      if (unlimitedRage) {
         player.rageMode = 3;
         player.rage = maxRage - 1;
      }
      bonusCounter.loadCount();
      stageCounter.loadCount();
      rageCounter.loadCount();
      invincibleCounter.loadCount();
      levelUpCounter.loadCount();
      survivalCounter.loadCount();
   }

   /** Writes unlimitedRage, levelUpState and the rewards as the single record of SAVE_STORE. */
   public void saveData() {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeBoolean(unlimitedRage);
         out.writeInt(levelUpState);
         for (int i = 0; i < rewards.length; i++) {
            out.writeInt(rewards[i]);
         }
         byte[] data = bytes.toByteArray();
         RecordStore store = RecordStore.openRecordStore(SAVE_STORE, true);
         try {
            if (store.getNumRecords() == 0) {
               store.addRecord(data, 0, data.length);
            } else {
               store.setRecord(1, data, 0, data.length);
            }
         } finally {
            store.closeRecordStore();
         }
      } catch (IOException e) {
      } catch (RecordStoreException e) {
      }
   }

   public void grantReward(int id) {
      rewards[id]++;
      saveData();
      showMessage("获得奖励！", 0);
   }

   /** Keeps the current state in previousState first when remember is true. */
   public void changeState(int newState, boolean remember) {
      if (remember) {
         previousState = state;
      }
      state = newState;
      screen = newState;
   }

   public void prepareScreen(int newScreen) {
      screen = newScreen;
   }

   public void refresh() {
      repaint();
      serviceRepaints();
   }

   /** Shows text over the screen for extraTime ticks more than usual. */
   public void showMessage(String text, int extraTime) {
      message = text;
      messageTime = 40 + extraTime;
   }

   /**
    * Reads data set index, four byte tables (frameTableA1, frameTableB1, frameTableA0,
    * frameTableB0), each a row count and each row a length and its bytes, and hands them to the
    * player.
    */
   public void load(int index) {
      MapData data = new MapData();
      try {
         DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/map" + index + ".dat"));
         data.frameTableA1 = readTable(in);
         data.frameTableB1 = readTable(in);
         data.frameTableA0 = readTable(in);
         data.frameTableB0 = readTable(in);
         in.close();
      } catch (IOException e) {
      }
      player.mapData = data;
      player.setFlags(player.getFlags());
   }

   private static byte[][] readTable(DataInputStream in) throws IOException {
      byte[][] table = new byte[in.readUnsignedByte()][];
      for (int row = 0; row < table.length; row++) {
         table[row] = new byte[in.readUnsignedByte()];
         in.readFully(table[row]);
      }
      return table;
   }

   /** Breaks text with '\n' into lines that fit the screen width, less a margin, in font. */
   public String formatText(String text) {
      int width = getWidth() - 16;
      StringBuffer out = new StringBuffer();
      StringBuffer line = new StringBuffer();
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         if (c != '\n' && font.stringWidth(line.toString() + c) <= width) {
            line.append(c);
            continue;
         }
         out.append(line).append('\n');
         line.setLength(0);
         if (c != '\n') {
            line.append(c);
         }
      }
      return out.append(line).toString();
   }

   static String[] splitLines(String text) {
      int count = 1;
      for (int i = text.indexOf('\n'); i >= 0; i = text.indexOf('\n', i + 1)) {
         count++;
      }
      String[] lines = new String[count];
      int start = 0;
      for (int i = 0; i < count; i++) {
         int end = text.indexOf('\n', start);
         lines[i] = text.substring(start, end < 0 ? text.length() : end);
         start = end + 1;
      }
      return lines;
   }

   public void setDialogText(String text) {
      dialogLines = splitLines(text);
   }

   public void openDialog(int type) {
      dialogState = type;
   }

   /**
    * One frame: counts down the message and invincibility, moves loadTimer while loading, and once
    * LoadTask has ended changes to state loadNextState.
    */
   public void tick() {
      if (messageTime > 0) {
         messageTime--;
      }
      if (invincibleTime > 0 && --invincibleTime == 0) {
         invincible = 0;
      }
      if (loading) {
         if (loadTimer < 119) {
            loadTimer++;
         }
      } else if (loadTimer > 0) {
         // LoadTask leaves 120 here when it ends.
         loadTimer = 0;
         changeState(loadNextState, loadRemember);
      }
      try {
         Thread.sleep(FRAME_TIME);
      } catch (InterruptedException e) {
      }
   }
}
