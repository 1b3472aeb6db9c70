/*
 * Paints a black full-screen canvas with the game's name and a prompt to press any key, placed
 * from the x and y it was given, and hands the first key press to the MIDlet's initGame.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 开始画面：显示游戏名，按任意键开始游戏（Fighter.initGame）。
 */
public final class StartScreen extends Canvas {
   private final Fighter midlet;
   /** Where the title's text starts. */
   private final int x;
   private final int y;

   public StartScreen(Fighter midlet, int x, int y) {
      this.midlet = midlet;
      this.x = x;
      this.y = y;
   }

   public void show() {
      Display.getDisplay(midlet).setCurrent(this);
   }

   protected void paint(Graphics g) {
      g.setColor(0x000000);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(0xFFFFFF);
      g.drawString("Fighter", x + 4, y + 4, Graphics.TOP | Graphics.LEFT);
      // The prompt sits one font height below the name.
      g.drawString("按任意键开始", x + 4, y + 4 + g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
   }

   protected void keyPressed(int keyCode) {
      midlet.initGame();
   }
}
