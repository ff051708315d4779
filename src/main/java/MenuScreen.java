/**
 * The main menu: Play changes to screen 0, Exit ends the program.
 */
final class MenuScreen extends Screen implements MenuListener {
   public final void load() {
      // Slot 265 becomes the screen image that beginBackdrop draws centred into slot 269.
      loadScreenImage(265, 2130707200);
      // The menu's height is capped at half the screen.
      Menu menu = createMenu(6, canvas.height / 2, this);
      // Play gets id 0 and Exit id 1, which is what onMenuSelect tests.
      menu.add(new MenuItem(game.getText(0), actionItem));
      menu.add(new MenuItem(game.getText(1), actionItem));
      menu.select(0);
      // The panel is drawn into the backdrop only while it is being built; Game.frame ends the
      // backdrop after load returns.
      if(canvas.beginBackdrop()) {
         this.setPanelHeight(menu.height + canvas.scaleY(100));
      }
      this.showMenu(menu);
      menu.open();
   }

   public final void update() {
      // The backdrop is repainted under the menu every frame.
      repaint = true;
      // While paused, the frame's keys are read but ignored.
      if(!layout.paused) {
         updateMenu();
      }
   }

   public final void unload() {
   }

   public final void draw() {
      drawMenu();
   }

   public final boolean onMenuSelect(Menu menu, int item) {
      if(item == 0) {
         changeScreen(0);
      } else {
         game.exit();
      }
      return true;
   }

   public final boolean onOptionChanged(int item) {
      return false;
   }

   public final boolean onMenuCancel() {
      return false;
   }

   public final boolean onMenuKey(int key) {
      return false;
   }
}
