/*
 * Runs one play session as a screen: load shows an intro star field over a message backdrop, and
 * update moves a phase number from that intro (0) to play (2), a stage-clear delay (3) and a final
 * delay (4), while draw renders whichever phase is active. Play ticks the wave queue, shot list,
 * route tracker, Progress HUD and sprite list each frame, and hits between shots and wave entries
 * are resolved here. dialogState and menuOpen take priority over the phase in both update and
 * draw, so a pause menu or end message freezes play. The public explode helpers add blast and
 * particle sprites to spriteList, and unload frees the images the session loaded.
 */
import java.util.Vector;

final class GameScreen extends Screen implements MenuListener {
   /**
    * Starts at 1.0 when play begins and is multiplied by 0.965 at each stage change.
    */
   double speedScale;
   int finalScore;
   /**
    * Zero-based stage counter: taken modulo 4 for the background, modulo the script count for
    * waves, and shown on screen as stageIndex + 1.
    */
   int stageIndex;
   Progress hud;
   SpriteList spriteList;
   RouteTracker routeList;
   WaveQueue waveList;
   SpriteList shotList;
   /**
    * 0 is the intro, 2 play, 3 the stage-clear delay and 4 the final delay before leaving the
    * screen; 1 does nothing.
    */
   private int phase;
   /**
    * Tick count at which the current phase's delay ends.
    */
   private int phaseTimer;
   /**
    * Counted down in update outside the intro; its bit 4 hides the last life icon.
    */
   int cooldown;
   /**
    * Counted down in drawGame; image 260 shows while bit 8 of the decremented value is clear.
    */
   int blinkTimer;
   private boolean scrolling = false;
   /**
    * Vertical position of the tiled background, kept in the range [0, tileSize).
    */
   private double scrollOffset;
   private double scrollStep;
   private double tileSize;
   private Background background;
   private StarField starField;

   /**
    * Clears dialog and menu state, swaps images 1 to 3 for this screen's intro image and backdrop,
    * preloads the star and other images, then starts the intro with music 2 and a 450-tick limit.
    */
   public final void load() {
      dialogState = 0;
      this.menuOpen = false;
      this.blinkTimer = 0;
      canvas.freeImage(1);
      canvas.freeImage(2);
      canvas.freeImage(3);
      clock.gc();
      loadScreenImage(268, 2130707248);
      clock.gc();
      if(canvas.beginBackdrop()) {
         canvas.setFont(fonts[2]);
         TextSprite[] lines = game.getText(33).wrap(canvas.scaleX(380), canvas.font);
         // The panel grows with the wrapped message: for example 4 lines of a 20-pixel font give
         // 80 plus scaleY(80).
         this.setPanelHeight(lines.length * canvas.font.height + canvas.scaleY(80));
         canvas.drawLines(lines, canvas.centerX, canvas.centerY);
      }

      canvas.loadImage(261, 2130706992);
      canvas.loadImage(262, 2130707008);
      canvas.loadImage(263, 2130707024);
      canvas.loadImage(264, 2130707040);
      canvas.loadImage(157, 2130706865);
      canvas.loadImage(172, 2130706897);
      canvas.loadImage(187, 2130706929);
      canvas.loadImage(158, 2130706866);
      canvas.loadImage(159, 2130706867);
      canvas.loadImage(160, 2130706868);
      canvas.loadImage(161, 2130706869);
      canvas.loadImage(162, 2130706870);
      canvas.loadImage(163, 2130706871);
      canvas.loadImage(164, 2130706872);
      canvas.loadImage(165, 2130706873);
      canvas.loadImage(166, 2130706874);
      canvas.loadImage(167, 2130706875);
      canvas.loadImage(168, 2130706876);
      canvas.loadImage(169, 2130706877);
      canvas.loadImage(170, 2130706878);
      canvas.loadImage(171, 2130706879);
      canvas.loadImage(173, 2130706898);
      canvas.loadImage(174, 2130706899);
      canvas.loadImage(175, 2130706900);
      canvas.loadImage(176, 2130706901);
      canvas.loadImage(177, 2130706902);
      canvas.loadImage(178, 2130706903);
      canvas.loadImage(179, 2130706904);
      canvas.loadImage(180, 2130706905);
      canvas.loadImage(181, 2130706906);
      canvas.loadImage(182, 2130706907);
      canvas.loadImage(183, 2130706908);
      canvas.loadImage(184, 2130706909);
      canvas.loadImage(185, 2130706910);
      canvas.loadImage(186, 2130706911);
      canvas.loadImage(188, 2130706930);
      canvas.loadImage(189, 2130706931);
      canvas.loadImage(190, 2130706932);
      canvas.loadImage(191, 2130706933);
      canvas.loadImage(192, 2130706934);
      canvas.loadImage(193, 2130706935);
      canvas.loadImage(194, 2130706936);
      canvas.loadImage(195, 2130706937);
      canvas.loadImage(196, 2130706938);
      canvas.loadImage(197, 2130706939);
      canvas.loadImage(198, 2130706940);
      canvas.loadImage(199, 2130706941);
      canvas.loadImage(200, 2130706942);
      canvas.loadImage(201, 2130706943);
      // The intro phase moves these 700 stars in update and projects them in draw.
      this.starField = new StarField();
      this.starField.init(700);
      sound.stop();
      sound.play(2, 1);
      // The intro ends on its own 450 ticks from now if no key is pressed.
      this.phaseTimer = game.ticks + 450;
      this.cooldown = 0;
      this.phase = 0;
   }

