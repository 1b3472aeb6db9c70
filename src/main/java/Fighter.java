/*
 * Acts as the MIDlet entry point: the first startApp shows a StartScreen, and initGame creates the
 * GameCanvas, makes it current and runs it on a separate thread. The static instance, set only in
 * initGame, is what quit uses to end the app.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 应用入口，标准J2ME MIDlet生命周期类。
 * 提供startApp/pauseApp/destroyApp方法，负责游戏启动/暂停/恢复/退出。
 */
public class Fighter extends MIDlet {
	private GameCanvas canvas;
	public static Fighter instance;
	private static Display display;
	private Thread gameThread;
	public static int startCount = 0;

	public void startApp() {
		// Later startApp calls, as after a pause, go to resumeGame, which does nothing.
		if (startCount == 0) {
			new StartScreen(this, 0, 0).show();
			startCount++;
		} else {
			resumeGame();
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean destroy) {
	}

	public static void quit() {
		instance.destroyApp(false);
		instance.notifyDestroyed();
		// After this a second quit would throw NullPointerException, since instance is null.
		instance = null;
	}

	public void initGame() {
		instance = this;
		display = Display.getDisplay(this);
		canvas = new GameCanvas();
		gameThread = new Thread(canvas);
		display.setCurrent(canvas);
		gameThread.start();
	}

	public void resumeGame() {}

	public void restartGame() {
		initGame();
	}

	public void resumeSession() {
		resumeGame();
	}
}
