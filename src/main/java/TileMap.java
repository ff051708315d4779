/**
 * A 3x3 colour matrix in 1/1024 units: row r makes output channel r (red, green, blue) from the
 * input's red, green and blue. Alpha is kept and results are clamped to 0..255.
 */
final class TileMap {
   private final int[] matrix;

   TileMap(int rr, int rg, int rb, int gr, int gg, int gb, int br, int bg, int bb) {
      this.matrix = new int[]{rr, rg, rb, gr, gg, gb, br, bg, bb};
   }

   final void apply(int[] pixels) {
      for(int n = 0; n < pixels.length; ++n) {
         int p = pixels[n];
         int out = p & 0xff000000;
         for(int r = 0; r < 3; ++r) {
            int v = this.matrix[r * 3] * (p >> 16 & 255) + this.matrix[r * 3 + 1] * (p >> 8 & 255) + this.matrix[r * 3 + 2] * (p & 255) >> 10;
            out |= Math.min(Math.max(v, 0), 255) << 16 - 8 * r;
         }
         pixels[n] = out;
      }
   }
}
