/**
 * Gives the game its millisecond clock and a way to request garbage collection.
 */
final class Clock {
   final void gc() {
      System.gc();
   }

   final long millis() {
      return System.currentTimeMillis();
   }
}
