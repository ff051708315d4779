/**
 * An image moving by its velocity each tick and removed once it is off screen: a shot, and the base
 * of the game's other sprites. x and y are its centre.
 */
class Bullet extends Shared {
   double x;
   double y;
   double dx;
   double dy;
   int image;
   boolean removed;

   Bullet(double x, double y, double dx, double dy, int image) {
      this.x = x;
      this.y = y;
      this.dx = dx;
      this.dy = dy;
      this.image = image;
   }

   void update() {
      this.x += this.dx;
      this.y += this.dy;
      if(this.y < -100 || this.y > canvas.height + 100 || this.x < -100 || this.x > canvas.width + 100) {
         this.remove();
      }
   }

   void draw() {
      canvas.drawImage(this.image, (int)this.x, (int)this.y, 3);
   }

   final Target bounds() {
      int w = canvas.imageWidth(this.image);
      int h = canvas.imageHeight(this.image);
      return new Target(this.x - w / 2, this.y - h / 2, w, h);
   }

   final void remove() {
      this.removed = true;
   }
}
