/**
 * An immutable axis-aligned rectangle given by corner and size.
 */
final class Target {
   final double x;
   final double y;
   final double width;
   final double height;

   Target(double x, double y, double width, double height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   /**
    * Edges that only touch do not overlap, since every comparison is strict.
    */
   final boolean intersects(Target other) {
      return this.x < other.x + other.width && other.x < this.x + this.width && this.y < other.y + other.height && other.y < this.y + this.height;
   }
}
