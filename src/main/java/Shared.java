/**
 * Base of the screens and of the game's parts: the program's parts that they all reach.
 */
abstract class Shared {
   static GameView canvas;
   static Game game;
   static Sound sound;
   static Clock clock;
   static Layout layout;
   static TextFont[] fonts;
   static GameScreen level;
}
