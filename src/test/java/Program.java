import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Starts the real program headless in this JVM, stops its frame thread, then steps frames itself
 * and feeds keys through the view.
 */
public abstract class Program extends Shared {
   @BeforeClass
   public static void start() {
      Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "480", "800", "--propertiesjad", "GameMidlet.jad", "GameMidlet"});
      game.stop();
   }

   static void step(int frames) {
      for(int i = 0; i < frames; ++i) {
         game.frame();
      }
   }

   /** A key goes down in one frame and up in the next. */
   static void press(int code) {
      canvas.keyPressed(code);
      step(1);
      canvas.keyReleased(code);
      step(1);
   }

   static void show(int screen) {
      Screen.changeScreen(screen);
      step(1);
   }

   /** From the legend to a new game's first stage. */
   static void play() {
      show(2);
      show(0);
      press(-2);
   }
}
