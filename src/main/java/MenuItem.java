/**
 * One menu row: an action (one text, one id) or a choice among texts (one id per choice).
 */
final class MenuItem {
   final TextSprite[] choices;
   final int kind;
   final boolean wrap;
   int choice;
   int id;

   MenuItem(TextSprite text, int kind) {
      this(new TextSprite[]{text}, kind, false, 0);
   }

   MenuItem(TextSprite[] choices, int kind, boolean wrap, int choice) {
      this.choices = choices;
      this.kind = kind;
      this.wrap = wrap;
      this.choice = choice;
   }
}
