/**
 * Base of the screens: the screen table and the state the screens share, the backdrop and its
 * panel, the message dialog and the one shown menu. This build is the trial: timed stays true.
 */
abstract class Screen extends Shared {
   static final Screen[] screens = new Screen[10];
   static int gameState;
   static boolean repaint;
   static final boolean timed = true;
   static int timeLimit = 300;
   static long timeoutAt;
   static int stageLimit = 3;
   static String storeUrl;
   static final int[] backgroundIds = {240, 241, 242, 243};
   static final int[] backgroundResources = {2130706944, 2130706945, 2130706946, 2130706947};
   // Enemy kinds per stage, each script ended by -1; kind 4 is the boss.
   static final int[][] waveScripts = {{0, 0, 1, 0, 0, 1, -1}, {1, 0, 1, 2, 0, 2, -1}, {2, 1, 3, 0, 3, 2, -1}, {3, 2, 1, 3, 4, -1}};
   static final int blastImage = 14;
   static final int blastFrames = 5;
   static final int actionItem = 0;
   static final int choiceItem = 1;
   static int sceneX;
   static int sceneY;
   static int sceneScale = 1;
   int elapsed;
   int deadline;
   int dialogState;
   boolean menuOpen;
   private Menu menu;
   private TextSprite[] message;
   private int panelHeight;

   public abstract void load();

   public abstract void update();

   public abstract void unload();

   public abstract void draw();

   /** The frame loop unloads this screen and loads screen n at the start of the next frame. */
   static void changeScreen(int n) {
      gameState = n;
   }

   final void animate() {
      ++this.elapsed;
   }

   final void loadScreenImage(int slot, int r) {
      canvas.loadImage(slot, r);
      canvas.screenImage = slot;
   }

   final void setPanelHeight(int height) {
      this.panelHeight = height;
      this.drawBackdrop(sceneX, sceneY, sceneScale);
   }

   final void drawBackdrop(int x, int y, int scale) {
      int width = canvas.scaleX(440) * scale;
      int height = this.panelHeight * scale;
      canvas.setColor(0x182848);
      canvas.g.fillRect(x - width / 2, y - height / 2, width, height);
      canvas.setColor(0x8090c0);
      canvas.g.drawRect(x - width / 2, y - height / 2, width - 1, height - 1);
   }

   final void showMessage(TextSprite text) {
      canvas.snapshot();
      canvas.setFont(fonts[2]);
      this.message = text.wrap(canvas.scaleX(380), canvas.font);
      this.panelHeight = this.message.length * canvas.font.height + canvas.scaleY(80);
   }

   final void drawMessage() {
      this.drawBackdrop(sceneX, sceneY, sceneScale);
      canvas.setFont(fonts[2]);
      canvas.drawLines(this.message, sceneX, sceneY);
   }

   final Menu createMenu(int font, int maxHeight, MenuListener listener) {
      return new Menu(font, maxHeight, listener);
   }

   final void showMenu(Menu menu) {
      this.menu = menu;
   }

   final void updateMenu() {
      if(this.menu.active) {
         this.menu.update();
      }
   }

   final void drawMenu() {
      this.menu.draw();
   }
}
