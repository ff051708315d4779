/**
 * The player's shot, flying up.
 */
final class Enemy extends Bullet {
   Enemy(double x, double y) {
      super(x, y, 0, -canvas.scaleY(16), 25);
   }
}
