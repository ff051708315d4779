/**
 * The high-score table, high to low. Not saved.
 */
final class HighScores {
   static final int[] scores = {5000, 4000, 3000, 2000, 1000, 500};

   /** Puts score in its place, pushing the lower ones down; one below the table is dropped. */
   static void insert(int score) {
      int i = scores.length - 1;
      if(score >= scores[i]) {
         for(; i > 0 && scores[i - 1] < score; --i) {
            scores[i] = scores[i - 1];
         }
         scores[i] = score;
      }
   }
}