   /**
    * Dialog states 3 and 4 use the frame for message keys; otherwise an open menu gets the frame,
    * and only then does the phase run. Each key check here acts on the value 2.
    */
   public final void update() {
      switch(dialogState) {
      case 3:
         if(!layout.paused) {
            // Back closes the message and resumes music; select leaves for screen 2.
            if(game.backKey == 2) {
               dialogState = 0;
               this.resume();
               return;
            }

            if(game.selectKey == 2) {
               changeScreen(2);
               return;
            }
         }
         break;
      case 4:
         if(!layout.paused) {
            // In state 4 back leaves for screen 2, while select passes storeUrl to platformRequest
            // and exits; if that throws, the message stays up.
            if(game.backKey == 2) {
               dialogState = 0;
               changeScreen(2);
               return;
            }

            if(game.selectKey == 2) {
               try {
                  game.midlet.platformRequest(storeUrl);
                  game.exit();
                  return;
               } catch (Exception ex) {
               }
            }
         }
         break;
      default:
         if(this.menuOpen) {
            if(!layout.paused) {
               updateMenu();
            }
            break;
         }

         switch(this.phase) {
         case 0:
            // intro star field until a key is pressed or the timer runs out
            repaint = true;
            animate();
            StarField stars = this.starField;
            // The shared offset advances by speed and wraps into [0, 1), e.g. 0.98 plus 0.05
            // becomes 0.03, which shifts every star's depth in draw.
            stars.offset += stars.speed;
            if(stars.offset >= 1.0F) {
               stars.offset -= 1.0F;
            }

            // Either vertical key or the 450-tick limit ends the intro: game images load, the play
            // objects are created fresh, and startStage moves to phase 2.
            if(!layout.paused && (game.upPressed == 1 || game.downPressed == 1 || this.phaseTimer <= game.ticks)) {
               canvas.freeImage(269);
               sound.stop();
               canvas.loadImages(blastImage, blastFrames, 2130706688);
               canvas.loadImages(19, 2, 2130706704);
               canvas.loadImages(21, 3, 2130706720);
               canvas.loadImage(24, 2130706736);
               canvas.loadImage(25, 2130706737);
               canvas.loadImage(26, 2130706738);
               canvas.loadImage(40, 2130706743);
               canvas.loadImage(41, 2130706744);
               canvas.loadImages(204, 12, 2130706768);
               canvas.loadImage(216, 2130706786);
               canvas.loadImage(217, 2130706787);
               canvas.loadImages(218, 14, 2130706745);
               canvas.loadImages(232, 8, 2130706752);
               canvas.setTileMap(new TileMap(512, 512, 0, 0, 1024, 0, 1024, 0, 1024));
               canvas.loadImage(258, 2130706784);
               canvas.loadImage(203, 2130706773);
               canvas.loadImage(202, 2130706770);
               canvas.loadImage(260, 2130706981);
               canvas.loadImage(270, 2130707456);
               loadIcons();
               canvas.loadImages(27, 10, 2130706739);
               canvas.loadImage(37, 2130706740);
               canvas.loadImage(38, 2130706741);
               canvas.loadImage(39, 2130706742);
               loadEnemyImages();
               this.background = new Background();
               this.spriteList = new SpriteList();
               this.routeList = new RouteTracker();
               this.waveList = new WaveQueue();
               this.shotList = new SpriteList();
               this.hud = new Progress();
               layout.restart();
               this.speedScale = 1.0D;
               this.stageIndex = 0;
               startStage();
               // In timed play a positive timeLimit sets a millisecond deadline, e.g. 90 gives now
               // plus 90000; otherwise Long.MAX_VALUE keeps the deadline from ever passing.
               if(timed) {
                  if(timeLimit > 0) {
                     timeoutAt = clock.millis() + (long)(timeLimit * 1000);
                  } else {
                     timeoutAt = 9223372036854775807L;
                  }
               }
            }
            // Returning here skips the cooldown countdown at the end of update for the whole
            // intro.
            return;
         case 1:
         default:
            break;
         case 2:
            if(!layout.paused) {
               // Passing the timed deadline stops play with message 53 in dialog state 4, the same
               // end used by menu item 13 and the timed stage limit.
               if(timed && clock.millis() > timeoutAt) {
                  sound.stop();
                  dialogState = 4;
                  showMessage(game.getText(53));
                  repaint = true;
                  return;
               }

               // Each play frame advances spawning, waves, shots, routes and the HUD in this order
               // before route collisions; phase 3 repeats the set and phase 4 runs a shorter one.
               this.waveList.spawn();
               this.waveList.update();
               this.shotList.update();
               this.routeList.update();
               this.hud.update();
               this.routeList.collide();
               // A stage counts as cleared only when no entries remain and queue.current is
               // negative; an empty list with current at 0 or above is not enough.
               boolean waveCleared = false;
               WaveQueue queue = this.waveList;
               int size = queue.entries.size();
               if(size <= 0) {
                  if(queue.current < 0) {
                     waveCleared = true;
                  }
               } else {
                  // at most one entry is destroyed per frame
                  scan:
                  for(int i = size - 1; i >= 0; --i) {
                     // Walking from the end lets removeElementAt(i) run without shifting entries
                     // not yet visited; only entries with status above 0 are tested.
                     WaveEntry entry = (WaveEntry)queue.entries.elementAt(i);
                     if(entry.status > 0) {
                        Target bounds = entry.bounds();
                        Vector shots = this.shotList.items;

                        // Each overlapping shot costs the entry one health and is removed; a hit
                        // that leaves health above 0 only adds 6 kind 1 particles at the shot.
                        // E.g. health 2 drops to 1 with sparks, and the next hit destroys the
                        // entry.
                        for(int n = 0; n < shots.size(); ++n) {
                           Object item = shots.elementAt(n);
                           if(item instanceof Enemy) {
                              Bullet shot = (Bullet)item;
                              if(bounds.intersects(shot.bounds())) {
                                 if(--entry.health <= 0) {
                                    entry.destroy();
                                    queue.entries.removeElementAt(i);
                                    shot.remove();
                                    break scan;
                                 }

                                 this.spawnParticles(shot.x, shot.y, 6, 1, 0);
                                 shot.remove();
                              }
                           }
                        }
                     }
                  }
               }

               // If both checks fire in one frame, the phase 4 assignment below overrides phase 3
               // and its timer.
               if(waveCleared) {
                  this.phase = 3;
                  this.phaseTimer = game.ticks + 50;
               }

               // hud.state() of 2 starts the 100-tick final delay, loading image 259 that draw
               // shows over the game.
               if(this.hud.state() == 2) {
                  this.phase = 4;
                  this.phaseTimer = game.ticks + 100;
                  canvas.loadImage(259, 2130706976);
                  sound.playEffect(9);
               }

               this.spriteList.update();
               // Select opens the pause menu; menuOpen then sends later updates to updateMenu
               // until the menu closes.
               if(game.selectKey == 2) {
                  this.openMenu();
               }
            }
            break;
         case 3:
            // During the 50-tick clear delay the world keeps running and the menu stays reachable;
            // once it passes, either the timed stage limit ends play or the next stage starts.
            if(!layout.paused) {
               this.waveList.spawn();
               this.waveList.update();
               this.shotList.update();
               this.routeList.update();
               this.hud.update();
               this.routeList.collide();
               this.spriteList.update();
               if(game.ticks < this.phaseTimer) {
                  if(game.selectKey == 2) {
                     this.openMenu();
                  }
                  break;
               }

               if(timed && stageLimit == this.stageIndex) {
                  sound.stop();
                  dialogState = 4;
                  showMessage(game.getText(53));
                  repaint = true;
                  break;
               }

               layout.restart();
               // Speed shrinks per stage, so stage index 2 starts at 0.965 * 0.965 = 0.931225.
               this.speedScale *= 0.965D;
               // The old background is freed before stageIndex moves, since the index picks the
               // image id.
               canvas.freeImage(backgroundIds[this.stageIndex % 4]);
               ++this.stageIndex;
               this.startStage();
            }
            break;
         case 4:
            if(!layout.paused) {
               this.waveList.spawn();
               this.waveList.update();
               this.shotList.update();
               this.routeList.update();
               this.spriteList.update();
               // After the delay, a score below HighScores.scores[5] leaves for screen 2 and any
               // other score reaches screen 9.
               if(game.ticks >= this.phaseTimer) {
                  if(this.hud.score < HighScores.scores[5]) {
                     changeScreen(2);
                     return;
                  }

                  changeScreen(9);
                  return;
               }
            }
         }

         // Cooldown counts down only while unpaused, and not in frames that returned early.
         if(!layout.paused && this.cooldown > 0) {
            --this.cooldown;
         }
      }

   }

