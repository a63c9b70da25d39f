import engine.common.storage.SaveStorage;
import engine.common.text.TextRenderer;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenuScreen {

    // Main state
    static byte state = 0;
    /**
     * Goes up by one on every render call, whatever the state. After it wraps past
     * Integer.MAX_VALUE it turns negative, but x % 4 != 0 still hides the title prompt on one
     * frame in four.
     */
    static int frameCounter = 0;
    static boolean firstLaunch = true;

    // State codes
    static final byte STATE_MENU_ENTRY = 0;
    /**
     * handleMenuSelect switches on the raw numbers in menuOrder, not on these constants. Codes 4,
     * 5, 6, 7, 10 and 12 equal the matching constants, and 9 stands for continue, so renumbering a
     * constant means changing those arrays and cases together.
     */
    static final byte STATE_SOUND_IMAGE_PROMPT = 1;
    static final byte STATE_TITLE = 2;
    static final byte STATE_MAIN_LIST = 3;
    static final byte STATE_SOUND_TOGGLE = 4;
    static final byte STATE_HELP = 5;
    static final byte STATE_ABOUT = 6;
    static final byte STATE_MORE_GAMES = 7;
    static final byte STATE_INTRO = 8;
    static final byte STATE_NO_ARCHIVE = 9;
    static final byte STATE_NEW_GAME = 10;
    static final byte STATE_DETAIL = 11;
    static final byte STATE_EXIT_PROMPT = 12;
    static final byte STATE_LOCKED = 13;
    static final byte STATE_COPYRIGHT = 14;

    // Core objects
    Image[] uiImages;
    Image backgroundImage;
    /**
     * Two halves of the sound prompt art. renderSoundImagePrompt places one just above and one
     * just below the vertical center.
     */
    Image[] splashImages;
    GameView gameView;
    CMidlet midlet;
    /**
     * Non-null only between loadIntro and stopIntro; while it is null, renderIntro draws nothing.
     */
    FlashPlayer flashPlayer;
    /**
     * Index-parallel to wordImages, and selectedItem indexes both. Row i shows wordImages[i] and
     * triggers code menuOrder[i].
     */
    byte[] menuOrder;
    String infoText = "";

    // Internal fields
    byte phase;
    /**
     * Row cursor into menuOrder and wordImages. It wraps at both ends, and enter sets it to 1 when
     * a save exists.
     */
    byte selectedItem;
    /**
     * Each image holds two frames side by side. renderMainList clips to half the width, showing
     * the left half for a normal row and the right half for the selected one.
     */
    Image[] wordImages;
    /**
     * Each entry is a title and a body. The bodies hold #r markers, like infoText, and go
     * unchanged to the text box.
     */
    static String[][] helpTexts = {
            {
                    "\u64cd\u4f5c\u8bf4\u660e",
                    "\u53d8\u8eab\u524d#r\u884c\u8d70       \u6570\u5b57\u952e2468\uff0c\u65b9\u5411\u952e\u4e0a\u4e0b\u5de6\u53f3#r\u653b\u51fb       \u6570\u5b57\u952e5\uff0c\u5bfc\u822a\u952e\u4e2d\u952e#r\u7ffb\u6eda\u653b\u51fb       \u8fde\u7eed\u6309\u6570\u5b57\u952e46\u6216\u65b9\u5411\u952e\u5de6\u53f3\u4e24\u4e0b#r\u5207\u6362\u6b66\u5668   \u6570\u5b57\u952e3#r\u62a4\u4f53\u653b\u51fb   \u6570\u5b57\u952e1#r\u9053\u5177\u5feb\u6377\u952e \u6570\u5b57\u952e79*##r\u53d8\u8eab\u540e#r\u6280\u80fd\u5feb\u6377\u952e \u6570\u5b57\u952e79*##r"
            },
            {
                    "\u89c4\u5219\u8bf4\u660e",
                    "\u653b\u51fb\u8bf4\u660e#r\u4e3b\u89d2\u7684\u4e24\u628a\u5200\u5206\u522b\u9488\u5bf9\u4e0d\u540c\u7c7b\u578b\u7684\u654c\u4eba\uff0c\u767d\u8272\u7684\u5200\u653b\u51fb\u666e\u901a\u654c\u4eba\uff0c\u7ea2\u8272\u7684\u5200\u653b\u51fb\u9644\u4f53\u654c\u4eba\uff0c\u4f7f\u7528\u4e0d\u6b63\u786e\u7684\u5200\u653b\u51fb\u654c\u4eba\u83b7\u5f97\u7684\u7ecf\u9a8c\u503c\u4ee5\u53ca\u653b\u51fb\u529b\u90fd\u4f1a\u51cf\u534a\uff0c\u6e38\u620f\u4e2d\u6309\u6570\u5b57\u952e3\u5207\u6362\u6b66\u5668\u3002#r\u8fde\u51fb\u8bf4\u660e#r\u6e38\u620f\u4e2d\u8fde\u7eed\u51fb\u4e2d\u654c\u4eba\u5c06\u7d2f\u8ba1\u8fde\u51fb\u6570\uff0c\u5f53\u653b\u51fb\u95f4\u65ad6\u79d2\u4e4b\u540e\u7d2f\u8ba1\u5c31\u4f1a\u505c\u6b62\u3002#r\u9053\u5177\u8bf4\u660e#r\u5173\u5361\u4e2d\u83b7\u5f97\u7684\u9053\u5177\u5206\u4e3a\u4e24\u79cd\u7c7b\u578b\uff0c\u56de\u590d\u578b\u548c\u8f85\u52a9\u653b\u51fb\u578b\uff0c\u83b7\u5f97\u9053\u5177\u540e\u53ef\u4ee5\u5728\u9053\u5177\u680f\u4e2d\u5c06\u5176\u5b89\u88c5\u5728\u5feb\u6377\u952e\u4e0a\uff0c\u5728\u6e38\u620f\u8fc7\u7a0b\u4e2d\u968f\u65f6\u4f7f\u7528\u3002#r\u5173\u5361\u89c4\u5219\u8bf4\u660e#r\u6e38\u620f\u4e2d\uff0c\u901a\u8fc7\u5173\u5361\u7684\u65b9\u6cd5\u662f\u6d88\u706d\u6240\u6709\u5173\u5361\u5185\u7684\u654c\u4eba\uff0c\u8fd9\u6837\u5c31\u4f1a\u51fa\u73b0\u5173\u5361\u901a\u8fc7\u7684\u63d0\u793a\uff0c\u5173\u5361\u4e2d\u6d88\u706d\u4e0d\u540c\u7684\u654c\u4eba\u80fd\u51fa\u73b0\u5206\u652f\u8def\u7ebf\uff0c\u5206\u652f\u8def\u7ebf\u4e2d\u4f1a\u6709\u4e0d\u540c\u7684\u5267\u60c5\u4ee5\u53ca\u9053\u5177\u3002#r\u5b8c\u6210\u5ea6#r\u6bcf\u4e00\u4e2a\u5927\u7684\u5173\u5361\u4e2d\u90fd\u6709\u5206\u652f\u8def\u7ebf\uff0c\u8d70\u8fc7\u6240\u6709\u7684\u5206\u652f\u8def\u7ebf\u4e4b\u540e\u4f1a\u8fbe\u5230100%\u5b8c\u6210\u5ea6\uff0c\u8fbe\u5230100%\u5b8c\u6210\u5ea6\u4f1a\u5f00\u542f\u67d0\u4e9b\u5173\u5361\u3002#r\u5173\u5361\u8bc4\u4ef7#r\u6e38\u620f\u4e2d\uff0c\u8fde\u51fb\u6b21\u6570\u3001\u88ab\u653b\u51fb\u6b21\u6570\u3001\u6740\u654c\u6570\u4f1a\u5f71\u54cd\u8fc7\u5173\u7684\u8bc4\u4ef7\uff0c\u60f3\u8981\u83b7\u5f97\u66f4\u597d\u7684\u8bc4\u4ef7\u5c31\u52aa\u529b\u5236\u9020\u66f4\u9ad8\u7684\u8fde\u51fb\u6570\uff0c\u51cf\u5c11\u88ab\u653b\u51fb\u6b21\u6570\uff0c\u6740\u6389\u6240\u6709\u654c\u4eba\u5427\uff01\u8fbe\u5230\u4e00\u5b9a\u5b8c\u6210\u5ea6\u624d\u80fd\u5f00\u542f\u67d0\u4e9b\u5173\u5361\u3002#r\u5173\u5361\u5f00\u542f#r\u6e38\u620f\u4e2d\u7684\u5173\u5361\u5728\u521d\u671f\u90fd\u662f\u5c01\u95ed\u7684\uff0c\u540e\u671f\u6709\u4e9b\u5173\u5361\u9700\u8981\u5c06\u4e0a\u4e00\u5173\u5361\u4e2d\u7684\u5b8c\u6210\u5ea6\u548c\u8bc4\u4ef7\u8fbe\u5230\u4e00\u5b9a\u7684\u8981\u6c42\u4e4b\u540e\u624d\u4f1a\u5f00\u542f\u3002"
            }
    };
    /**
     * 0 shows the list of help titles, 1 shows the paged body of helpIndex. Being static, it keeps
     * its value between visits to the help screen.
     */
    static byte helpMode = 0;
    /**
     * Selected help entry, from 0 to helpTexts.length - 1, wrapping at both ends.
     */
    static byte helpIndex = 0;
    /**
     * Decides what code 9 does in handleMenuSelect: start the saved game, or show the no-archive
     * screen.
     */
    boolean hasSave = false;
    /**
     * Created anew by each enter and released by dispose. It is drawn only in STATE_MENU_ENTRY.
     */
    private MenuPanel menu;
    private boolean sfxPending = false;
    /**
     * Alpha of the white intro flash. It steps by 20 and is clamped at 255 on the way up.
     */
    int fadeAlpha = 0;
    /**
     * 0 means rising, 1 means falling, 2 means the flash is over and no longer drawn.
     */
    byte fadeDirection = 0;
    /**
     * Last result of menu.handleKey. renderMenu copies it into ResourceUtil.musicOn once the panel
     * finishes.
     */
    boolean soundOn = false;

    /**
     * firstLaunch is static, so only the first instance plays the intro and starts at the
     * menu-entry state. Later instances open straight on the main list, which is drawn and handled
     * by STATE_MAIN_LIST.
     */
    public MainMenuScreen() {
        if (firstLaunch) {
            state = STATE_MENU_ENTRY;
            firstLaunch = false;
            // Starts the flash and IntroStage from the constructor, before enter sets gameView.
            // loadIntro uses only static GameView members, so that order works.
            loadIntro();
        } else {
            state = STATE_MAIN_LIST;
        }
    }

    public void enter(GameView gameView, CMidlet midlet) {
        // A new panel on every entry. dispose releases it, so enter and dispose go in pairs.
        menu = new MenuPanel(GameView.screenWidth, GameView.screenHeight, 3, ResourceUtil.menuGap, true);
        backgroundImage = null;
        phase = 0;
        selectedItem = 0;
        this.gameView = gameView;
        this.midlet = midlet;
        splashImages = new Image[2];
        splashImages[0] = ResourceUtil.loadImage("sound_0.dat");
        splashImages[1] = ResourceUtil.loadImage("sound_1.dat");
        // Slots 0 to 3 are title art used only by renderTitleArt; slots 4 to 9 feed the frame,
        // panel, corner and selector helpers.
        uiImages = new Image[10];
        uiImages[0] = ResourceUtil.loadImage("Menu_0.dat");
        uiImages[1] = ResourceUtil.loadImage("Menu_1.dat");
        uiImages[2] = ResourceUtil.loadImage("Menu_2.dat");
        uiImages[3] = ResourceUtil.loadImage("Menu_3.dat");
        uiImages[4] = ResourceUtil.loadImage("UI_12.dat"); // frame corners
        uiImages[5] = ResourceUtil.loadImage("UI_15.dat"); // background tile
        uiImages[6] = ResourceUtil.loadImage("UI_16.dat"); // panel corners
        uiImages[7] = ResourceUtil.loadImage("UI_13.dat"); // screen corner ornaments
        uiImages[8] = ResourceUtil.loadImage("UI_14.dat"); // bottom marker
        uiImages[9] = ResourceUtil.loadImage("UI_19.dat"); // menu selector
        // Set to true right before the test, so the seven-row layout below is the one built here.
        this.gameView.hasExtraWords = true;
        if (this.gameView.hasExtraWords) {
            // Code 7, which opens more games, appears only in this 7-row layout. Its word image
            // sits at index 2 to match. Both this array and wordImages must keep the same order
            // and length.
            menuOrder = new byte[]{10, 9, 7, 4, 5, 6, 12};
            wordImages = new Image[7];
            wordImages[0] = ResourceUtil.loadImage("Word_0.dat");
            wordImages[1] = ResourceUtil.loadImage("Word_1.dat");
            wordImages[2] = ResourceUtil.loadImage("Word_6.dat");
            wordImages[3] = ResourceUtil.loadImage("Word_2.dat");
            wordImages[4] = ResourceUtil.loadImage("Word_3.dat");
            wordImages[5] = ResourceUtil.loadImage("Word_4.dat");
            wordImages[6] = ResourceUtil.loadImage("Word_5.dat");
        } else {
            menuOrder = new byte[]{10, 9, 4, 5, 6, 12};
            wordImages = new Image[6];
            wordImages[0] = ResourceUtil.loadImage("Word_0.dat");
            wordImages[1] = ResourceUtil.loadImage("Word_1.dat");
            wordImages[2] = ResourceUtil.loadImage("Word_2.dat");
            wordImages[3] = ResourceUtil.loadImage("Word_3.dat");
            wordImages[4] = ResourceUtil.loadImage("Word_4.dat");
            wordImages[5] = ResourceUtil.loadImage("Word_5.dat");
        }
        // Cleared here and set only when continue is chosen. A new game therefore starts with
        // autoStart false.
        GameSettings.autoStart = false;
        // A first byte other than -1 in slot 1 counts as a save. The cursor then starts on row 1,
        // which holds code 9 in both layouts.
        if (SaveStorage.readSlot((byte) 1, 1)[0] != -1) {
            hasSave = true;
            selectedItem = 1;
        } else {
            hasSave = false;
        }
        ResourceUtil.musicName = "music1.mid";
    }

    /**
     * Call no render or handleKey after this, since most screens draw or read through gameView.
     */
    public void dispose() {
        gameView = null;
        menu.release();
    }

    /**
     * Starts two separate animations: the flash player, and IntroStage, which renderIntro draws in
     * a band during part of the flash.
     */
    public void loadIntro() {
        flashPlayer = new FlashPlayer();
        try {
            flashPlayer.load("/flash/m", 114);
            flashPlayer.load("/flash/SGflash.dat");
            flashPlayer.play();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        IntroStage.setSpeed(25);
        // Java's remainder keeps the sign of nextInt(), so each % 3 gives a value from -2 to 2,
        // which goes to ResourceUtil.pick before 1 or 2 is added.
        IntroStage.setup((byte) (ResourceUtil.pick(GameView.random.nextInt() % 3) + 1), (byte) (ResourceUtil.pick(GameView.random.nextInt() % 3) + 2), (short) 200, (byte) 1, 0, 0);
        IntroStage.start();
    }

    /**
     * Because of the null check, calling it again does not close the player a second time.
     * IntroStage.stop runs on every call.
     */
    public void stopIntro() {
        if (flashPlayer != null) {
            flashPlayer.close();
            flashPlayer = null;
        }
        IntroStage.stop();
    }

    private void renderIntro(Graphics graphics) {
        if (flashPlayer != null) {
            int centerX = GameView.screenWidth / 2;
            int centerY = GameView.screenHeight / 2;
            flashPlayer.draw(graphics, centerX, centerY);
            // white flash: fade in to full, then fade back out once
            if (flashPlayer.getFrame() >= 270 && fadeDirection != 2) {
                graphics.setColor(16777215);
                ResourceUtil.fillRect(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight, fadeAlpha);
                if (fadeDirection == 0) {
                    fadeAlpha += 20;
                } else if (fadeDirection == 1) {
                    fadeAlpha -= 20;
                }
                if (fadeAlpha <= 0) {
                    fadeDirection = 2;
                } else if (fadeAlpha >= 255) {
                    fadeAlpha = 255;
                    fadeDirection = 1;
                }
            }
            // From frame 229 to 269, IntroStage is drawn inside a band that leaves 68 pixels free
            // at the top and bottom, since the height is screenHeight - 2 * 68.
            if (flashPlayer.getFrame() >= 229 && flashPlayer.getFrame() < 270) {
                graphics.setClip(0, 68, GameView.screenWidth, GameView.screenHeight - 136);
                IntroStage.draw(graphics, 0, 0);
            }
            // Restores the full clip so the next frame and later drawing are not limited to the
            // band.
            graphics.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
            // When the flash finishes, the screen moves to the title art and scene 1 starts. After
            // this, the STATE_TITLE key handler stops the intro on the next key press.
            if (flashPlayer.isFinished()) {
                state = STATE_TITLE;
                // state changes first, so render stops calling renderIntro and enterScene runs
                // only once.
                gameView.enterScene(GameView.SCENE_TITLE);
            }
        }
    }

    public void render(Graphics graphics) {
        // Helpers such as renderMainList and drawFrame change the clip, so each frame starts again
        // from the full screen.
        graphics.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
        gameView.drawBackdrop(graphics);
        // Each state's drawing here must match its key handling in handleKey.
        // STATE_DETAIL and STATE_LOCKED have no case, so only the backdrop is drawn for them.
        switch (state) {
            case STATE_MENU_ENTRY:
                renderMenu(graphics);
                break;
            case STATE_SOUND_IMAGE_PROMPT:
                renderSoundImagePrompt(graphics);
                break;
            case STATE_TITLE:
                renderTitleArt(graphics);
                break;
            case STATE_MAIN_LIST:
                renderMainList(graphics);
                break;
            case STATE_SOUND_TOGGLE:
                renderMusicToggle(graphics);
                break;
            case STATE_HELP:
                drawFrame(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
                drawCornerArt(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
                renderHelpPage(graphics, gameView, 0, 0, GameView.screenWidth, GameView.screenHeight);
                break;
            case STATE_ABOUT:
                renderAbout(graphics);
                break;
            case STATE_MORE_GAMES:
                renderMoreGames(graphics);
                break;
            case STATE_INTRO:
                renderIntro(graphics);
                break;
            case STATE_NO_ARCHIVE:
                renderNoArchive(graphics);
                break;
            case STATE_NEW_GAME:
                renderNewGamePrompt(graphics);
                break;
            case STATE_EXIT_PROMPT:
                MenuPanel.renderExitPrompt(graphics);
                break;
            case STATE_COPYRIGHT:
                renderCopyright(graphics);
        }
        // Counted after drawing and also in states without a case, so the title blink keeps a
        // steady rate.
        ++frameCounter;
    }

    private void renderNoArchive(Graphics graphics) {
        drawFrame(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        drawCornerArt(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        // The text panel is inset 20 pixels from each screen edge.
        this.drawPanel(graphics, 20, 20, GameView.screenWidth - 40, GameView.screenHeight - 40);
        graphics.setColor(11905150);
        // Anchor 17 is Graphics.HCENTER | Graphics.TOP, so the text is centered across the screen
        // with its top 30 pixels above mid-height.
        TextRenderer.drawText(graphics, "\u65e0\u5b58\u6863", GameView.screenWidth / 2, GameView.screenHeight / 2 - 30, 11839357, 2300690, 17);
        gameView.drawOverlay(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
    }

    private void renderNewGamePrompt(Graphics graphics) {
        drawFrame(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        drawCornerArt(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        this.drawPanel(graphics, 20, 20, GameView.screenWidth - 40, GameView.screenHeight - 40);
        graphics.setColor(11905150);
        // Two centered lines, one 30 pixels above mid-height and one at mid-height. Confirming in
        // handleKey then starts the game with autoStart still false.
        TextRenderer.drawText(graphics, "\u5f00\u59cb\u65b0\u6e38\u620f", GameView.screenWidth / 2, GameView.screenHeight / 2 - 30, 11839357, 2300690, 17);
        TextRenderer.drawText(graphics, "\u4f1a\u8986\u76d6\u4e4b\u524d\u5b58\u6863", GameView.screenWidth / 2, GameView.screenHeight / 2, 11839357, 2300690, 17);
        gameView.drawBorder(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
    }

    private void renderMenu(Graphics graphics) {
        // The panel draws itself. handleKey passes keys to it in this same state, and the panel's
        // finished flag ends this step.
        menu.render(graphics);
        if (menu.finished) {
            state = STATE_INTRO;
            sfxPending = false;
            // Carries the choice made on the panel into the global music flag before the intro
            // starts.
            ResourceUtil.musicOn = soundOn;
        }
    }

    private void renderSoundImagePrompt(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
        // The top half's bottom edge sits on the center line and the lower half starts one pixel
        // below it. On a 240x320 screen with 100x40 images, the halves land at (70,120) and
        // (70,161).
        graphics.drawImage(splashImages[0], (GameView.screenWidth - splashImages[0].getWidth()) / 2, GameView.screenHeight / 2 - splashImages[0].getHeight(), 0);
        graphics.drawImage(splashImages[1], (GameView.screenWidth - splashImages[1].getWidth()) / 2, GameView.screenHeight / 2 + 1, 0);
        gameView.drawBorder(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
    }

    private void renderTitleArt(Graphics graphics) {
        graphics.drawImage(uiImages[0], 0, 0, 0);
        graphics.drawImage(uiImages[1], GameView.screenWidth / 2, GameView.screenHeight - 10, 17);
        // Placed at a fixed 100,115, whatever the screen size.
        graphics.drawImage(uiImages[2], 100, 115, 0);
        // blinking prompt
        if (frameCounter % 4 != 0) {
            graphics.drawImage(uiImages[3], GameView.screenWidth / 2, GameView.screenHeight - 50, 17);
        }
    }

    private void renderMainList(Graphics graphics) {
        this.drawFrame(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        this.drawCornerArt(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        int panelWidth = 100;
        int rowHeight = 40;
        int panelX = (GameView.screenWidth - panelWidth) / 2;
        // Centers the block of rows. On a 240x320 screen with seven rows of 40, panelY is (320 -
        // 280) / 2 = 20, and the panels sit at 20, 60, ..., 260, each 30 high.
        int panelY = (GameView.screenHeight - this.menuOrder.length * rowHeight) / 2;
        for (int index = 0; index < this.menuOrder.length; ++index) {
            // With panelX = 70 on a 240-wide screen and an 80-wide word image, wordX = 70 + 80 -
            // 20 - 2 = 128. The visible 40-pixel half then spans 128 to 168, inside the panel's 70
            // to 170.
            int wordX = panelX + (GameView.screenWidth - this.wordImages[index].getWidth()) / 2 - this.wordImages[index].getWidth() / 4 - 2;
            int wordY = panelY + index * rowHeight + 7;
            this.drawPanel(graphics, panelX, panelY + index * rowHeight, panelWidth, rowHeight - 10);
            // Clips to one frame, half the image's width, so only one half of the two-frame image
            // shows.
            graphics.setClip(wordX, wordY, this.wordImages[index].getWidth() / 2, this.wordImages[index].getHeight());
            if (index == this.selectedItem) {
                // Shifting the image left by half its width brings the right-hand frame under the
                // clip.
                graphics.drawImage(this.wordImages[index], wordX - this.wordImages[index].getWidth() / 2, wordY, 0);
                graphics.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
                // The selector sits just left of the panel and is drawn again with variant 2 at
                // the panel's right edge, the same variant used for right-hand frame corners.
                graphics.drawImage(this.uiImages[9], panelX - this.uiImages[9].getWidth(), wordY, 0);
                ResourceUtil.drawCorner(this.uiImages[9], graphics, 2, panelX + panelWidth, wordY);
            } else {
                graphics.drawImage(this.wordImages[index], wordX, wordY, 0);
            }
            // Resets the clip after each row so the next panel is drawn unclipped.
            graphics.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
        }
    }

    private void renderMoreGames(Graphics graphics) {
        MenuPanel.renderMoreGames(graphics);
    }

    private void renderMusicToggle(Graphics graphics) {
        this.drawFrame(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        this.drawCornerArt(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        // Reads the global flag on every frame, so a toggle in handleKey shows on the next frame.
        if (ResourceUtil.musicOn) {
            TextRenderer.drawText(graphics, "音乐：开", GameView.screenWidth / 2, GameView.screenHeight / 2, 0xFFFFFF, 0, 17);
        } else {
            TextRenderer.drawText(graphics, "音乐：关", GameView.screenWidth / 2, GameView.screenHeight / 2, 0xFFFFFF, 0, 17);
        }
        this.gameView.drawBorder(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
    }

    public static void renderHelpPage(Graphics graphics, GameView view, int x, int y, int width, int height) {
        switch (helpMode) {
            case 0:
                graphics.setColor(0xFFFFFF);
                // 1 | 16 is HCENTER | TOP, the same anchor the other calls write as 17.
                graphics.drawString("游戏帮助", GameView.screenWidth / 2, y + 2, 1 | 16);
                for (int index = 0; index < helpTexts.length; ++index) {
                    graphics.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
                    // Titles are spaced 30 pixels apart, starting 50 pixels below y.
                    TextRenderer.drawText(graphics, helpTexts[index][0], GameView.screenWidth / 2, y + 50 + index * 30, 0, 0xFFFFFF, 17);
                    if (helpIndex == index) {
                        // Puts the marker 20 pixels left of where the centered title's text
                        // begins, taken from the font's string width.
                        TextRenderer.drawMarker(graphics, GameView.screenWidth / 2 - GameView.font.stringWidth(helpTexts[index][0]) / 2 - 20, y + 53 + index * 30, 4467273, 0xFFFFFF, 5);
                    }
                }
                view.drawBorder(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
                break;
            case 1:
                graphics.setColor(0xFFFFFF);
                graphics.drawString(helpTexts[helpIndex][0], GameView.screenWidth / 2, y + 2, 17);
                // The body is loaded only while the text box is idle. Callers reset the box before
                // showing a new body, or the old text stays.
                if (view.textBox.isIdle()) {
                    // The page height is rounded down to a whole number of lines. With height 320
                    // and a 16-pixel line that gives 270 / 16 = 16 lines, or 256 pixels.
                    view.textBox.setText(helpTexts[helpIndex][1], width - 20, (height - 50) / view.textBox.lineHeight() * view.textBox.lineHeight(), false, 0, 16777215);
                }
                view.textBox.draw(graphics, x + 10, y + 30);
                // Page numbers appear only when the body needs more than one page.
                if (view.textBox.pageCount() > 1) {
                    graphics.drawString("" + view.textBox.pageIndex() + " / " + view.textBox.pageCount(), GameView.screenWidth / 2, y + height - 25, 17);
                }
                view.drawOverlay(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        }
    }

    public static void handleHelpKey(int key, GameView view) {
        switch (helpMode) {
            case 0:
                // 50 and 52 are the keypad 2 and 4 key codes; 1 and 2 are Canvas UP and LEFT.
                if (key == 50 || key == 1 || key == 52 || key == 2) {
                    // The pre-decrement changes helpIndex before the test. With two entries,
                    // moving up from 0 gives -1, which wraps to 1.
                    helpIndex = --helpIndex < 0 ? (byte) (helpTexts.length - 1) : helpIndex;
                }
                // 56 and 54 are keypad 8 and 6; 6 and 5 are Canvas DOWN and RIGHT.
                if (key == 56 || key == 6 || key == 54 || key == 5) {
                    helpIndex = ++helpIndex > helpTexts.length - 1 ? (byte) 0 : helpIndex;
                }
                // Back from the title list depends on GameView.saveMode. Mode 3 sets the view's
                // selectedSlot to 0, mode 2 returns to the main list, and any other value leaves
                // state as it is.
                if (key == -7) {
                    view.textBox.reset();
                    if (GameView.saveMode == 3) {
                        view.selectedSlot = 0;
                    } else if (GameView.saveMode == 2) {
                        state = STATE_MAIN_LIST;
                    }
                }
                // 53 is keypad 5 and 8 is Canvas FIRE. Resetting the box makes renderHelpPage load
                // the chosen body on the next frame.
                if (key == 53 || key == 8 || -6 == key) {
                    helpMode = 1;
                    view.textBox.reset();
                }
                break;
            case 1:
                if (key == 50 || key == 1) {
                    view.textBox.prevPage();
                }
                if (key == 56 || key == 6) {
                    view.textBox.nextPage();
                }
                // Resets the box and goes back to the title list, where the next confirm loads a
                // body again.
                if (key == -7) {
                    view.textBox.reset();
                    helpMode = 0;
                }
        }
    }

    private void renderAbout(Graphics graphics) {
        this.drawFrame(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        this.drawCornerArt(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        graphics.setColor(0xFFFFFF);
        graphics.drawString("关　于", GameView.screenWidth / 2, 2, 17);
        this.gameView.drawOverlay(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
        // Text is set once per visit. handleMenuSelect resets the box before entering, so the box
        // is idle on the first frame.
        if (this.gameView.textBox.isIdle()) {
            infoText = "游戏名称：#r曹操传-嗜血魔刀#r开发商：#r示例游戏工作室#r发行：样例互娱#r邮箱：support@publisher.example#r客服电话：4000000000";
            this.gameView.textBox.setText(this.infoText, GameView.screenWidth - 20, (GameView.screenHeight - 50) / this.gameView.textBox.lineHeight() * this.gameView.textBox.lineHeight(), false, 0, 16777215);
        }
        // Drawn 10 pixels in and 30 down, below the heading at y = 2.
        this.gameView.textBox.draw(graphics, 10, 30);
        if (this.gameView.textBox.pageCount() > 1) {
            graphics.drawString("" + this.gameView.textBox.pageIndex() + " / " + this.gameView.textBox.pageCount(), GameView.screenWidth / 2, GameView.screenHeight - 25, 17);
        }
    }

    public void handleKey(int key) {
        switch (state) {
            case STATE_MENU_ENTRY:
                // Passes a key to the panel only while GameView.menuReady is set and then clears
                // it, so one key is handled for each time the flag is set.
                if (GameView.menuReady) {
                    soundOn = menu.handleKey(key, -6, -7, 8, 53);
                    GameView.menuReady = false;
                }
                break;
            case STATE_SOUND_IMAGE_PROMPT:
                // Confirm turns music on and -7 turns it off; both lead to the intro.
                if (key == 8 || -6 == key || key == 53) {
                    ResourceUtil.musicOn = true;
                    state = STATE_INTRO;
                }
                if (key == -7) {
                    ResourceUtil.musicOn = false;
                    state = STATE_INTRO;
                }
                break;
            case STATE_TITLE:
                // Any key leaves the title. stopIntro frees the flash here, not when the intro
                // ends.
                state = STATE_MAIN_LIST;
                stopIntro();
                break;
            case STATE_MAIN_LIST:
                handleMenuSelect(key);
                break;
            case STATE_SOUND_TOGGLE:
                if (key == 8 || -6 == key || key == 53) {
                    ResourceUtil.musicOn = !ResourceUtil.musicOn;
                }
                if (key == -7) {
                    state = STATE_MAIN_LIST;
                }
                break;
            case STATE_HELP:
                handleHelpKey(key, gameView);
                break;
            case STATE_ABOUT:
                if (key == 50 || key == 1) {
                    gameView.textBox.prevPage();
                }
                if (key == 56 || key == 6) {
                    gameView.textBox.nextPage();
                }
                if (key == -7) {
                    gameView.textBox.reset();
                    state = STATE_MAIN_LIST;
                }
                break;
            case STATE_MORE_GAMES:
                // key is reused for the panel's result: 0 goes back to the list, 1 exits, and any
                // other value keeps this screen.
                key = MenuPanel.handleMoreGamesKey(key, -6, -7, 8, 53, midlet);
                if (key == 0) {
                    state = STATE_MAIN_LIST;
                } else if (key == 1) {
                    midlet.exit();
                }
                break;
            case STATE_INTRO:
                // Skipping the intro goes to the title without stopping the flash. The title key
                // handler stops it later.
                if (key == 8 || -6 == key || key == 53) {
                    state = STATE_TITLE;
                }
                break;
            case STATE_NO_ARCHIVE:
                if (key == -7) {
                    state = STATE_MAIN_LIST;
                }
                break;
            case STATE_NEW_GAME:
                if (key == -6 || key == 8 || key == 53) {
                    // Starts the game with the autoStart value enter left as false, unlike
                    // continue.
                    GameView.switchScene(GameView.SCENE_GAME);
                }
                if (key == -7) {
                    state = STATE_MAIN_LIST;
                }
                break;
            case STATE_EXIT_PROMPT:
                key = MenuPanel.handleExitPromptKey(key, -6, -7, 8, 53, midlet);
                if (key == 0) {
                    state = STATE_MAIN_LIST;
                } else if (key == 1) {
                    midlet.exit();
                }
                break;
            case STATE_LOCKED:
                if (key == -7) {
                    state = STATE_MAIN_LIST;
                    // Resets the shared text box so the next text screen loads fresh content.
                    this.gameView.textBox.reset();
                }
                break;
            case STATE_COPYRIGHT:
                this.handleNavKey(key);
        }
    }

    public void onKeyReleased(int key) {
    }

    private void handleMenuSelect(int key) {
        if (key == 50 || key == 1) {
            // Wraps using wordImages.length, which is valid only while it equals menuOrder.length.
            // In the seven-row layout, up from row 0 moves to row 6, code 12.
            selectedItem = --selectedItem < 0 ? (byte) (wordImages.length - 1) : selectedItem;
        }
        if (key == 56 || key == 6) {
            selectedItem = ++selectedItem > wordImages.length - 1 ? (byte) 0 : selectedItem;
        }
        if (key == 53 || key == 8 || -6 == key) {
            // Switches on the code, not the row. For example, row 2 in the seven-row layout holds
            // code 7 and opens the more-games screen.
            switch (menuOrder[selectedItem]) {
                case 9:
                    if (hasSave) {
                        // Sets autoStart before the scene switch so the game scene sees it.
                        GameSettings.autoStart = true;
                        GameView.switchScene(GameView.SCENE_GAME);
                    } else {
                        state = STATE_NO_ARCHIVE;
                    }
                    break;
                case 10:
                    state = STATE_NEW_GAME;
                    break;
                case 4:
                    state = STATE_SOUND_TOGGLE;
                    break;
                case 6:
                    state = STATE_ABOUT;
                    // Resetting makes renderAbout load infoText on the first frame of the about
                    // screen.
                    gameView.textBox.reset();
                    break;
                case 7:
                    state = STATE_MORE_GAMES;
                    break;
                case 5:
                    state = STATE_HELP;
                    // Resets the text box so the help body is loaded fresh; helpMode and helpIndex
                    // keep their values from the last visit.
                    gameView.textBox.reset();
                    break;
                case 12:
                    state = STATE_EXIT_PROMPT;
            }
        }
    }

    public void renderCopyright(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
        graphics.setColor(0xFFFFFF);
        graphics.drawString("版权声明", GameView.screenWidth >> 1, 10, 17);
        String notice = "您正在使用的应用程序由示例游戏工作室开发，并拥有其全部知识产权和版权。此应用程序为演示版本，只提供于合作伙伴演示使用，任何未经本公司授权的传播和使用行为，本公司都将追究其相关的法律责任。";
        if (gameView.textBox.isIdle()) {
            // The page height is rounded to a multiple of 25, not to the text box's line height.
            // With a 320-pixel screen, 270 / 25 = 10, giving 250 pixels.
            gameView.textBox.setText(notice, GameView.screenWidth - 20, (GameView.screenHeight - 50) / 25 * 25, false, 0, 16777215);
        }
        gameView.textBox.draw(graphics, 10, 30);
        if (gameView.textBox.pageCount() > 1) {
            graphics.drawString("" + gameView.textBox.pageIndex() + " / " + gameView.textBox.pageCount(), GameView.screenWidth / 2, GameView.screenHeight - 25, 17);
        }
        gameView.drawFooter(graphics, 0, 0, GameView.screenWidth, GameView.screenHeight);
    }

    public void handleNavKey(int key) {
        if (key == 50 || key == 1) {
            gameView.textBox.prevPage();
        }
        if (key == 56 || key == 6) {
            gameView.textBox.nextPage();
        }
        if (key == -6 || key == 8 || key == 53) {
            state = STATE_SOUND_IMAGE_PROMPT;
            gameView.textBox.reset();
        }
        if (key == -7) {
            midlet.exit();
        }
    }

    private void drawFrame(Graphics graphics, int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
        // The <= bound adds one extra tile to cover any remainder. For width 240 and a 32-pixel
        // tile, 240 / 32 = 7, so columns 0 to 7 cover 256 pixels, and the clip trims them to 240.
        for (int column = 0; column <= width / this.uiImages[5].getWidth(); ++column) {
            for (int row = 0; row <= height / this.uiImages[5].getHeight(); ++row) {
                // Tile positions start at the screen origin, not at x; every caller here passes
                // 0,0.
                graphics.drawImage(this.uiImages[5], column * this.uiImages[5].getWidth(), row * this.uiImages[5].getHeight(), 0);
            }
        }
        graphics.setColor(0);
        // Five nested one-pixel outlines, inset 0 to 4. The outer and inner ones are black, insets
        // 1 and 3 share one color, and inset 2 has its own.
        graphics.drawRect(x, y, width - 1, height - 1);
        graphics.drawRect(x + 4, y + 4, width - 9, height - 9);
        graphics.setColor(4929832);
        graphics.drawRect(x + 1, y + 1, width - 3, height - 3);
        graphics.drawRect(x + 3, y + 3, width - 7, height - 7);
        graphics.setColor(2695189);
        graphics.drawRect(x + 2, y + 2, width - 5, height - 5);
        // Corner variants 0, 1, 2 and 3 go to the top-left, bottom-left, top-right and
        // bottom-right, judging by the positions passed.
        ResourceUtil.drawCorner(this.uiImages[4], graphics, 0, x, y);
        ResourceUtil.drawCorner(this.uiImages[4], graphics, 1, x, y + height - this.uiImages[4].getHeight());
        ResourceUtil.drawCorner(this.uiImages[4], graphics, 2, x + width - this.uiImages[4].getWidth(), y);
        ResourceUtil.drawCorner(this.uiImages[4], graphics, 3, x + width - this.uiImages[4].getWidth(), y + height - this.uiImages[4].getHeight());
        // Leaves the full-screen clip in place for callers that draw next.
        graphics.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
    }

    public void drawPanel(Graphics graphics, int x, int y, int width, int height) {
        graphics.setColor(4206884);
        // Fills inside a two-pixel border that the lines below draw, between the four corner
        // images.
        graphics.fillRect(x + 2, y + 2, width - 5, height - 5);
        ResourceUtil.drawCorner(this.uiImages[6], graphics, 0, x, y);
        ResourceUtil.drawCorner(this.uiImages[6], graphics, 2, x + width - this.uiImages[6].getWidth(), y);
        ResourceUtil.drawCorner(this.uiImages[6], graphics, 1, x, y + height - this.uiImages[6].getHeight());
        ResourceUtil.drawCorner(this.uiImages[6], graphics, 3, x + width - this.uiImages[6].getWidth(), y + height - this.uiImages[6].getHeight());
        graphics.setColor(1117195);
        // A dark outer edge runs between the corners on all four sides, then two lighter lines
        // inside it, at offsets 1 and 2 from each edge.
        graphics.drawLine(x + this.uiImages[6].getWidth(), y, x + width - this.uiImages[6].getWidth(), y);
        graphics.drawLine(x + this.uiImages[6].getWidth(), y + height - 1, x + width - this.uiImages[6].getWidth(), y + height - 1);
        graphics.drawLine(x, y + this.uiImages[6].getHeight(), x, y + height - this.uiImages[6].getHeight());
        graphics.drawLine(x + width - 1, y + this.uiImages[6].getHeight(), x + width - 1, y + height - this.uiImages[6].getHeight());
        graphics.setColor(6113334);
        graphics.drawLine(x + this.uiImages[6].getWidth(), y + 1, x + width - this.uiImages[6].getWidth(), y + 1);
        graphics.drawLine(x + this.uiImages[6].getWidth(), y + 2, x + width - this.uiImages[6].getWidth(), y + 2);
        graphics.drawLine(x + this.uiImages[6].getWidth(), y + height - 2, x + width - this.uiImages[6].getWidth(), y + height - 2);
        graphics.drawLine(x + this.uiImages[6].getWidth(), y + height - 3, x + width - this.uiImages[6].getWidth(), y + height - 3);
        graphics.drawLine(x + 1, y + this.uiImages[6].getHeight(), x + 1, y + height - this.uiImages[6].getHeight());
        graphics.drawLine(x + 2, y + this.uiImages[6].getHeight(), x + 2, y + height - this.uiImages[6].getHeight());
        graphics.drawLine(x + width - 2, y + this.uiImages[6].getHeight(), x + width - 2, y + height - this.uiImages[6].getHeight());
        graphics.drawLine(x + width - 3, y + this.uiImages[6].getHeight(), x + width - 3, y + height - this.uiImages[6].getHeight());
    }

    private void drawCornerArt(Graphics graphics, int x, int y, int width, int height) {
        ResourceUtil.drawCorner(this.uiImages[7], graphics, 0, x, y);
        ResourceUtil.drawCorner(this.uiImages[7], graphics, 1, x, y + height - this.uiImages[7].getHeight());
        ResourceUtil.drawCorner(this.uiImages[7], graphics, 2, x + width - this.uiImages[7].getWidth(), y);
        ResourceUtil.drawCorner(this.uiImages[7], graphics, 3, x + width - this.uiImages[7].getWidth(), y + height - this.uiImages[7].getHeight());
        // The bottom marker is drawn twice, meeting at the horizontal center: variant 0 ends at
        // width / 2 and variant 2 starts there.
        ResourceUtil.drawCorner(this.uiImages[8], graphics, 0, x + width / 2 - this.uiImages[8].getWidth(), y + height - this.uiImages[8].getHeight());
        ResourceUtil.drawCorner(this.uiImages[8], graphics, 2, x + width / 2, y + height - this.uiImages[8].getHeight());
    }
}
