/*
 * Holds sprites in add order. update walks backwards, so removing an element leaves the lower
 * indexes still to be visited in place. draw paints them first to last, so later ones end up on
 * top.
 */
import java.util.Vector;

class SpriteList extends Shared {
   final Vector items = new Vector();

   final void add(Bullet item) {
      this.items.addElement(item);
   }

   /** Moves every item and drops those that are removed. */
   void update() {
      for(int i = this.items.size() - 1; i >= 0; --i) {
         Bullet item = (Bullet)this.items.elementAt(i);
         item.update();
         if(item.removed) {
            this.items.removeElementAt(i);
         }
      }
   }

   final void draw() {
      for(int i = 0; i < this.items.size(); ++i) {
         ((Bullet)this.items.elementAt(i)).draw();
      }
   }
}