   /**
    * Loads two base icons into 248 and 249, then four tinted copies of the same two resources into
    * the pairs 250/251 through 256/257; LegendScreen draws one image from each pair.
    */
   public static void loadIcons() {
      canvas.loadImage(248, 2130706753);
      canvas.loadImage(249, 2130706754);
      TileMap greenTint = new TileMap(0, 1024, 0, 1024, 0, 0, 0, 1024, 0);
      canvas.loadTintedImage(250, 2130706753, greenTint);
      canvas.loadTintedImage(251, 2130706754, greenTint);
      TileMap purpleTint = new TileMap(819, 0, 0, 204, 0, 716, 1024, 0, 819);
      canvas.loadTintedImage(252, 2130706753, purpleTint);
      canvas.loadTintedImage(253, 2130706754, purpleTint);
      TileMap yellowTint = new TileMap(1024, 512, 1024, 921, 1024, 0, 0, 204, 1024);
      canvas.loadTintedImage(254, 2130706753, yellowTint);
      canvas.loadTintedImage(255, 2130706754, yellowTint);
      TileMap blueTint = new TileMap(0, 0, 0, 512, 512, 0, 1024, 0, 1024);
      canvas.loadTintedImage(256, 2130706753, blueTint);
      canvas.loadTintedImage(257, 2130706754, blueTint);
   }

