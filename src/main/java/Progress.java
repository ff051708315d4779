/**
 * The player's ship and record: score and lives. It steers with the held left and right keys and
 * fires on its own.
 */
final class Progress extends Bullet {
   int score;
   int lives = 3;

   Progress() {
      super(0, 0, 0, 0, 24);
   }

   /** Centres the ship for a new stage; score and lives are kept. */
   final void reset() {
      this.x = canvas.centerX;
      this.y = canvas.height - canvas.scaleY(110);
   }

   final void update() {
      int step = canvas.scaleX(8);
      if(game.leftHeld) {
         this.x = Math.max(this.x - step, 0);
      }
      if(game.rightHeld) {
         this.x = Math.min(this.x + step, canvas.width);
      }
      if(game.ticks % 6 == 0) {
         level.shotList.add(new Enemy(this.x, this.y));
      }
   }

   /** 2 when out of lives, 1 while the cooldown after a hit runs, else 0. */
   final int state() {
      return this.lives <= 0 ? 2 : level.cooldown > 0 ? 1 : 0;
   }

   final void hit() {
      --this.lives;
      level.cooldown = 50;
   }
}
