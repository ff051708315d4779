/**
 * Shows the high-score table; as screen 9 it first enters the score of the game that just ended.
 * Up or down goes to screen 3; after 150 elapsed units it goes back to screen 2.
 */
final class ScoreScreen extends Screen {
   public final void load() {
      if(gameState == 9) {
         HighScores.insert(level.finalScore);
      }

      loadScreenImage(266, 2130707216);
      if(canvas.beginBackdrop()) {
         canvas.setFont(fonts[5]);
         int y = canvas.scaleY(200);
         canvas.drawText(game.getText(2), canvas.centerX, y, 3);
         for(int i = 0; i < HighScores.scores.length; ++i) {
            canvas.drawText(new TextSprite(i + 1 + ".   " + HighScores.scores[i]), canvas.centerX, y += canvas.scaleY(70), 3);
         }
      }

      deadline = elapsed + 150;
   }

   public final void update() {
      repaint = true;
      animate();
      if(!layout.paused) {
         if(game.upPressed == 1 || game.downPressed == 1) {
            changeScreen(3);
         } else if(elapsed >= deadline) {
            changeScreen(2);
         }
      }
   }

   public final void unload() {
   }

   public final void draw() {
   }
}
