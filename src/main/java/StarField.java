/**
 * The intro's stars: positions about -1.5 to 1.5, distances 0 to 1, and 256 greys from dark to light.
 */
final class StarField extends Shared {
   int count;
   float[] xs;
   float[] ys;
   float[] distances;
   final int[] colors = new int[256];
   float speed = 0.005F;
   float offset;

   final void init(int n) {
      this.count = n;
      this.xs = new float[n];
      this.ys = new float[n];
      this.distances = new float[n];
      for(int i = 0; i < n; ++i) {
         this.xs[i] = (float)(game.nextDouble() * 3 - 1.5D);
         this.ys[i] = (float)(game.nextDouble() * 3 - 1.5D);
         this.distances[i] = (float)game.nextDouble();
      }
      for(int i = 0; i < 256; ++i) {
         this.colors[i] = 0x010101 * i;
      }
   }
}
