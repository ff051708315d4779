/*
 * Drives screen 2 headless through its idle timeout, menu keys and tinted icons, then checks text
 * wrapping and the high-score table.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LegendTest extends Program {
   @Test
   public void leftAloneTheLegendShowsTheScoresThenComesBack() {
      show(2);
      // With show's own frame, state 6 holds by frame 150, and 151 frames later state 2 returns.
      step(149);
      assertEquals(6, Screen.gameState);
      step(151);
      assertEquals(2, Screen.gameState);
   }

   @Test
   public void upGoesToTheMenuWhosePlayStartsTheGameAndExitEndsTheProgram() {
      show(2);
      press(-1);
      assertEquals(3, Screen.gameState);
      press(-5);
      assertEquals(0, Screen.gameState);
      show(3);
      // -2 then -5 picks the entry after the first, leaving the emulator's current MIDlet
      // different from the game's.
      press(-2);
      press(-5);
      assertNotSame(game.midlet, MIDletBridge.getCurrentMIDlet());
   }

   @Test
   public void theFourTintsTurnTheRedIconIntoOtherColours() {
      show(2);
      int[] expected = {0x3cc83c, 0x9f51f7, 0xffef47, 0x0082ff};
      int[] pixel = new int[1];
      for(int i = 0; i < 4; ++i) {
         // Reads the top-left pixel of slots 250, 252, 254 and 256, with alpha masked off.
         canvas.images[250 + 2 * i].getRGB(pixel, 0, 1, 0, 0, 1, 1);
         assertEquals(expected[i], pixel[0] & 0xffffff);
      }
   }

   @Test
   public void wrappedLinesFitTheWidthAndKeepEveryWord() {
      TextSprite text = game.getText(33);
      TextSprite[] lines = text.wrap(200, fonts[2]);
      StringBuffer joined = new StringBuffer(lines[0].text);
      for(int i = 1; i < lines.length; ++i) {
         assertTrue(fonts[2].font.stringWidth(lines[i].text) <= 200);
         joined.append(' ').append(lines[i].text);
      }
      assertTrue(lines.length > 2);
      assertEquals(text.text, joined.toString());
   }

   @Test
   public void aScoreTakesItsPlaceAndOneBelowTheTableIsDropped() {
      // 2500 fits between 3000 and 2000, pushing later scores down; 100 ranks below 1000 and is
      // dropped.
      HighScores.insert(2500);
      HighScores.insert(100);
      assertArrayEquals(new int[]{5000, 4000, 3000, 2500, 2000, 1000}, HighScores.scores);
   }
}
