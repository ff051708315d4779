/**
 * Specks drifting down over the stage's tiles, faster the nearer they are. The far half is drawn
 * under the game, the near half over it.
 */
final class Background extends Shared {
   private double[] xs;
   private double[] ys;
   private double[] depths;

   final void start(int n) {
      this.xs = new double[n];
      this.ys = new double[n];
      this.depths = new double[n];
      for(int i = 0; i < n; ++i) {
         this.xs[i] = game.nextDouble() * canvas.width;
         this.ys[i] = game.nextDouble() * canvas.height;
         this.depths[i] = (i < n / 2 ? 0.0D : 0.5D) + game.nextDouble() / 2;
      }
   }

   final void draw() {
      this.drawSpecks(0, this.xs.length / 2);
   }

   final void drawOverlay() {
      this.drawSpecks(this.xs.length / 2, this.xs.length);
   }

   private void drawSpecks(int from, int to) {
      for(int i = from; i < to; ++i) {
         this.ys[i] = (this.ys[i] + 1 + this.depths[i] * 4) % canvas.height;
         canvas.setColor(0x010101 * (int)(64 + this.depths[i] * 190));
         canvas.plot(this.xs[i], this.ys[i]);
      }
   }
}
