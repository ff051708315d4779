/**
 * The enemies' shots.
 */
final class RouteTracker extends SpriteList {
   /** A shot on the ship is removed; it costs a life only while no cooldown runs. */
   final void collide() {
      Target ship = level.hud.bounds();
      for(int i = 0; i < this.items.size(); ++i) {
         Bullet shot = (Bullet)this.items.elementAt(i);
         if(ship.intersects(shot.bounds())) {
            if(level.cooldown == 0) {
               level.hud.hit();
               level.sparkAt(shot.x, shot.y);
            }
            shot.remove();
         }
      }
   }
}
