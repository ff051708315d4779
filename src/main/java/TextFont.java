/*
 * Pairs a proportional font of given size and style with a colour and its line height.
 */
import javax.microedition.lcdui.Font;

final class TextFont {
   final Font font;
   final int color;
   final int height;

   TextFont(int size, int style, int color) {
      this.font = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
      this.color = color;
      this.height = this.font.getHeight();
   }
}
