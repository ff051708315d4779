/**
 * The paused flag and the frame pacing: next is when the next frame is due.
 */
final class Layout extends Shared {
   boolean paused;
   long next;

   /** Makes the next frame due now, so time spent loading is not caught up. */
   final void restart() {
      this.next = clock.millis();
   }
}
