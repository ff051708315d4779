import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Random;
import java.util.Vector;

/**
 * The frame thread, one tick each 40 ms, and what a frame sees: the keys, the texts and random
 * numbers. A key's value is 1 in the frame it went down, 2 in the frame it came up, else 0.
 */
final class Game extends Shared implements Runnable {
   // Key codes -1 to -7 (up, down, left, right, fire, left and right soft key) to key indexes.
   private static final int[] keyIndexes = {0, 1, 2, 3, 4, 4, 5};
   final GameMidlet midlet;
   int ticks;
   int upPressed;
   int downPressed;
   int leftPressed;
   int rightPressed;
   int selectKey;
   int backKey;
   int otherKey;
   boolean leftHeld;
   boolean rightHeld;
   // Per key index: bit 1 went down, bit 2 came up since the frame that last read it.
   private final int[] keyEvents = new int[6];
   private int otherEvent;
   private final Random random = new Random();
   private final Vector texts = new Vector();
   private Thread thread;
   private boolean ended;
   private int shownState = -1;
   private Screen screen;

   Game(GameMidlet midlet) {
      this.midlet = midlet;
      StringBuffer line = new StringBuffer();
      try {
         Reader in = new InputStreamReader(this.getClass().getResourceAsStream("/text.txt"), "UTF-8");
         for(int c; (c = in.read()) >= 0;) {
            if(c == '\n') {
               this.texts.addElement(line.toString());
               line.setLength(0);
            } else {
               line.append((char)c);
            }
         }
      } catch (IOException ex) {
         throw new RuntimeException(ex.toString());
      }
      this.texts.addElement(line.toString());
   }

   final synchronized void key(int code, boolean down) {
      int index = code <= -1 && code >= -7 ? keyIndexes[-1 - code] : -1;
      if(index < 0) {
         if(down) {
            this.otherEvent = code;
         }
         return;
      }
      this.keyEvents[index] |= down ? 1 : 2;
      if(index == 2) {
         this.leftHeld = down;
      } else if(index == 3) {
         this.rightHeld = down;
      }
   }

   /** A press and release within one frame give 1 in this frame and 2 in the next. */
   private int latch(int index) {
      int events = this.keyEvents[index];
      this.keyEvents[index] = (events & 1) != 0 ? events & 2 : 0;
      return (events & 1) != 0 ? 1 : events;
   }

   private synchronized void latchKeys() {
      this.upPressed = this.latch(0);
      this.downPressed = this.latch(1);
      this.leftPressed = this.latch(2);
      this.rightPressed = this.latch(3);
      this.selectKey = this.latch(4);
      this.backKey = this.latch(5);
      this.otherKey = this.otherEvent;
      this.otherEvent = 0;
   }

   /** One frame: a pending screen change, the screen's update, then its drawing over the backdrop. */
   final void frame() {
      this.latchKeys();
      if(this.shownState != Screen.gameState) {
         if(this.screen != null) {
            this.screen.unload();
         }
         canvas.freeImage(269);
         this.screen = Screen.screens[this.shownState = Screen.gameState];
         this.screen.load();
         canvas.endBackdrop();
         Screen.repaint = true;
      }

      this.screen.update();
      // Once the program has ended, its view is no longer shown and must not be drawn.
      if(this.ended) {
         return;
      }
      if(Screen.repaint && canvas.images[269] != null) {
         canvas.drawImage(269, 0, 0, 20);
      }
      this.screen.draw();
      Screen.repaint = false;
      canvas.show();
      ++this.ticks;
   }

   public final void run() {
      layout.restart();
      while(this.thread == Thread.currentThread()) {
         long wait = layout.next - clock.millis();
         if(wait > 0L) {
            try {
               Thread.sleep(wait);
            } catch (InterruptedException ex) {
            }
         } else {
            this.frame();
            layout.next += 40L;
         }
      }
   }

   final void start() {
      this.thread = new Thread(this);
      this.thread.start();
   }

   /** Stops the frame thread once its current frame is done. */
   final void stop() {
      Thread running = this.thread;
      this.thread = null;
      if(running != null && running != Thread.currentThread()) {
         try {
            running.join();
         } catch (InterruptedException ex) {
         }
      }
   }

   final TextSprite getText(int n) {
      return new TextSprite((String)this.texts.elementAt(n));
   }

   final int nextInt(int n) {
      return this.random.nextInt(n);
   }

   final double nextDouble() {
      return this.random.nextDouble();
   }

   /** Destroys the MIDlet and tells the host. */
   final void exit() {
      this.ended = true;
      this.midlet.destroyApp(true);
      this.midlet.notifyDestroyed();
   }
}
