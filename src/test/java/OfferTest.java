/*
 * Drives the six SMS offers through GameCanvas's keys on one game, in name order: first with the
 * SMS connection refusing every send, where each offer falls back and grants nothing, then
 * accepting sends, where each offer's reward is checked, and last a restart that must read the
 * counts and saved data back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

/** The six offers, refused and then paid, and what a restart reads back, in that order on one game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OfferTest {
   private static GameCanvas game;

   @BeforeClass
   public static void startGame() {
      game = Emulator.startGame();
   }

   /** Opens the offer of key 1 to 6 and confirms it with fire. */
   private static void buy(int key) {
      // The number keys' codes are consecutive, so KEY_NUM0 plus 1 to 6 gives keys 1 to 6.
      Emulator.key(Canvas.KEY_NUM0 + key);
      assertEquals(GameCanvas.OFFER_STATE, game.state);
      confirm();
   }

   private static void confirm() {
      // A key with game action FIRE makes keyPressed start the offer's runner instead of
      // cancelling the offer.
      Emulator.key(game.getKeyCode(Canvas.FIRE));
      Emulator.settle();
   }

   @Test
   public void a_unpaidOffersGoBackAndGrantNothing() {
      int[] backTo = {3, 3, 3, 3, 2, 22};
      for (int key = 1; key <= 6; key++) {
         buy(key);
         assertEquals("offer " + key, backTo[key - 1], game.state);
         assertEquals(null, game.requestPrompt);
      }
      // A refused send throws before it reaches outbox, so it stays empty.
      assertTrue(Connection.outbox.isEmpty());
      assertArrayEquals(new int[]{0, 0}, game.rewards);
      assertFalse(game.unlimitedRage);
      assertEquals(0, GameEngine.invincible);
      assertEquals(0, GameEngine.levelUpStage);
      // Only the level up's failure saves (levelUpState 1 to 2); no counter has a store.
      assertEquals(2, game.levelUpState);
      assertArrayEquals(new String[]{"save"}, RecordStore.listRecordStores());
      assertEquals(0, game.bonusCounter.count + game.stageCounter.count + game.rageCounter.count
            + game.invincibleCounter.count + game.levelUpCounter.count + game.survivalCounter.count);
   }

   @Test
   public void b_bonusSendsOneRequestPerConfirmationAndCreditsRewardZeroAtItsLimit() {
      // From here on every send is taken and kept in outbox.
      Connection.setAccepting(true);
      int from = game.state;
      buy(1);
      assertEquals(1, Connection.outbox.size());
      assertEquals(GameEngine.REQUEST_TARGET + " FIGHTER BONUS", Connection.outbox.elementAt(0));
      assertEquals(GameCanvas.OFFER_STATE, game.state);
      // With the bonus counter's limit of 3, two confirmations leave rewards[0] at 0; the third
      // credits it and goes back to the state the offer was opened from.
      confirm();
      assertEquals(2, Connection.outbox.size());
      assertEquals(0, game.rewards[0]);
      confirm();
      assertEquals(3, Connection.outbox.size());
      assertEquals(from, game.state);
      assertArrayEquals(new int[]{1, 0}, game.rewards);
      assertEquals("获得奖励！", game.message);
   }

   @Test
   public void c_stageWinCreditsRewardOne() {
      buy(2);
      // This second confirmation reaches the stage counter's limit of 2 and credits rewards[1].
      confirm();
      assertArrayEquals(new int[]{1, 1}, game.rewards);
   }

   @Test
   public void d_unlimitedRage() {
      buy(3);
      assertEquals("成功获得无限怒气！", game.message);
      assertEquals(3, game.player.rageMode);
      assertEquals(game.maxRage - 1, game.player.rage);
      assertTrue(game.unlimitedRage);
      Emulator.key(Canvas.KEY_NUM0);
   }

   @Test
   public void e_invincibleUntilTickCountsItDown() {
      buy(4);
      assertEquals(1, GameEngine.invincible);
      // At 40 ms a tick, at most 50 ticks is at most two seconds of invincibility.
      assertTrue(game.invincibleTime > 0 && game.invincibleTime <= 50);
      Emulator.waitFor(() -> game.invincibleTime == 0);
      assertEquals(0, GameEngine.invincible);
      Emulator.key(Canvas.KEY_NUM0);
   }

   @Test
   public void f_levelUpAtTwoSetsStageThreeAndFromOneGoesToTwo() {
      // levelUpState is 2 since the refused offer.
      buy(5);
      assertEquals(3, GameEngine.levelUpStage);
      Emulator.key(Canvas.KEY_NUM0);
      // Reset so the offer can be bought again from levelUpState 0, which keyPressed raises to 1
      // before the runner starts.
      game.levelUpCounter.count = 0;
      game.levelUpState = 0;
      buy(5);
      assertEquals(2, game.levelUpState);
      assertEquals(22, game.state);
   }

   @Test
   public void g_survivalGoesToState25AndOnceDoneTheKeyGoesStraightThere() {
      buy(6);
      assertEquals(25, game.state);
      int sent = Connection.outbox.size();
      // Once survivalCounter is done, NUM6 goes straight to state 25 without opening an offer, so
      // nothing is sent.
      Emulator.key(Canvas.KEY_NUM6);
      assertEquals(25, game.state);
      assertEquals(sent, Connection.outbox.size());
   }

   @Test
   public void h_restartReadsBackCountsAndSavedData() {
      // The pound key restarts on a new canvas, whose GameEngine constructor reads the save record
      // and each counter's count.
      Emulator.key(Canvas.KEY_POUND);
      Emulator.closeOpeningText();
      GameCanvas restarted = Emulator.game();
      assertEquals(3, restarted.bonusCounter.count);
      assertTrue(restarted.survivalCounter.isDone());
      assertTrue(restarted.unlimitedRage);
      assertEquals(3, restarted.player.rageMode);
      assertEquals(restarted.maxRage - 1, restarted.player.rage);
      assertEquals(2, restarted.levelUpState);
      assertArrayEquals(new int[]{1, 1}, restarted.rewards);
   }
}
