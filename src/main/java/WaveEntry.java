/**
 * One enemy of kind 0 to 4, 4 being the boss, drawn with its legend icon pair. Each pair starts on
 * an even slot, so flipping the low bit of the image flips its frame.
 */
final class WaveEntry extends Bullet {
   private static final int[] icons = {254, 250, 252, 248, 256};
   private static final int[] healths = {1, 2, 3, 4, 30};
   private static final int[] points = {100, 200, 300, 400, 2000};
   final int kind;
   int health;
   int status;

   WaveEntry(int kind, double x) {
      super(x, -canvas.scaleY(40), 0, canvas.scaleY(3), icons[kind]);
      this.kind = kind;
      this.health = healths[kind];
   }

   /** status turns 1 once the entry is on screen; the boss stops a quarter down. */
   final void update() {
      super.update();
      this.image ^= 1;
      if(this.y > 0) {
         this.status = 1;
      }
      if(this.kind == 4 && this.y >= canvas.height / 4) {
         this.dy = 0;
      }
   }

   final void destroy() {
      level.hud.score += points[this.kind];
      switch(this.kind) {
      case 0:
         level.explodeSmall(this.x, this.y);
         break;
      case 1:
         level.explodeMedium(this.x, this.y);
         break;
      case 2:
         level.explodeBig(this.x, this.y);
         break;
      case 3:
         level.explodeLarge(this.x, this.y);
         break;
      default:
         level.explodeHuge(this.x, this.y);
         level.waveList.mode = 0;
      }
   }
}
