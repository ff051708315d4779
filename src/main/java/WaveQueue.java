import java.util.Vector;

/**
 * The stage's enemies: spawned from its script, moved down, and firing at the ship. current is the
 * next kind to spawn, negative once the script is done; mode is 2 while a boss is out.
 */
final class WaveQueue extends SpriteList {
   final Vector entries = this.items;
   int[] script;
   int position;
   int current;
   int mode;
   private int spawnTimer;
   private int fireTimer;

   final void spawn() {
      if(this.current < 0 || ++this.spawnTimer < (int)(30 * level.speedScale)) {
         return;
      }
      this.spawnTimer = 0;
      if(this.current == 4) {
         this.mode = 2;
         level.blinkTimer = 64;
      }
      this.add(new WaveEntry(this.current, canvas.scaleX(40) + game.nextInt(canvas.scaleX(400))));
      this.current = this.script[this.position++];
   }

   /** Moves the entries, then now and then lets a random one on screen fire at the ship. */
   final void update() {
      super.update();
      if(++this.fireTimer >= (int)(40 * level.speedScale) && this.entries.size() > 0) {
         this.fireTimer = 0;
         WaveEntry entry = (WaveEntry)this.entries.elementAt(game.nextInt(this.entries.size()));
         if(entry.status > 0) {
            double dx = level.hud.x - entry.x;
            double dy = level.hud.y - entry.y;
            double speed = canvas.scaleY(6) / Math.sqrt(dx * dx + dy * dy);
            level.routeList.add(new Bullet(entry.x, entry.y, dx * speed, dy * speed, 26));
         }
      }
   }
}
