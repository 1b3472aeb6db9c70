import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The MIDlet's start, pause and resume, restart and quit, in that order on one emulator. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FighterTest {
   @Test
   public void a_startShowsStartScreenAndAKeyStartsTheGameLoop() {
      Emulator.start();
      Emulator.key(Canvas.KEY_NUM5);
      // Only a running loop ends the loading and opens the opening text.
      Emulator.waitFor(() -> Emulator.current() instanceof GameCanvas);
      Emulator.waitFor(() -> Emulator.game().state == 2 && GameEngine.dialogState == 3);
      assertEquals(1, Emulator.gameLoops());
   }

   @Test
   public void b_secondStartAfterPauseLeavesTheGameAsItIs() throws Exception {
      Displayable game = Emulator.current();
      MIDletAccess access = MIDletBridge.getMIDletAccess();
      access.pauseApp();
      access.startApp();
      assertSame(game, Emulator.current());
      Emulator.closeOpeningText();
      assertSame(game, Emulator.current());
   }

   @Test
   public void c_poundRestartsOnANewCanvasAndEndsTheOldLoop() {
      Displayable old = Emulator.current();
      Emulator.key(Canvas.KEY_POUND);
      Emulator.waitFor(() -> Emulator.current() != old && Emulator.current() instanceof GameCanvas);
      Emulator.closeOpeningText();
      assertEquals(1, Emulator.gameLoops());
   }

   @Test
   public void d_rightSoftKeyQuits() {
      // Once the MIDlet is destroyed its display handles nothing more, so no barrier here.
      Emulator.display().keyPressed(-7);
      Emulator.waitFor(() -> Fighter.instance == null);
      assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Fighter);
   }
}