   /**
    * Frees the same five pairs that loadIcons fills.
    */
   public static void freeIcons() {
      canvas.freeImages(248, 249);
      canvas.freeImages(250, 251);
      canvas.freeImages(252, 253);
      canvas.freeImages(254, 255);
      canvas.freeImages(256, 257);
   }

   /**
    * Loads the enemy image groups and single frames into ids 42 through 156.
    */
   public static void loadEnemyImages() {
      canvas.loadImages(42, 35, 2130706800);
      canvas.loadImages(77, 35, 2130706816);
      canvas.loadImages(112, 32, 2130706832);
      canvas.loadImage(144, 2130706833);
      canvas.loadImage(145, 2130706834);
      canvas.loadImage(146, 2130706835);
      canvas.loadImage(147, 2130706836);
      canvas.loadImage(148, 2130706837);
      canvas.loadImage(149, 2130706838);
      canvas.loadImage(150, 2130706839);
      canvas.loadImage(151, 2130706840);
      canvas.loadImage(152, 2130706841);
      canvas.loadImage(153, 2130706842);
      canvas.loadImages(154, 3, 2130706864);
   }

   public static void freeEnemyImages() {
      canvas.freeImage(42);
      canvas.freeImage(77);
      canvas.freeImage(112);
      canvas.freeImages(144, 153);
      canvas.freeImage(154);
   }

