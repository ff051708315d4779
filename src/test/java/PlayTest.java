/*
 * Checks a started game: first-stage values, shots wearing an enemy down, the next stage at a
 * faster pace, and how losing the last life ends.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class PlayTest extends Program {
   @Before
   public void startGame() {
      play();
   }

   @Test
   public void theIntroKeyStartsTheFirstStage() {
      assertEquals(0, level.stageIndex);
      assertEquals(3, level.hud.lives);
      assertEquals(0, level.waveList.current);
   }

   @Test
   public void aShotCostsOneHealthAndTheKillingShotDestroysTheEnemy() {
      // A negative current stops spawning, so only the placed entry is in play.
      level.waveList.current = -1;
      WaveEntry entry = new WaveEntry(1, 240);
      entry.y = 300;
      level.waveList.add(entry);
      // Kind 1 starts at health 2 and scores 200, so one shot leaves 1 and the next destroys it.
      level.shotList.add(new Enemy(240, 300));
      step(1);
      assertEquals(1, entry.health);
      assertEquals(0, level.hud.score);
      assertTrue(level.waveList.entries.contains(entry));
      // Aimed at entry.y, which moved down during the frame.
      level.shotList.add(new Enemy(240, entry.y));
      step(1);
      assertEquals(200, level.hud.score);
      assertFalse(level.waveList.entries.contains(entry));
   }

   @Test
   public void aClearedWaveLeadsToTheNextStageAtAFasterPace() {
      level.waveList.current = -1;
      step(50);
      assertEquals(0, level.stageIndex);
      step(1);
      assertEquals(1, level.stageIndex);
      assertEquals(0.965, level.speedScale, 1e-9);
   }

   @Test
   public void losingTheLastLifeEndsOnTheScoresOnlyWithAHighScore() {
      loseLastLife(0);
      assertEquals(2, Screen.gameState);
      play();
      // 700 takes the table's last place and passes through state 9 first; score 0 goes straight
      // to state 2.
      loseLastLife(700);
      assertEquals(9, Screen.gameState);
      step(1);
      assertEquals(700, HighScores.scores[5]);
   }

   private static void loseLastLife(int score) {
      level.hud.score = score;
      level.hud.lives = 1;
      level.routeList.add(new Bullet(level.hud.x, level.hud.y, 0, 0, 26));
      step(100);
      assertEquals(0, level.hud.lives);
      assertEquals(0, Screen.gameState);
      step(1);
   }
}
