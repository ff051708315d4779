import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * The full-screen view. Image slots 0 to 270 hold single images or strips of frames; image id r is
 * the resource /r-in-hex.png. Everything is drawn into an off-screen frame that persists between
 * frames; while a screen loads, drawing goes to its backdrop, slot 269, instead.
 */
final class GameView extends GameCanvas {
   final Image[] images = new Image[271];
   private final int[] stripLengths = new int[271];
   final int width;
   final int height;
   final int centerX;
   final int centerY;
   TextFont font;
   int backgroundImage;
   int screenImage;
   Graphics g;
   private final Image frame;
   private TileMap tileMap;
   private Image tileSource;
   private Image tile;

   GameView() {
      super(false);
      this.setFullScreenMode(true);
      this.width = this.getWidth();
      this.height = this.getHeight();
      this.centerX = this.width / 2;
      this.centerY = this.height / 2;
      this.frame = Image.createImage(this.width, this.height);
      this.resetView(this.width, this.height);
   }

   protected final void keyPressed(int code) {
      Shared.game.key(code, true);
   }

   protected final void keyReleased(int code) {
      Shared.game.key(code, false);
   }

   final int scaleX(int n) {
      return n * this.width / 480;
   }

   final int scaleY(int n) {
      return n * this.height / 800;
   }

   private static Image read(int r) {
      try {
         return Image.createImage("/" + Integer.toHexString(r) + ".png");
      } catch (IOException ex) {
         throw new RuntimeException(ex.toString() + " " + Integer.toHexString(r));
      }
   }

   final void loadImage(int slot, int r) {
      this.loadImages(slot, 1, r);
   }

   /** Cuts the image into count equal frames side by side, in slots slot to slot + count - 1. */
   final void loadImages(int slot, int count, int r) {
      this.store(slot, count, read(r));
   }

   final void loadTintedImage(int slot, int r, TileMap map) {
      this.store(slot, 1, tint(read(r), map));
   }

   private void store(int slot, int count, Image strip) {
      this.freeImage(slot);
      int w = strip.getWidth() / count;
      for(int i = 0; i < count; ++i) {
         this.images[slot + i] = count == 1 ? strip : Image.createImage(strip, i * w, 0, w, strip.getHeight(), Sprite.TRANS_NONE);
      }
      this.stripLengths[slot] = count;
   }

   private static Image tint(Image source, TileMap map) {
      int w = source.getWidth();
      int h = source.getHeight();
      int[] pixels = new int[w * h];
      source.getRGB(pixels, 0, w, 0, 0, w, h);
      map.apply(pixels);
      return Image.createRGBImage(pixels, w, h, true);
   }

   /** Frees the slot; a strip's first slot frees the whole strip. */
   final void freeImage(int slot) {
      for(int i = Math.max(this.stripLengths[slot], 1); --i >= 0;) {
         this.images[slot + i] = null;
      }
      this.stripLengths[slot] = 0;
   }

   final void freeImages(int first, int last) {
      for(int slot = first; slot <= last; ++slot) {
         this.freeImage(slot);
      }
   }

   final int imageWidth(int slot) {
      return this.images[slot].getWidth();
   }

   final int imageHeight(int slot) {
      return this.images[slot].getHeight();
   }

   final void setFont(TextFont font) {
      this.font = font;
   }

   final void setColor(int color) {
      this.g.setColor(color);
   }

   final void plot(double x, double y) {
      this.g.fillRect((int)x, (int)y, 2, 2);
   }

   final void drawImage(int slot, int x, int y, int anchor) {
      this.g.drawImage(this.images[slot], x, y, anchor);
   }

   final void drawImageAt(int slot, int x, int y) {
      this.drawImage(slot, this.scaleX(x), y, Graphics.TOP | Graphics.LEFT);
   }

   /** MIDP's drawString refuses VCENTER, so a centred line is drawn from its top instead. */
   final void drawText(TextSprite text, int x, int y, int anchor) {
      this.g.setFont(this.font.font);
      this.g.setColor(this.font.color);
      if((anchor & Graphics.VCENTER) != 0) {
         anchor ^= Graphics.VCENTER | Graphics.TOP;
         y = this.textBaseline(y);
      }
      this.g.drawString(text.text, x, y, anchor);
   }

   final void drawTextAt(TextSprite text, int x, int y) {
      this.drawText(text, this.scaleX(x), y, Graphics.TOP | Graphics.LEFT);
   }

   /** Draws the lines as one block centred on x, y. */
   final void drawLines(TextSprite[] lines, int x, int y) {
      y -= lines.length * this.font.height / 2;
      for(int i = 0; i < lines.length; ++i) {
         this.drawText(lines[i], x, y + i * this.font.height, Graphics.TOP | Graphics.HCENTER);
      }
   }

   /** The top of a text line centred on y. */
   final int textBaseline(int y) {
      return y - this.font.height / 2;
   }

   final void setTileMap(TileMap map) {
      this.tileMap = map;
      this.tileSource = null;
   }

   /** Repeats the tile across the width, tinted by the tile map. */
   final void drawTile(int slot, int x, int y) {
      if(this.tileSource != this.images[slot]) {
         this.tileSource = this.images[slot];
         this.tile = this.tileMap == null ? this.tileSource : tint(this.tileSource, this.tileMap);
      }
      for(; x < this.width; x += this.tile.getWidth()) {
         this.g.drawImage(this.tile, x, y, Graphics.TOP | Graphics.LEFT);
      }
   }

   /** Makes slot 269 a screen-size image holding the screen image and draws there until load returns. */
   final boolean beginBackdrop() {
      if(this.images[this.screenImage] == null) {
         return false;
      }
      this.images[269] = Image.createImage(this.width, this.height);
      this.g = this.images[269].getGraphics();
      this.drawImage(this.screenImage, this.centerX, this.centerY, Graphics.VCENTER | Graphics.HCENTER);
      return true;
   }

   final void endBackdrop() {
      this.g = this.frame.getGraphics();
   }

   /** Copies the frame into slot 269. */
   final void snapshot() {
      this.images[269] = Image.createImage(this.frame);
   }

   final void resetView(int w, int h) {
      this.endBackdrop();
      this.g.setClip(0, 0, w, h);
      this.setTileMap(null);
   }

   final void show() {
      this.getGraphics().drawImage(this.frame, 0, 0, Graphics.TOP | Graphics.LEFT);
      this.flushGraphics();
   }
}