   /**
    * Builds a four-item pause menu at four fifths of the screen height: an action, a sound on/off
    * choice preset from sound.muted, ten volume choices and a second action.
    */
   private void openMenu() {
      this.menuOpen = true;
      Menu menu = createMenu(6, (canvas.height << 2) / 5, this);
      menu.add(new MenuItem(game.getText(28), actionItem));
      int soundOn = 0;
      if(!sound.muted) {
         soundOn = 1;
      }

      menu.add(new MenuItem(new TextSprite[]{game.getText(13), game.getText(14)}, choiceItem, true, soundOn));
      // The volume preset is level / 10 - 1 clamped at 0, e.g. level 70 selects choice 6 and level
      // 5 selects choice 0.
      int volume = Math.max(sound.level / 10 - 1, 0);
      menu.add(new MenuItem(new TextSprite[]{game.getText(15), game.getText(16), game.getText(17), game.getText(18), game.getText(19), game.getText(20), game.getText(21), game.getText(22), game.getText(23), game.getText(24)}, choiceItem, false, volume));
      menu.add(new MenuItem(game.getText(29), actionItem));
      menu.select(0);
      canvas.snapshot();
      this.setPanelHeight(menu.height + canvas.scaleY(100));
      this.showMenu(menu);
      menu.open();
      // Music stops while the menu is open; resume restarts it.
      sound.stop();
      sound.playEffect(8);
   }

   /**
    * Releases the play objects and the image ids loaded by load and the intro, then resets the
    * view; music 1 restarts with argument -1 only when gameState is 2 or 9.
    */
   public final void unload() {
      if(this.hud != null) {
         // finalScore takes the score of the game that ended, or 0 if play never started.
         this.finalScore = this.hud.score;
         this.hud = null;
      } else {
         this.finalScore = 0;
      }

      this.spriteList = null;
      this.routeList = null;
      this.waveList = null;
      this.shotList = null;
      this.background = null;
      this.starField = null;
      canvas.freeImage(blastImage);
      canvas.freeImage(19);
      canvas.freeImage(21);
      canvas.freeImages(24, 26);
      canvas.freeImages(40, 41);
      canvas.freeImage(27);
      canvas.freeImages(37, 39);
      freeEnemyImages();
      canvas.freeImages(157, 171);
      canvas.freeImages(172, 186);
      canvas.freeImages(187, 201);
      canvas.freeImage(204);
      canvas.freeImages(216, 217);
      canvas.freeImage(218);
      canvas.freeImage(232);
      canvas.freeImage(240);
      freeIcons();
      canvas.freeImage(258);
      canvas.freeImage(203);
      canvas.freeImage(202);
      canvas.freeImage(259);
      canvas.freeImage(260);
      canvas.freeImage(265);
      canvas.freeImage(266);
      canvas.freeImage(267);
      canvas.freeImage(268);
      canvas.freeImage(270);
      canvas.freeImages(261, 264);
      clock.gc();
      if(gameState == 2 || gameState == 9) {
         sound.stop();
         sound.play(1, -1);
      }

      canvas.resetView(canvas.width, canvas.height);
   }

   /**
    * A message dialog replaces all drawing; an open menu redraws the game and backdrop only when
    * repaint is set but draws the menu every frame; otherwise the phase picks the scene, with
    * phase 4 adding image 259 at the centre.
    */
   public final void draw() {
      if(dialogState != 0) {
         if(repaint) {
            drawMessage();
         }

      } else {
         if(this.menuOpen) {
            if(repaint) {
               this.drawGame();
               drawBackdrop(sceneX, sceneY, sceneScale);
            }

            drawMenu();
         } else {
            switch(this.phase) {
            case 0:
               StarField stars = this.starField;
               float originX = canvas.centerX;
               float originY = canvas.centerY;

               for(int n = 0; n < stars.count; ++n) {
                  // depth is the star's distance minus the shared offset; only depths strictly
                  // between 0 and 1 are drawn, projected from the centre by 200 / depth. E.g.
                  // depth 0.5 gives scale 400 and shade 320 - 128 = 192, plotted in colors[192].
                  float depth = stars.distances[n] - stars.offset;
                  if(depth > 0.0F && depth < 1.0F) {
                     float scale = 200.0F / depth;
                     float x = originX + stars.xs[n] * scale;
                     float y = originY + stars.ys[n] * scale;
                     int raw = (int)(320.0F - depth * 256.0F);
                     int shade = Math.max(raw, 1);
                     if(shade < 256) {
                        canvas.setColor(stars.colors[shade]);
                        canvas.plot(x, y);
                     } else {
                        // the nearest stars are drawn with one of four star images
                        shade -= 256;
                        int size = Math.min(shade >> 5, 3);
                        canvas.drawImage(size + 261, (int)x, (int)y, 3);
                     }
                  }
               }
               break;
            case 1:
            default:
               break;
            case 2:
            case 3:
               this.drawGame();
               break;
            case 4:
               this.drawGame();
               canvas.drawImage(259, canvas.centerX, canvas.centerY, 3);
            }

         }
      }
   }

