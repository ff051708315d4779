/*
 * Checks the in-game menu opened by select: sound and volume choices, resuming, and the time-limit
 * and quit paths to dialog state 4.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest extends Program {
   @Before
   public void startGame() {
      play();
   }

   @Test
   public void selectOpensTheMenuWhoseChoicesSetTheSoundAndResumeClosesIt() {
      press(-5);
      assertTrue(level.menuOpen);
      // -2 steps down a row, and -4 or -3 then change that row's value.
      press(-2);
      press(-4);
      assertTrue(sound.muted);
      press(-2);
      press(-3);
      assertEquals(90, sound.level);
      press(-1);
      press(-1);
      press(-5);
      assertFalse(level.menuOpen);
   }

   @Test
   public void soundWrapsRoundWhileVolumeStopsAtItsEnd() {
      boolean muted = sound.muted;
      // At 100 the volume cannot rise, so -4 leaves it there, while sound wraps and -3 twice
      // toggles it back.
      sound.setLevel(100);
      press(-5);
      press(-2);
      press(-3);
      assertEquals(!muted, sound.muted);
      press(-3);
      assertEquals(muted, sound.muted);
      press(-2);
      press(-4);
      assertEquals(100, sound.level);
   }

   @Test
   public void whenTheTimeRunsOutTheTrialsMessageBackGoesToTheLegend() throws InterruptedException {
      // The limit of 1 applies to this play only; the 1100 ms sleep lets it run out before the
      // next frame.
      Screen.timeLimit = 1;
      play();
      Screen.timeLimit = 300;
      Thread.sleep(1100);
      step(1);
      assertEquals(4, level.dialogState);
      press(-7);
      assertEquals(2, Screen.gameState);
   }

   @Test
   public void quitShowsTheTrialsMessageWhoseSelectEndsTheProgram() {
      press(-5);
      press(-1);
      press(-5);
      assertEquals(4, level.dialogState);
      press(-5);
      assertNotSame(game.midlet, MIDletBridge.getCurrentMIDlet());
   }
}
