/**
 * Plays a strip of frames in place, three ticks a frame, then removes itself.
 */
final class ExplosionSprite extends Bullet {
   private final int frames;
   private int tick;

   ExplosionSprite(double x, double y, int image, int frames) {
      super(x, y, 0, 0, image);
      this.frames = frames;
   }

   final void update() {
      if(++this.tick >= this.frames * 3) {
         this.remove();
      }
   }

   final void draw() {
      canvas.drawImage(this.image + this.tick / 3, (int)this.x, (int)this.y, 3);
   }
}