   /**
    * Tiles the background down the screen from scrollOffset - tileSize, so the top tile starts
    * partly above the edge; e.g. tileSize 64 and offset 10 put tiles at -54, 10, 74 and so on.
    */
   private void drawGame() {
      for(int y = (int)(this.scrollOffset - this.tileSize); y < canvas.height; y = (int)(y + this.tileSize)) {
         canvas.drawTile(canvas.backgroundImage, 0, y);
      }

      // The scroll advances here in drawing rather than in update, by scrollStep per draw, and
      // wraps so the offset stays below tileSize.
      if(this.scrolling) {
         this.scrollOffset += this.scrollStep;
         if(this.scrollOffset >= this.tileSize) {
            this.scrollOffset -= this.tileSize;
         }
      }

      // Layers draw back to front in this order; the HUD is left out during phase 4.
      this.background.draw();
      this.background.drawOverlay();
      this.waveList.draw();
      this.routeList.draw();
      this.shotList.draw();
      if(this.phase != 4) {
         this.hud.draw();
      }

      this.spriteList.draw();
      // While positive, blinkTimer drops on each draw, and image 260 shows whenever bit 8 of the
      // new value is clear, giving alternating runs of 8 draws.
      if(this.blinkTimer > 0 && (--this.blinkTimer & 8) == 0) {
         canvas.drawImage(260, canvas.centerX, canvas.centerY, 3);
      }

      canvas.setFont(fonts[0]);
      // The icon row sits at scaleY(15), or lower when half the font height plus scaleY(3) is
      // larger.
      int top = Math.max(canvas.scaleY(15), (canvas.font.height >> 1) + canvas.scaleY(3));
      int spacing = canvas.imageWidth(258) + 1;
      int x = canvas.scaleX(16);

      // the last life icon blinks while the cooldown runs
      for(int n = 0; n < this.hud.lives && n < 5;) {
         if(n < this.hud.lives - 1 || (this.cooldown & 4) == 0) {
            canvas.drawImage(258, x, top, 6);
         }

         ++n;
         x += spacing;
      }

      // Score and stage number (stageIndex + 1) are drawn at fixed x positions on the text
      // baseline of the icon row.
      int textY = canvas.textBaseline(top);
      canvas.drawImageAt(202, 235, textY);
      canvas.drawTextAt(new TextSprite(this.hud.score + ""), 245, textY);
      canvas.drawImageAt(203, 432, textY);
      canvas.drawTextAt(new TextSprite(this.stageIndex + 1 + ""), 442, textY);
      canvas.drawImage(270, 0, canvas.height, 36);
   }

   /**
    * Items 1 and 2 toggle sound; other items set the level to (item - 2) * 10 when item - 2 is 1
    * to 10, e.g. item 5 sets 30; items 0 and 13 are ignored. Every case returns false.
    */
   public final boolean onOptionChanged(int item) {
      switch(item) {
      case 0:
      case 13:
         return false;
      case 1:
      case 2:
         sound.toggle();
         return false;
      default:
         int level = item - 3 + 1;
         if(level > 0 && level <= 10) {
            sound.setLevel(level * 10);
         }
         return false;
      }
   }

   /**
    * Item 0 closes the menu and resumes; item 13 closes it and shows message 53 in dialog state 4
    * when timed, or message 45 in dialog state 3, which update then handles. Only these two items
    * return true.
    */
   public final boolean onMenuSelect(Menu menu, int item) {
      switch(item) {
      case 0:
         menu.active = false;
         this.menuOpen = false;
         sound.stop();
         this.resume();
         return true;
      case 13:
         menu.active = false;
         this.menuOpen = false;
         if(timed) {
            sound.stop();
            this.dialogState = 4;
            showMessage(game.getText(53));
         } else {
            this.dialogState = 3;
            showMessage(game.getText(45));
         }

         repaint = true;
         return true;
      default:
         return false;
      }
   }

   public final boolean onMenuCancel() {
      return false;
   }

