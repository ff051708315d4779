/*
 * Builds the shared parts on the first startApp, each before the parts that use it: the fonts
 * before the view's font is set, the screens into their table slots, then the menu music and the
 * frame thread. Every startApp clears the paused flag that pauseApp sets.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * The start: the host calls it. The first startApp builds the program and shows screen 2.
 */
public final class GameMidlet extends MIDlet {
   protected void startApp() {
      // Shared.game doubles as the built-once flag, so a resume only clears paused.
      if(Shared.game == null) {
         Shared.clock = new Clock();
         Shared.layout = new Layout();
         Shared.sound = new Sound();
         Shared.canvas = new GameView();
         Shared.fonts = new TextFont[]{
            new TextFont(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xffffff),
            new TextFont(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xffffff),
            new TextFont(Font.SIZE_MEDIUM, Font.STYLE_PLAIN, 0xffffff),
            new TextFont(Font.SIZE_LARGE, Font.STYLE_BOLD, 0xffff80),
            new TextFont(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xffff80),
            new TextFont(Font.SIZE_LARGE, Font.STYLE_PLAIN, 0xffffff),
            new TextFont(Font.SIZE_LARGE, Font.STYLE_BOLD, 0xffffff)};
         Shared.canvas.setFont(Shared.fonts[0]);
         Shared.game = new Game(this);
         Screen.screens[0] = Shared.level = new GameScreen();
         Screen.screens[2] = new LegendScreen();
         Screen.screens[3] = new MenuScreen();
         // One ScoreScreen serves both slots; it enters the last score only when shown as 9.
         Screen.screens[6] = Screen.screens[9] = new ScoreScreen();
         Screen.sceneX = Shared.canvas.centerX;
         Screen.sceneY = Shared.canvas.centerY;
         Screen.storeUrl = this.getAppProperty("Store-URL");
         Display.getDisplay(this).setCurrent(Shared.canvas);
         Shared.sound.play(1, -1);
         // This only sets gameState; the frame thread's first frame loads screen 2.
         Screen.changeScreen(2);
         Shared.game.start();
      }
      Shared.layout.paused = false;
   }

   protected void pauseApp() {
      Shared.layout.paused = true;
   }

   protected void destroyApp(boolean unconditional) {
      // Game.exit also reaches here from the frame thread itself, which stop does not join.
      Shared.game.stop();
      Shared.sound.stop();
   }
}
