/*
 * Holds text and greedily word-wraps it into lines measured by font width.
 */
import java.util.Vector;

final class TextSprite {
   final String text;

   TextSprite(String text) {
      this.text = text;
   }

   /** Splits the text at spaces into lines no wider than width, as far as single words allow. */
   final TextSprite[] wrap(int width, TextFont font) {
      Vector lines = new Vector();
      String line = null;
      // The bound is inclusive so the final word is taken; a trailing space adds an empty word.
      for(int start = 0; start <= this.text.length();) {
         int end = this.text.indexOf(' ', start);
         if(end < 0) {
            end = this.text.length();
         }

         String word = this.text.substring(start, end);
         // A line's first word is never measured, so an over-wide word stands alone on its line.
         if(line != null && font.font.stringWidth(line + " " + word) > width) {
            lines.addElement(new TextSprite(line));
            line = word;
         } else {
            line = line == null ? word : line + " " + word;
         }
         start = end + 1;
      }

      lines.addElement(new TextSprite(line));
      TextSprite[] out = new TextSprite[lines.size()];
      lines.copyInto(out);
      return out;
   }
}