   public final boolean onMenuKey(int key) {
      return false;
   }

   /**
    * Restarts the stage music only when gameState is 0; repaint makes the next draw redraw the
    * scene.
    */
   private void resume() {
      repaint = true;
      if(gameState == 0) {
         sound.play(this.musicTrack(), -1);
      }

   }

   /**
    * Waves in mode 2 use track 6; others cycle tracks 3, 4 and 5 by stage, e.g. stage 7 gives 3 +
    * 1 = 4.
    */
   public final int musicTrack() {
      return this.waveList.mode == 2?6:3 + this.stageIndex % 3;
   }

   /**
    * Resets everything for stageIndex: the background chosen by stageIndex % 4 with its tile
    * height, the wave script chosen by stageIndex modulo the script count with its first value as
    * current and position left at 1, and empty route, sprite and shot lists. It needs the objects
    * created at the end of the intro, which are null before that.
    */
   private void startStage() {
      int image = backgroundIds[this.stageIndex % 4];
      canvas.loadImage(image, backgroundResources[this.stageIndex % 4]);
      this.tileSize = canvas.imageHeight(image);
      canvas.backgroundImage = image;
      this.scrolling = true;
      this.scrollOffset = 0.0D;
      this.scrollStep = 0.5D;
      this.background.start(200);
      WaveQueue queue = this.waveList;
      int[] script = waveScripts[this.stageIndex % waveScripts.length];
      queue.entries.removeAllElements();
      queue.script = script;
      queue.position = 0;
      queue.current = queue.script[queue.position++];
      this.routeList.items.removeAllElements();
      this.spriteList.items.removeAllElements();
      this.shotList.items.removeAllElements();
      this.hud.reset();
      this.phase = 2;
      sound.stop();
      sound.playEffect(7);
      // When gameState is 0, stages whose index mod 19 is 3, 7, 11, 15 or 18 fall through with
      // track 6; if sound reports playing, the track starts at once, otherwise after the 1745
      // delay given to playAfter.
      if(gameState == 0) {
         int track = this.musicTrack();
         switch(this.stageIndex % 19) {
         case 3:
         case 7:
         case 11:
         case 15:
         case 18:
            track = 6;
         case 0:
         case 1:
         case 2:
         case 4:
         case 5:
         case 6:
         case 8:
         case 9:
         case 10:
         case 12:
         case 13:
         case 14:
         case 16:
         case 17:
         default:
            if(sound.playing) {
               sound.play(track, -1);
               return;
            }

            sound.playAfter(1745L, track);
         }
      }

   }

   private void spawnExplosion(double x, double y) {
      this.spriteList.add(new ExplosionSprite(x, y, blastImage, blastFrames));
   }

   /**
    * Adds count particles at one point, each given game.nextDouble() scaled by 360, with kind and
    * size passed through.
    */
   private void spawnParticles(double x, double y, int count, int kind, int size) {
      for(int n = 0; n < count; ++n) {
         this.spriteList.add(new ParticleSprite(x, y, game.nextDouble() * 360.0D, kind, size));
      }

   }

   /**
    * The explode helpers differ only in particle counts and sizes; explodeLarge and explodeHuge
    * add a second batch of kind 1 particles.
    */
   public final void explodeLarge(double x, double y) {
      this.spawnExplosion(x, y);
      this.spawnParticles(x, y, 32, 0, 2);
      this.spawnParticles(x, y, 12, 1, 1);
   }

   public final void explodeMedium(double x, double y) {
      this.spawnExplosion(x, y);
      this.spawnParticles(x, y, 8, 0, 1);
   }

   public final void explodeSmall(double x, double y) {
      this.spawnExplosion(x, y);
      this.spawnParticles(x, y, 16, 0, 1);
   }

   public final void explodeBig(double x, double y) {
      this.spawnExplosion(x, y);
      this.spawnParticles(x, y, 24, 0, 2);
   }

   public final void explodeHuge(double x, double y) {
      this.spawnExplosion(x, y);
      this.spawnParticles(x, y, 32, 0, 3);
      this.spawnParticles(x, y, 16, 1, 2);
   }

   /**
    * Adds only 8 kind 0, size 0 particles, with no explosion sprite.
    */
   public final void sparkAt(double x, double y) {
      this.spawnParticles(x, y, 8, 0, 0);
   }
}
