/**
 * A spark of image 19 + kind flying along its heading in degrees; size sets its speed and life.
 */
final class ParticleSprite extends Bullet {
   private int life;

   ParticleSprite(double x, double y, double heading, int kind, int size) {
      super(x, y, Math.cos(Math.toRadians(heading)) * (2 + size * 2), Math.sin(Math.toRadians(heading)) * (2 + size * 2), 19 + kind);
      this.life = 8 + size * 6;
   }

   final void update() {
      super.update();
      if(--this.life <= 0) {
         this.remove();
      }
   }
}
