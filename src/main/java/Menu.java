import java.util.Vector;

/**
 * Items run with the frame's keys and drawn centred on the panel. Up/down move, left/right change a
 * choice, select acts, back cancels, and any other key goes to the listener.
 */
final class Menu extends Shared {
   final Vector items = new Vector();
   boolean active;
   int height;
   private final int font;
   private final int maxHeight;
   private final MenuListener listener;
   private int selected;
   private int nextId;

   Menu(int font, int maxHeight, MenuListener listener) {
      this.font = font;
      this.maxHeight = maxHeight;
      this.listener = listener;
   }

   /** Item ids run in add order: an action takes one id, a choice item one id per choice. */
   final void add(MenuItem item) {
      item.id = this.nextId;
      this.nextId += item.choices.length;
      this.items.addElement(item);
      this.height = Math.min(this.items.size() * (fonts[this.font].height + canvas.scaleY(24)), this.maxHeight);
   }

   final void select(int index) {
      this.selected = index;
   }

   final void open() {
      this.active = true;
   }

   final void update() {
      MenuItem item = (MenuItem)this.items.elementAt(this.selected);
      int count = this.items.size();
      int step = game.rightPressed == 1 ? 1 : game.leftPressed == 1 ? -1 : 0;
      if(game.upPressed == 1) {
         this.selected = (this.selected + count - 1) % count;
      } else if(game.downPressed == 1) {
         this.selected = (this.selected + 1) % count;
      } else if(step != 0 && item.kind == Screen.choiceItem) {
         // A wrapping item goes round; one that does not stops at its ends.
         int choice = item.choice + step;
         int choices = item.choices.length;
         if(item.wrap) {
            choice = (choice + choices) % choices;
         } else if(choice < 0 || choice >= choices) {
            return;
         }

         item.choice = choice;
         this.listener.onOptionChanged(item.id + choice);
      } else if(game.selectKey == 2 && item.kind == Screen.actionItem) {
         this.listener.onMenuSelect(this, item.id);
      } else if(game.backKey == 2) {
         this.listener.onMenuCancel();
      } else if(game.otherKey != 0) {
         this.listener.onMenuKey(game.otherKey);
      } else {
         return;
      }

      Screen.repaint = true;
   }

   final void draw() {
      canvas.setFont(fonts[this.font]);
      int row = this.height / this.items.size();
      int y = Screen.sceneY - (this.height - row) / 2;
      for(int i = 0; i < this.items.size(); ++i) {
         MenuItem item = (MenuItem)this.items.elementAt(i);
         String text = item.choices[item.choice].text;
         canvas.drawText(new TextSprite(i == this.selected ? "> " + text + " <" : text), Screen.sceneX, y + i * row, 3);
      }
   }
}
