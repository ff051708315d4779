/**
 * Shows a legend page: load draws a title image and five text rows into the backdrop once and
 * records each row's y, update flips five two-frame icon animations every tick, and draw puts one
 * icon from each loadIcons pair beside its row. A vertical key leaves for screen 3, and once
 * elapsed reaches 150 past load the screen moves to screen 6; unload frees the icons.
 */
final class LegendScreen extends Screen {
   private int firstFrame;
   private int secondFrame;
   private int thirdFrame;
   private int fourthFrame;
   private int fifthFrame;
   private int firstRowY;
   private int secondRowY;
   private int thirdRowY;
   private int fourthRowY;
   private int fifthRowY;

   public final void load() {
      canvas.loadImage(2, 2130706480);
      loadScreenImage(267, 2130707232);
      if(canvas.beginBackdrop()) {
         GameScreen.loadIcons();
         // The title sits at least scaleY(120) down, or lower for a tall image; rows then start
         // below it and are scaleY(85) apart.
         int y = Math.max(canvas.scaleY(120), canvas.imageHeight(2) >> 1);
         canvas.drawImage(2, canvas.centerX, y, 3);
         y += canvas.imageHeight(2) >> 1;
         y += canvas.font.height >> 1;
         y += canvas.scaleY(90);
         int x = canvas.scaleX(220);
         canvas.setFont(fonts[5]);
         this.firstRowY = y;
         canvas.drawText(game.getText(39), x, y, 6);
         this.secondRowY = y += canvas.scaleY(85);
         canvas.drawText(game.getText(40), x, y, 6);
         this.thirdRowY = y += canvas.scaleY(85);
         canvas.drawText(game.getText(41), x, y, 6);
         this.fourthRowY = y += canvas.scaleY(85);
         canvas.drawText(game.getText(42), x, y, 6);
         this.fifthRowY = y += canvas.scaleY(85);
         canvas.drawText(game.getText(43), x, y, 6);
         // Each frame starts at a random 0 or 1, so rows may blink out of step.
         this.firstFrame = game.nextInt(2);
         this.secondFrame = game.nextInt(2);
         this.thirdFrame = game.nextInt(2);
         this.fourthFrame = game.nextInt(2);
         this.fifthFrame = game.nextInt(2);
      }

      deadline = elapsed + 150;
   }

   public final void update() {
      repaint = true;
      animate();
      // Each frame value alternates between 0 and 1 and is added to its pair's base id in draw.
      this.firstFrame = (this.firstFrame + 1) % 2;
      this.secondFrame = (this.secondFrame + 1) % 2;
      this.thirdFrame = (this.thirdFrame + 1) % 2;
      this.fourthFrame = (this.fourthFrame + 1) % 2;
      this.fifthFrame = (this.fifthFrame + 1) % 2;
      if(!layout.paused) {
         if(game.upPressed == 1 || game.downPressed == 1) {
            changeScreen(3);
            return;
         }

         if(elapsed >= deadline) {
            changeScreen(6);
         }
      }

   }

   public final void unload() {
      GameScreen.freeIcons();
   }

   public final void draw() {
      int x = canvas.scaleX(130);
      canvas.drawImage(254 + this.firstFrame, x, this.firstRowY, 3);
      canvas.drawImage(250 + this.secondFrame, x, this.secondRowY, 3);
      canvas.drawImage(252 + this.thirdFrame, x, this.thirdRowY, 3);
      canvas.drawImage(248 + this.fourthFrame, x, this.fourthRowY, 3);
      canvas.drawImage(256 + this.fifthFrame, x, this.fifthRowY, 3);
   }
}
