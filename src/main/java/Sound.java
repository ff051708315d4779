import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Music tracks 1 to 6 and effects 7 to 9, the resources /n.mid, through one MMAPI player at a
 * time. Nothing plays while muted.
 */
final class Sound extends Shared {
   boolean playing;
   boolean muted;
   int level = 100;
   private Player player;
   private Timer timer;

   /** Plays a music track; -1 loops it for ever. */
   final synchronized void play(int track, int loops) {
      this.stop();
      this.start(track, loops);
      this.playing = !this.muted;
   }

   /** Plays an effect once in place of what plays now; playing is left alone. */
   final synchronized void playEffect(int n) {
      this.start(n, 1);
   }

   private void start(int n, int loops) {
      this.close();
      if(!this.muted) {
         try {
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/" + n + ".mid"), "audio/midi");
            this.player.setLoopCount(loops);
            this.player.realize();
            this.setLevel(this.level);
            this.player.start();
         } catch (Exception ex) {
            this.player = null;
         }
      }
   }

   private void close() {
      if(this.player != null) {
         this.player.close();
         this.player = null;
      }
   }

   /** Stops what plays and drops a pending playAfter. */
   final synchronized void stop() {
      if(this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }
      this.close();
      this.playing = false;
   }

   /** Loops the track after ms milliseconds. */
   final synchronized void playAfter(long ms, final int track) {
      if(this.timer != null) {
         this.timer.cancel();
      }
      this.timer = new Timer();
      this.timer.schedule(new TimerTask() {
         public void run() {
            Sound.this.play(track, -1);
         }
      }, ms);
   }

   final synchronized void toggle() {
      this.muted = !this.muted;
      if(this.muted) {
         this.stop();
      }
   }

   final synchronized void setLevel(int level) {
      this.level = level;
      if(this.player != null) {
         VolumeControl volume = (VolumeControl)this.player.getControl("VolumeControl");
         if(volume != null) {
            volume.setLevel(level);
         }
      }
   }
}
