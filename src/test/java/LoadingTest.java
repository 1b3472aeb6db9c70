/*
 * Checks on one emulator, in name order, that starting the game loads data set 0 and reaches state
 * 2, that the opening text's dialog stays until a key then leads to state 3, that formatText
 * breaks lines only where needed, and that ScreenBuffer.drawBuffer fills just the rectangle asked
 * for.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** LoadTask's two forms as the game starts, the dialog's line breaks and the translucent boxes' buffer. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoadingTest {
   @Test
   public void a_indexFormLoadsDataSetZeroThenGoesToState2() {
      Emulator.start();
      Emulator.key(Canvas.KEY_NUM0);
      // State 2 is the next state GameCanvas.run gives the data-set-0 task, so the player's tables
      // are in place by then.
      Emulator.waitFor(() -> Emulator.current() instanceof GameCanvas && Emulator.game().state == 2);
      Layer player = Emulator.game().player;
      // The facing bit is clear (getFlags is 2): frameTableA0 and frameTableB0.
      assertEquals(-1, player.frameValueA(0));
      assertEquals(-40, player.frameValueB(3));
      // With flags 1 the facing bit is set, so these calls read frameTableA1 and frameTableB1.
      player.setFlags(1);
      assertEquals(4, player.frameValueA(3));
      assertEquals(10, player.frameValueB(0));
   }

   @Test
   public void b_textFormShowsItsDialogUntilAKeyThenGoesToState3() {
      GameCanvas game = Emulator.game();
      Emulator.waitFor(() -> GameEngine.dialogState == 3);
      assertEquals(21, game.screen);
      assertTrue(game.dialogLines.length > 3);
      // With a dialog open, keyPressed only sets dialogState to 5, so NUM0 just closes it; key
      // waits until it is handled.
      Emulator.key(Canvas.KEY_NUM0);
      assertEquals(5, GameEngine.dialogState);
      Emulator.waitFor(() -> game.state == 3);
      game.showMessage("消息", 0);
      // messageTime starts at 40 and each 40 ms tick takes one off, so this waits about 1.6
      // seconds, inside waitFor's ten.
      Emulator.waitFor(() -> game.messageTime == 0);
   }

   @Test
   public void c_formatTextBreaksLinesToFitTheScreen() {
      GameCanvas game = Emulator.game();
      String text = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十\n短行";
      String[] lines = GameEngine.splitLines(game.formatText(text));
      int width = game.getWidth() - 16;
      StringBuilder joined = new StringBuilder();
      for (int i = 0; i < lines.length; i++) {
         assertTrue(game.font.stringWidth(lines[i]) <= width);
         joined.append(lines[i]);
         // The line before 短行 ends at the newline, not the width, so the last two lines are left
         // out.
         if (i < lines.length - 2) {
            // A line breaks only where the next character would not fit.
            assertTrue(game.font.stringWidth(lines[i] + lines[i + 1].charAt(0)) > width);
         }
      }
      assertTrue(lines.length > 2);
      assertEquals("短行", lines[lines.length - 1]);
      assertEquals(text.replace("\n", ""), joined.toString());
   }

   @Test
   public void d_screenBufferFillsAFullScreenInStripsAndRefillsForANewColour() {
      Image image = Image.createImage(240, 320);
      ScreenBuffer.drawBuffer(image.getGraphics(), 0xFFFF0000, 0, 0, 240, 320);
      ScreenBuffer.drawBuffer(image.getGraphics(), 0xFF00FF00, 10, 300, 20, 10);
      assertEquals(0xFFFF0000, pixel(image, 0, 0));
      assertEquals(0xFFFF0000, pixel(image, 239, 299));
      assertEquals(0xFF00FF00, pixel(image, 10, 300));
      assertEquals(0xFF00FF00, pixel(image, 29, 309));
      assertEquals(0xFFFF0000, pixel(image, 30, 309));
      assertEquals(0xFFFF0000, pixel(image, 239, 319));
      // A full-width area of 83 rows is split into strips of 20 rows; the last three rows are drawn too.
      ScreenBuffer.drawBuffer(image.getGraphics(), 0xFF0000FF, 0, 0, 240, 83);
      assertEquals(0xFF0000FF, pixel(image, 239, 82));
      // Row 83 is just past the 83 rows asked for, so it keeps the red.
      assertEquals(0xFFFF0000, pixel(image, 239, 83));
   }

   private static int pixel(Image image, int x, int y) {
      int[] argb = new int[1];
      image.getRGB(argb, 0, 1, x, y, 1, 1);
      return argb[0];
   }
}
