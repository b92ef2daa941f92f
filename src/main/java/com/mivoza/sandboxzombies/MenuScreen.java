/*
 * Runs the title-menu screen: a randomly populated background level plays under a slowly breathing
 * zoom while menu text and buttons are drawn on top and touches are handled. Navigation is a small
 * state machine in which every change records the outgoing state in fromState, sets the new
 * menuState and resets transition to 0. simulate then advances transition, and renderUI slides the
 * outgoing submenu off-screen while the incoming one slides in. All layout is computed once in the
 * constructor, in inches from the screen size, and cached in fields that renderWeighted reapplies
 * every frame. onSwapTo must run before simulate or render, because it creates the level and the
 * pan vector they use.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.Gdx;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.TextTextured;
import com.mivoza.elliotutil.UITextured;
import com.mivoza.sandboxzombies.terrain.Terrain;

public class MenuScreen extends Screen{

    /**
     * Extra inches beyond the top or bottom screen edge where renderWeighted parks items at
     * transition 0, so each item is fully hidden. It also sets the tutorial prompt height as a
     * fraction of the half-screen height.
     */
    public static final float TRANSITION_OFFSET = 0.3f;

    /**
     * Starting size of a new level, in grid cells, as shown on the level-size submenu.
     */
    public static final int DEFAULT_LEVEL_WIDTH = 14;
    public static final int DEFAULT_LEVEL_HEIGHT = 12;
    /**
     * Without the unlock, width stays within MIN_WIDTH..MAX_NON_IAP_WIDTH (7..16) and height
     * within 7..14. With it, the upper limits become MAX_TOTAL_WIDTH and MAX_TOTAL_HEIGHT (25 x
     * 20).
     */
    public static final int MAX_NON_IAP_WIDTH = 16;
    public static final int MAX_NON_IAP_HEIGHT = 14;
    public static final int MIN_WIDTH = 7;
    public static final int MIN_HEIGHT = 7;
    public static final int MAX_TOTAL_WIDTH = 25;
    public static final int MAX_TOTAL_HEIGHT = 20;

    private static final String TITLE_TEXT = "SANDBOX ZOMBIES";
    private static final String START_TEXT = "NEW LEVEL";
    private static final String CONTINUE_TEXT = "CONTINUE";
    private static final String ABOUT_TEXT = "ABOUT";
    private static final String IAP_TEXT = "UNLOCK EXTRAS";
    public static final String TUTORIAL_BUTTON_TEXT = "TUTORIAL";

    /**
     * A null entry yields no TextTextured, but it still takes a row slot in prepareAboutMenu, so
     * it shows as a blank line.
     */
    private static final String[] ABOUT_TEXT_ITEMS = { "GAME BY:", "DANIEL WRIGHT", null,  "PLAYTESTERS:", "Alice Mercer", "Tom Brandt", "Nina Fowler", "Oscar Pell", "Rita Voss", "Dean Hollis", "Mara Hollis", "Jun \"Max\" Park", "Ivo Lind", "Clara Hunt", "Evan Marsh"};
    /**
     * Parallel to ABOUT_TEXT_ITEMS by index and passed as the third TextTextured argument for each
     * line, so both arrays must keep the same length and order.
     */
    private static final boolean[] ABOUT_TEXT_COLOR = { true, false, false, true, false, false, false, false, false, false, false, false, false, false, false };
    private static final String BUY_TEXT = "UNLOCK";
    private static final String THANKS_TEXT = "THANKS FOR SUPPORTING THE GAME!";
    private static final String NO_INTERNET_TEXT = "ERROR CHECKING IAP";
    private static final String QUERYING_INTERNET_TEXT = "CHECKING FOR IAP...";

    private static final String RESTORE_IAP_BUTTON_TEXT1 = "Purchase";
    private static final String RESTORE_IAP_BUTTON_TEXT2 = "Restore";
    private static final String COULD_NOT_RESTORE_TEXT_1 = "COULD NOT";
    private static final String COULD_NOT_RESTORE_TEXT_2 = "RESTORE";

    /**
     * Rows are built by prepareUnlock, which passes true as the third TextTextured argument for
     * even indices and false for odd ones, so the flag alternates down the list.
     */
    private static final String[] IAP_TEXT_ITEMS = {"Unlock the full version", "10 NEW WEAPONS", "5 NEW UNIT TYPES", "8 NEW TURRET TYPES", "2 NEW TERRAIN TYPES", "LEVEL SIZES OF UP TO 25 x 20", "SUPPORT THE DEVELOPER!", "PLEASE?"};
    private static final String LEVEL_SIZE_TITLE = "LEVEL SIZE";
    private static final String LEVEL_SIZE_START = "START";
    private static final String LEVEL_SIZE_WIDTH_TITLE = "WIDTH";
    private static final String LEVEL_SIZE_HEIGHT_TITLE = "HEIGHT";
    public static final String TUTORIAL_PROMPT = "TUTORIAL?";
    public static final String TUTORIAL_CONFIRM = "SURE";
    public static final String TUTORIAL_DENY = "NAH";

    private static final String NOW_ON_IOS_TEXT = "Now on ios!";

    /**
     * The background zoom swings by this fraction of zoomBase. With a sine between -1 and 1, zoom
     * ranges from 0.85 to 1.15 times zoomBase.
     */
    public static final float ZOOM_AMPLITUDE = 0.15f;
    private static final float ZOOM_CYCLE_LENGH = 4.0f;

    /**
     * Seconds per submenu slide, since simulate adds frame dt to transition.
     */
    public static final float TRANSITION_DURATION = 0.5f;
    /**
     * Accumulated seconds since construction, used only as the input to the zoom sine.
     */
    private float timePassed = 0;
    /**
     * Counts up from 0 after each state change and is clamped to exactly TRANSITION_DURATION by
     * simulate. renderUI compares it with != to tell whether a slide is still running.
     */
    private float transition = 0;

    private TextTextured title;
    private float titleY;
    private TextTextured start;
    private TextTextured cont;
    private TextTextured tutorialButton;
    private E_Vector tutorialButtonPos;
    private float startY;
    private float continueY;
    private TextTextured about;
    private float aboutY;
    private TextTextured iap;
    private float iapY;
    private TextTextured thanks; // displayed instead of iap when it is unlocked
    private TextTextured noInternet; // displayed instead of unlock button when there is no internet connection
    private TextTextured queryingInternet; // displayed instead of no internet button when the game is actively checking for an internet connection
    private TextTextured version;
    private E_Vector versionPos;

    /**
     * One shared instance per look. The four size buttons below point at these objects rather than
     * owning copies, which works because renderWeighted positions a sprite and draws it straight
     * away.
     */
    private UITextured decrementGrey;
    private UITextured decrementBrown;
    private UITextured decrementPressed;
    private UITextured incrementGrey;
    private UITextured incrementBrown;
    private UITextured incrementLocked;
    private UITextured incrementPressed;

    /**
     * Index-aligned with ABOUT_TEXT_ITEMS, with null slots left where the text is null;
     * aboutItemsYLocs keeps the rest y for each slot.
     */
    private TextTextured[] aboutItems;
    private float[] aboutItemsYLocs;
    /**
     * Index-aligned with IAP_TEXT_ITEMS, with iapItemYLocs holding each row's rest y.
     */
    private TextTextured[] iapItems;
    private float[] iapItemYLocs;
    private TextTextured buy;
    private float buyY;

    private TextTextured couldNotRestore1;
    private TextTextured couldNotRestore2;
    private float couldNotRestoreY1;
    private float couldNotRestoreY2;

    private TextTextured restoreIAPButton1;
    private E_Vector restoreIAPButtonPos1;
    private TextTextured restoreIAPButton2;
    private E_Vector restoreIAPButtonPos2;

    private TextTextured levelSizeStart;
    private TextTextured levelSizeTitle;
    private float levelSizeTitleYLoc;
    private TextTextured levelSizeHeightTitle;
    private TextTextured levelSizeWidthTitle;
    private float levelSizeSubtitleYLoc;
    private TextTextured levelSizeHeight;
    private TextTextured levelSizeWidth;
    private float levelSizeButtonsYLoc;

    /**
     * Each one is reassigned to one of the shared sprites above by updateWidthButtons,
     * updateHeightButtons and the drag handler, so which sprite it points at encodes the button's
     * enabled, capped, locked or pressed look.
     */
    private UITextured widthIncrement;
    private UITextured widthDecrement;
    private UITextured heightIncrement;
    private UITextured heightDecrement;
    /**
     * Side length of the square size buttons and the text height of the width and height number
     * labels.
     */
    private float levelSizeButtonHeight;
    private float heightDecrementX;
    private float heightIncrementX;
    private float widthIncrementX;
    private float widthDecrementX;
    private float levelSizeStartY;
    private float heightX;
    /**
     * Centre x of the width and height columns on the level-size submenu. The increment and
     * decrement buttons are placed relative to these.
     */
    private float widthX;

    private TextTextured outOnIos;
    private E_Vector outNowOnIosPos;

    private E_Vector twitterLoc;

    /**
     * The live background scene, replaced on every onSwapTo and destroyed on onSwapFrom.
     */
    private Level level;

    /**
     * zoom is recomputed each simulate from zoomBase and the sine. pan is the camera offset whose
     * x is animated during slides into and out of the game. All three are read through getScaling,
     * getGameLocX and getGameLocY.
     */
    private float zoom;
    private float zoomBase;
    private E_Vector pan;
    private GameScreen gameScreen;

    /**
     * menuState is the submenu being shown or slid in, and fromState is the one sliding out.
     * fromState starts as ENTERING_GAME, which draws nothing, and simulate uses it to slide the
     * background pan in on the first frames.
     */
    private MenuState menuState = MenuState.MENU;
    private MenuState fromState = MenuState.ENTERING_GAME;
    private Renderer renderer;
    /**
     * Set by a tap on the unlock button and consumed on the next simulate, so the purchase is
     * started from the update loop rather than from the touch handler.
     */
    private boolean buyIAPFlag = false;
    /**
     * Chosen on the level-size submenu and passed to every GameScreen that switchToGame creates.
     */
    private int levelWidth;
    private int levelHeight;
    private static final float VERSION_NUMBER_HEIGHT = 0.15f;
    public static final float TWITTER_ICON_WIDTH = 0.5f;

    /**
     * Intentionally leaves screenShake unchanged, so the menu camera never shakes.
     */
    @Override
    public void getScreenshake(E_Vector screenShake) {
        // Menu screen has no screenshake
    }

    @Override
    public PostProcessEffect currentPostProcessEffect() {
        // Only the first queued effect of the background level is reported, and null is returned
        // when the list is empty.
        return level.postProcessEffects.isEmpty() ? null : level.postProcessEffects.get(0);
    }

    @Override
    public float time() {
        // Screen time follows the background level's own clock.
        return level.time;
    }

    /**
     * Sets fromState to ENTERING_GAME, so nothing slides out. renderSubmenu also skips the back
     * button while fromState is ENTERING_GAME, so the IAP view shows no back arrow until the next
     * state change.
     */
    public void onIAPPressed(){
        menuState = MenuState.IAP;
        fromState = MenuState.ENTERING_GAME;
        transition = 0;
    }

    /**
     * Slides the IAP submenu out and the main menu in.
     */
    public void goMainMenuFromIAP() {
        fromState = MenuState.IAP;
        menuState = MenuState.MENU;
        transition = 0;
    }

    /**
     * Slides the IAP submenu out and shows the two-line restore-failure message.
     */
    public void goToRestoreError(){
        fromState = MenuState.IAP;
        menuState = MenuState.IAP_RESTORE_ERROR;
        transition = 0;
    }

    /**
     * backButtonLoc is the arrow's centre in inches. touchUp tests against these same fields
     * rather than the sprite.
     */
    private E_Vector backButtonScale;
    private E_Vector backButtonLoc;
    UITextured backButton;

    /**
     * prepareMainMenu must run first, because it creates the shared size-button sprites and
     * levelSizeButtonHeight that updateWidth and updateHeight use at the end.
     */
    public MenuScreen(Renderer renderer){

        this.renderer = renderer;

        levelWidth = DEFAULT_LEVEL_WIDTH;
        levelHeight = DEFAULT_LEVEL_HEIGHT;

        prepareMainMenu();
        prepareAboutMenu();
        prepareUnlock();

        //---------------------------------
        // IAP purchase / restore buttons

        restoreIAPButton1 = new TextTextured(RESTORE_IAP_BUTTON_TEXT1, 0.15f, false);
        // Both restore labels hug the left screen edge. The first is centred half a bottom-row
        // height above the bottom edge, and the second sits 0.15 inch higher, so together they
        // read as one two-line button. renderIAP draws them only on iOS.
        float restoreY1 = -ConcentricCore.screenHeightInches / 2f + MenuScreen.VERSION_NUMBER_HEIGHT / 2f;
        restoreIAPButton1.setLeftPos(new E_Vector(-ConcentricCore.screenWidthInches / 2f, restoreY1));
        restoreIAPButtonPos1 = restoreIAPButton1.getCenterPos();
        restoreIAPButton2 = new TextTextured(RESTORE_IAP_BUTTON_TEXT2, 0.15f, false);
        float restoreY2 = restoreY1 + 0.15f;
        restoreIAPButton2.setLeftPos(new E_Vector(-ConcentricCore.screenWidthInches / 2f, restoreY2));
        restoreIAPButtonPos2 = restoreIAPButton2.getCenterPos();

        //---------------------------------
        // Tutorial prompt button

        tutorialButton = new TextTextured(TUTORIAL_BUTTON_TEXT, 0.15f, false);
        // Same bottom-left spot as the first restore label. The two never appear together, because
        // the tutorial button belongs to the main menu and the restore labels to the IAP submenu.
        float tutY = -ConcentricCore.screenHeightInches / 2f + MenuScreen.VERSION_NUMBER_HEIGHT / 2f;
        tutorialButton.setLeftPos(new E_Vector(-ConcentricCore.screenWidthInches / 2f, tutY));
        tutorialButtonPos = tutorialButton.getCenterPos();

        // The prompt is capped at a fifth of the screen height and shrunk further if needed so it
        // fits 80% of the screen width. The two answers are 75% of that height.
        float promptHeight = Math.min(ConcentricCore.screenHeightInches / 5f, TextTextured.heightNeededForWidth(0.8f * ConcentricCore.screenWidthInches, TUTORIAL_PROMPT.length()));
        tutorialPrompt = new TextTextured(TUTORIAL_PROMPT, promptHeight, true);
        tutorialDeny = new TextTextured(TUTORIAL_DENY, promptHeight * 0.75f, false);
        tutorialConfirm = new TextTextured(TUTORIAL_CONFIRM, promptHeight * 0.75f, false);
        // Half the screen height times 0.3. For example, a 4-inch-tall screen puts the prompt
        // centre 0.6 inch above the middle.
        tutPromptY = ConcentricCore.screenHeightInches / 2f * TRANSITION_OFFSET;
        // The answers sit 1.25 prompt heights below the prompt. NAH ends a tenth of the screen
        // width left of centre and SURE starts a tenth right of it, leaving a gap of a fifth of
        // the width between them.
        float promptChoiceYLoc = tutPromptY - tutorialPrompt.height() * 1.25f;

        tutorialPrompt.setCenterPos(new E_Vector(0, tutPromptY));
        tutorialDeny.setRightPos(new E_Vector(-ConcentricCore.screenWidthInches / 10f, promptChoiceYLoc));
        tutorialConfirm.setLeftPos(new E_Vector(ConcentricCore.screenWidthInches / 10f, promptChoiceYLoc));

        // Cached because renderWeighted overwrites each label's centre every frame. The fixed rest
        // positions must therefore be captured here, before any rendering.
        tutConfirmLoc = tutorialConfirm.getCenterPos();
        tutDenyLoc = tutorialDeny.getCenterPos();

        //---------------------------------
        // Back button

        backButtonScale = new E_Vector(0.25f, 0.2840909f);
        // Centre chosen so the arrow's top-left corner sits GameScreen's button offsets in from
        // the top-left screen corner.
        backButtonLoc = new E_Vector(
            -ConcentricCore.screenWidthInches / 2f + GameScreen.BACK_BUTTON_OFFSET_X + backButtonScale.x / 2f,
            ConcentricCore.screenHeightInches / 2f - GameScreen.TOP_BUTTON_OFFSET_Y - backButtonScale.y / 2f
        );

        backButton = new UITextured(Atlas.BACK_ARROW_RECT, backButtonScale.x, backButtonScale.y);
        backButton.setPosInches(backButtonLoc);

        // Builds the initial number labels and picks the initial button sprites for the default 14
        // x 12 size.
        updateWidth();
        updateHeight();

    }

    private TextTextured tutorialPrompt;
    private TextTextured tutorialDeny;
    private TextTextured tutorialConfirm;
    private float tutPromptY;
    private E_Vector tutConfirmLoc;
    private E_Vector tutDenyLoc;
    private UITextured goldLock;

    /**
     * Lays out the main menu column, the bottom-row labels and the level-size submenu. The title
     * is capped at a fifth of the screen height and at 95/938 of the width; for example, a 6 x 3.4
     * inch screen gets min(0.68, 0.6077) = 0.6077 inch.
     */
    private void prepareMainMenu() {
        float width = ConcentricCore.screenWidthInches * 0.95f;
        float titleHeight = Math.min(ConcentricCore.screenHeightInches / 5f, ConcentricCore.screenWidthInches * 95 / 938);
        title = new TextTextured(TITLE_TEXT, titleHeight, true);
        // Puts the title's top edge a quarter of its height below the top of the screen.
        titleY = ConcentricCore.screenHeightInches / 2f - titleHeight * 0.75f;
        E_Vector titlePos = new E_Vector(0 ,titleY);
        title.setCenterPos(titlePos);
        // Vertical room from the bottom screen edge up to the title's lower edge, shared among the
        // option rows.
        float spaceLeft = ConcentricCore.screenHeightInches / 2f + titleY - titleHeight / 2f;
        // Option text height is the smallest of 90% of the title, the height that fits the longest
        // of three labels into 70% of the width, and the free room split into 5 row slots when a
        // save exists or 4 otherwise.
        float optionsHeight = Math.min(titleHeight * 0.9f, Math.min(TextTextured.heightNeededForWidth(ConcentricCore.screenWidthInches * 0.7f, Math.max(Math.max(IAP_TEXT.length(), START_TEXT.length()), ABOUT_TEXT.length())), spaceLeft / (ConcentricCore.saveExists ? 5 : 4)));
        start = new TextTextured(START_TEXT, optionsHeight, false);
        cont = new TextTextured(CONTINUE_TEXT, optionsHeight, false);
        about = new TextTextured(ABOUT_TEXT, optionsHeight, false);
        iap = new TextTextured(IAP_TEXT, optionsHeight, false);
        // Rows are 1.2 option heights apart, and the first row's top edge sits 0.1 option height
        // below the title.
        continueY = titleY - titleHeight / 2f -optionsHeight / 2f * 1.2f;
        // Without a save, NEW LEVEL takes the CONTINUE slot and every row below moves up one step.
        // cont is then left unplaced, but it is neither drawn nor hit-tested in that case.
        if(ConcentricCore.saveExists){
            cont.setCenterPos(new E_Vector( 0f, continueY));
            startY = continueY - optionsHeight * 1.2f;
        }else{
            startY = continueY;
        }
        start.setCenterPos(new E_Vector(0f, startY));
        aboutY = startY - optionsHeight * 1.2f;
        about.setCenterPos(new E_Vector(0f, aboutY));
        iapY = aboutY - optionsHeight * 1.2f;
        iap.setCenterPos(new E_Vector(0f, iapY));
        // The thanks, no-internet and checking labels replace the unlock label in its row
        // depending on IAP state. Each is shrunk to fit 90% of the width if the option height
        // would be too wide.
        thanks = new TextTextured(THANKS_TEXT, Math.min(optionsHeight, TextTextured.heightNeededForWidth(ConcentricCore.screenWidthInches * 0.9f, THANKS_TEXT.length())), true);
        thanks.setCenterPos(new E_Vector(0f, iapY));
        noInternet = new TextTextured(NO_INTERNET_TEXT, Math.min(optionsHeight, TextTextured.heightNeededForWidth(ConcentricCore.screenWidthInches * 0.9f, NO_INTERNET_TEXT.length())), true);
        noInternet.setCenterPos(new E_Vector(0f, iapY));
        queryingInternet = new TextTextured(QUERYING_INTERNET_TEXT, Math.min(optionsHeight, TextTextured.heightNeededForWidth(ConcentricCore.screenWidthInches * 0.9f, QUERYING_INTERNET_TEXT.length())), true);

        // Both bottom-row labels are VERSION_NUMBER_HEIGHT tall and centred half that height above
        // the bottom edge. The iOS note is centred horizontally and the version is right-aligned.
        outOnIos = new TextTextured(NOW_ON_IOS_TEXT, MenuScreen.VERSION_NUMBER_HEIGHT, false);
        outOnIos.setCenterPos(new E_Vector(0, -ConcentricCore.screenHeightInches / 2f + MenuScreen.VERSION_NUMBER_HEIGHT / 2f));
        outNowOnIosPos = outOnIos.getCenterPos();
        version = new TextTextured(ConcentricCore.versionName, VERSION_NUMBER_HEIGHT, true);
        version.setRightPos(new E_Vector(ConcentricCore.screenWidthInches / 2f, -ConcentricCore.screenHeightInches / 2f + VERSION_NUMBER_HEIGHT / 2f));
        versionPos = version.getCenterPos();

        // The level-size title fits 95% of the width, is capped at a fifth of the height, and has
        // its centre 0.65 of its height below the top edge.
        float levelSizeTitleHeight = Math.min(ConcentricCore.screenHeightInches / 5f, TextTextured.heightNeededForWidth(width, LEVEL_SIZE_TITLE.length()));
        levelSizeTitle = new TextTextured(LEVEL_SIZE_TITLE, levelSizeTitleHeight, true);
        levelSizeTitleYLoc = ConcentricCore.screenHeightInches / 2f - levelSizeTitleHeight * 0.65f;
        levelSizeTitle.setCenterPos(new E_Vector(0, levelSizeTitleYLoc));

        // Subtitle height is capped at 75% of the main title and a fifth of the screen height, and
        // must let the longer of WIDTH and HEIGHT fit half of the usable width.
        float levelSizeSubtitleHeight = Math.min(titleHeight * 0.75f, Math.min(ConcentricCore.screenHeightInches / 5f, TextTextured.heightNeededForWidth(width / 2f, Math.max(LEVEL_SIZE_WIDTH_TITLE.length(), LEVEL_SIZE_HEIGHT_TITLE.length()))));
        levelSizeWidthTitle = new TextTextured(LEVEL_SIZE_WIDTH_TITLE, levelSizeSubtitleHeight, false);
        levelSizeHeightTitle = new TextTextured(LEVEL_SIZE_HEIGHT_TITLE, levelSizeSubtitleHeight, false);

        /*
        Geometry for buttons is determined by height of buttons. X Locations of button and title x location are "defined points" in terms of button height
         */
        levelSizeButtonHeight = levelSizeSubtitleHeight;
        // Example with 0.4-inch buttons on a 6-inch-wide screen: side width min(2, 2.85) = 2, so
        // widthX = -1 with its buttons at -1.6 and -0.4, and heightX = 1 with its buttons at 0.4
        // and 1.6. That leaves a 0.4-inch gap between the two inner buttons.
        float levelSizeSideWidth = Math.min(levelSizeButtonHeight * 5, ConcentricCore.screenWidthInches / 2f * 0.95f);
        widthX = -levelSizeSideWidth / 2f;
        heightX = levelSizeSideWidth / 2f;
        widthDecrementX = widthX - levelSizeButtonHeight * 1.5f;
        widthIncrementX = widthX + levelSizeButtonHeight * 1.5f;
        heightIncrementX = heightX + levelSizeButtonHeight * 1.5f;
        heightDecrementX = heightX - levelSizeButtonHeight * 1.5f;
        // Spacing below the level-size title uses the main-menu title height. The button row sits
        // 1.2 subtitle heights below the subtitles.
        levelSizeSubtitleYLoc = levelSizeTitleYLoc - titleHeight * 1.2f;
        levelSizeButtonsYLoc = levelSizeSubtitleYLoc - levelSizeSubtitleHeight * 1.2f;

        // Square buttons, as tall as the subtitle text.
        E_Vector sizeButtonSize = new E_Vector(levelSizeButtonHeight, levelSizeButtonHeight);

        decrementGrey = new UITextured(AssetLoader.menuSpritesheet, Atlas.DECREMENT_GREY_RECT, sizeButtonSize.x, sizeButtonSize.y);
        decrementBrown = new UITextured(AssetLoader.menuSpritesheet, Atlas.DECREMENT_BROWN_RECT, sizeButtonSize.x, sizeButtonSize.y);
        incrementGrey = new UITextured(AssetLoader.menuSpritesheet, Atlas.INCREMENT_GREY_RECT, sizeButtonSize.x, sizeButtonSize.y);
        incrementBrown = new UITextured(AssetLoader.menuSpritesheet, Atlas.INCREMENT_BROWN_RECT, sizeButtonSize.x, sizeButtonSize.y);
        incrementLocked = new UITextured(AssetLoader.menuSpritesheet, Atlas.INCREMENT_LOCKED_RECT, sizeButtonSize.x, sizeButtonSize.y);
        decrementPressed = new UITextured(AssetLoader.menuSpritesheet, Atlas.DECREMENT_PRESSED_RECT, sizeButtonSize.x, sizeButtonSize.y);
        incrementPressed = new UITextured(AssetLoader.menuSpritesheet, Atlas.INCREMENT_PRESSED_RECT, sizeButtonSize.x, sizeButtonSize.y);

        // Room from the bottom edge up to the button row's lower edge. START is centred in it, at
        // most 70% of it tall and narrow enough to fit 80% of the width. It gets no position here;
        // renderWeighted gives it one on first draw.
        float levelSizeSpaceLeft = ConcentricCore.screenHeightInches / 2f + levelSizeButtonsYLoc - levelSizeButtonHeight / 2f;
        levelSizeStartY = -ConcentricCore.screenHeightInches / 2f + levelSizeSpaceLeft / 2f;
        levelSizeStart = new TextTextured(LEVEL_SIZE_START, Math.min(0.7f * levelSizeSpaceLeft, TextTextured.heightNeededForWidth(ConcentricCore.screenWidthInches * 0.8f, LEVEL_SIZE_START.length())), true);

        // 13:17 width-to-height aspect, scaled to half the option row height.
        E_Vector goldLockScale = new E_Vector(13f * optionsHeight / 17f, optionsHeight).scale(0.5f);
        goldLock = new UITextured(Atlas.LOCKED_ICON_RECT, goldLockScale.x, goldLockScale.y);
    }

    /**
     * Row height starts as 95% of the screen height split over all rows with a 1.1 gap ratio, then
     * shrinks until every non-null line fits 90% of the width. For example, 15 rows on a
     * 4-inch-tall screen start at 3.8 / 16.5 ≈ 0.23 inch.
     */
    private void prepareAboutMenu() {
        float aboutItemsSpace = ConcentricCore.screenHeightInches * 0.95f;
        float aboutItemGapRatio = 1.1f;
        float aboutItemsHeight = aboutItemsSpace / (ABOUT_TEXT_ITEMS.length * aboutItemGapRatio);
        for(String s : ABOUT_TEXT_ITEMS){
            if(s != null){
                aboutItemsHeight = Math.min(TextTextured.heightNeededForWidth(ConcentricCore.screenWidthInches * 0.9f, s.length()), aboutItemsHeight);
            }
        }
        aboutItems = new TextTextured[ABOUT_TEXT_ITEMS.length];
        E_Vector aboutItemsStartPos = new E_Vector(-ConcentricCore.screenWidthInches / 2f * 0.95f, aboutItemsSpace / 2f - aboutItemsHeight / 2f);
        aboutItemsYLocs = new float[ABOUT_TEXT_ITEMS.length];
        for(int i = 0; i < aboutItems.length; i ++ ){
            if(ABOUT_TEXT_ITEMS[i] != null){
                aboutItems[i] = new TextTextured(ABOUT_TEXT_ITEMS[i], aboutItemsHeight, ABOUT_TEXT_COLOR[i]);
                // Row i sits i gap-steps below the first row, whose top edge is at the top of the
                // 95% band. Null entries keep their step, which is what produces the blank line.
                aboutItemsYLocs[i] = aboutItemsStartPos.y - (i * aboutItemsHeight * aboutItemGapRatio);
                aboutItems[i].setLeftPos(new E_Vector(aboutItemsStartPos.x, aboutItemsYLocs[i]));
            }
        }
        twitterLoc = new E_Vector(-ConcentricCore.screenWidthInches / 2f + TWITTER_ICON_WIDTH, -ConcentricCore.screenHeightInches / 2f + 0.40764332f);
    }

    /**
     * Lays out the IAP submenu and the restore-error message. The base height fits UNLOCK into 95%
     * of the width and is capped at a fifth of the screen height.
     */
    private void prepareUnlock() {
        float width = ConcentricCore.screenWidthInches * 0.95f;
        float titleHeight = Math.min(ConcentricCore.screenHeightInches / 5, TextTextured.heightNeededForWidth(width, BUY_TEXT.length()));
        float buySizeRatio = 0.8f;
        float buySize = titleHeight * buySizeRatio;
        float restoreSize = titleHeight * 0.9f;
        buy = new TextTextured(BUY_TEXT, buySize, true);
        // The unlock button is 80% of the base height, with its centre 0.625 of its own height
        // above the bottom edge. That leaves a margin of an eighth of its height below it.
        buyY = -ConcentricCore.screenHeightInches / 2f + buySize / 2f * 1.25f;
        buy.setCenterPos(new E_Vector(0, buyY));

        // The two error lines are 90% of the base height and stacked so they meet at the screen's
        // vertical centre.
        couldNotRestore1 = new TextTextured(COULD_NOT_RESTORE_TEXT_1, restoreSize, true);
        couldNotRestore2 = new TextTextured(COULD_NOT_RESTORE_TEXT_2, restoreSize, true);
        couldNotRestoreY1 = restoreSize / 2f;
        couldNotRestoreY2 = -restoreSize / 2f;
        couldNotRestore1.setCenterPos(new E_Vector(0, couldNotRestoreY1));
        couldNotRestore2.setCenterPos(new E_Vector(0, couldNotRestoreY2));

        // Room above a base-height box centred on the unlock row.
        float spaceLeft = ConcentricCore.screenHeightInches / 2f - buyY - titleHeight / 2f;

        // Adds back the part of that box the smaller unlock button does not use, then keeps 80%
        // for the feature list. Rows are spaced 1.4 heights apart, and each row shrinks to fit 85%
        // of the width.
        float iapItemsSpace = (spaceLeft + titleHeight * 1.25f * (1f - buySizeRatio)) * 0.8f;
        float iapItemsHeight = iapItemsSpace / (IAP_TEXT_ITEMS.length * 1.4f);
        for(String s : IAP_TEXT_ITEMS){
            if(s != null){
                iapItemsHeight = Math.min(TextTextured.heightNeededForWidth(ConcentricCore.screenWidthInches * 0.85f, s.length()), iapItemsHeight);
            }
        }
        iapItems = new TextTextured[IAP_TEXT_ITEMS.length];
        // The first row's centre sits 1.25 row heights below the top edge. The list is
        // left-aligned at 85% of the half-width.
        E_Vector iapItemsStartPos = new E_Vector(- ConcentricCore.screenWidthInches / 2f * 0.85f, ConcentricCore.screenHeightInches / 2f - iapItemsHeight / 2f * 2.5f);
        iapItemYLocs = new float[IAP_TEXT_ITEMS.length];
        for(int i = 0; i < iapItems.length; i ++ ){
            if(IAP_TEXT_ITEMS[i] != null){
                iapItems[i] = new TextTextured(IAP_TEXT_ITEMS[i], iapItemsHeight, i % 2 == 0);
                iapItemYLocs[i] = iapItemsStartPos.y - (i * iapItemsHeight * 1.4f);
                iapItems[i].setLeftPos(new E_Vector(iapItemsStartPos.x, iapItemYLocs[i]));
            }
        }

    }

    private void setTerrain(Terrain terrain){
        level.setTerrain(terrain, terrain.getGridX(), terrain.getGridY());
    }

    /**
     * The current animated zoom, valid only after simulate has run at least once since onSwapTo.
     */
    public float getScaling(){
        return zoom;
    }

    public float getGameLocX() {
        return pan.x;
    }

    public float getGameLocY() {
        return pan.y;
    }

    /**
     * At the root menu, back quits the app through libGDX. Anywhere else it returns to the main
     * menu.
     */
    public void onBackPressed(){
        if(menuState == MenuState.MENU) {
            Gdx.app.exit();
        }else{
            goBack();
        }
    }

    /**
     * Always lands on MENU, with whatever was showing sliding out.
     */
    private void goBack(){
        fromState = menuState;
        transition = 0;
        menuState = MenuState.MENU;
    }

    public void render(){
        level.render(renderer.gameBatch);
    }

    /**
     * While sliding, both submenus are drawn with quadratic ease-in weights that run in opposite
     * directions: the incoming one from 0 to 1 and the outgoing one from 1 to 0. Once transition
     * equals TRANSITION_DURATION exactly, only the current submenu is drawn, at full weight.
     */
    public void renderUI(){
        if(transition != TRANSITION_DURATION){
            renderSubmenu(menuState, E_Math.easeIn(2, transition / (float)TRANSITION_DURATION));
            renderSubmenu(fromState, E_Math.easeIn(2, (TRANSITION_DURATION - transition) / (float)TRANSITION_DURATION));
        }else{
            renderSubmenu(menuState, 1);
        }
    }


    /**
     * Dispatches one submenu at the given weight. An unknown state is logged and drawn as the main
     * menu, and ENTERING_GAME draws nothing.
     */
    private void renderSubmenu(MenuState state, float percent){
        switch(state){
            case MENU: renderMenu(percent); break;
            case ABOUT: renderAbout(percent); break;
            case IAP: renderIAP(percent); break;
            case IAP_RESTORE_ERROR: renderIAPRestoreError(percent); break;
            case TUTORIAL_PROMPT: renderTutorial(percent); break;
            case LEVEL_SIZE: renderLevelSize(percent); break;
            case ENTERING_GAME: break;
            default: Logger.e("MenuScreen", "menuState not recognized: " + menuState); renderMenu(percent); break;
        }
        // The back arrow is drawn for every non-menu state unless the slide comes from
        // ENTERING_GAME. For example, going from MENU to ABOUT draws it in the ABOUT pass at
        // ABOUT's weight.
        if(state != MenuState.MENU && fromState != MenuState.ENTERING_GAME && state != MenuState.ENTERING_GAME) {
            renderWeighted(backButton, backButtonLoc.x, backButtonLoc.y, true, percent);
        }
    }

    /**
     * The title, NEW LEVEL and CONTINUE slide in from the top; the other main-menu items come from
     * the bottom.
     */
    private void renderMenu(float transition){
        renderWeighted(title, 0, titleY, true, transition);
        renderWeighted(start, 0, startY, true, transition);
        renderWeighted(about, 0, aboutY, false, transition);
        if(ConcentricCore.saveExists){
            renderWeighted(cont, 0, continueY, true, transition);
        }
        // The default label comes first and has no break, so an unrecognised state is logged and
        // then falls through to the LOCKED layout.
        switch(IAPManager.getIapState()){
            default: Logger.e("MenuScreen", "renderMenu does not recognize iapState: " + IAPManager.getIapState());
            case LOCKED:
                E_Vector goldLockScale = goldLock.getScaleInches();
                // Lock centres sit half the label width plus 0.7 lock widths from centre, leaving
                // 0.2 lock widths between each label edge and its lock.
                renderWeighted(goldLock, -iap.width() / 2f - goldLockScale.x * 0.7f, iapY, false, transition);
                renderWeighted(goldLock, iap.width() / 2f + goldLockScale.x * 0.7f, iapY, false, transition);
                renderWeighted(iap, 0, iapY, false, transition);
                break;
            case UNLOCKED: renderWeighted(thanks, 0, iapY, false, transition);
                break;
            case NO_INTERNET: renderWeighted(noInternet, 0, iapY, false, transition);
                break;
            case QUERYING: renderWeighted(queryingInternet, 0, iapY, false, transition);
                break;
        }

        renderWeighted(version, versionPos.x, versionPos.y, false, transition);
        renderWeighted(tutorialButton, tutorialButtonPos.x, tutorialButtonPos.y, false, transition);

        // The iOS note is drawn, and hit-tested by getButton, only on Android.
        if(ConcentricCore.platform == ConcentricCore.Platform.ANDROID) {
            renderWeighted(outOnIos, outNowOnIosPos.x, outNowOnIosPos.y, false, transition);
        }
    }
    /**
     * Each line is drawn centred at x 0, so only the row y values from prepareAboutMenu are
     * reused.
     */
    private void renderAbout(float transition){
        for(int i = 0; i < aboutItems.length; i ++ ){
            if(aboutItems[i] != null){
                renderWeighted(aboutItems[i], 0, aboutItemsYLocs[i], false, transition);
            }
        }
    }

    /**
     * Feature rows slide from the top and the unlock button from the bottom. The restore labels
     * appear only on iOS.
     */
    private void renderIAP(float transition){
        renderWeighted(this.buy, 0, buyY, false, transition);
        for(int i = 0; i < iapItems.length; i ++ ){
            if(iapItems[i] != null){
                renderWeighted(iapItems[i], 0, iapItemYLocs[i], true, transition);
            }
        }
        if(ConcentricCore.platform == ConcentricCore.Platform.IOS) {
            renderWeighted(restoreIAPButton1, restoreIAPButtonPos1.x, restoreIAPButtonPos1.y, false, transition);
            renderWeighted(restoreIAPButton2, restoreIAPButtonPos2.x, restoreIAPButtonPos2.y, false, transition);
        }
    }

    private void renderIAPRestoreError(float transition){
        renderWeighted(couldNotRestore1, 0, couldNotRestoreY1, true, transition);
        renderWeighted(couldNotRestore2, 0, couldNotRestoreY2, true, transition);
    }

    private void renderTutorial(float transition){
        renderWeighted(tutorialPrompt, 0, tutPromptY, true, transition);
        renderWeighted(tutorialConfirm, tutConfirmLoc.x, tutConfirmLoc.y, true, transition);
        renderWeighted(tutorialDeny, tutDenyLoc.x, tutDenyLoc.y, true, transition);
    }

    private void renderLevelSize(float transition){
        renderWeighted(levelSizeTitle, 0, levelSizeTitleYLoc, true, transition);
        renderWeighted(levelSizeWidthTitle, widthX, levelSizeSubtitleYLoc, true, transition);
        renderWeighted(levelSizeHeightTitle, heightX, levelSizeSubtitleYLoc, true, transition);
        renderWeighted(levelSizeWidth, widthX, levelSizeButtonsYLoc, false, transition);
        renderWeighted(levelSizeHeight, heightX, levelSizeButtonsYLoc, false, transition);

        renderWeighted(widthDecrement, widthDecrementX, levelSizeButtonsYLoc, false, transition);
        renderWeighted(widthIncrement, widthIncrementX, levelSizeButtonsYLoc, false, transition);
        renderWeighted(heightIncrement, heightIncrementX, levelSizeButtonsYLoc, false, transition);
        renderWeighted(heightDecrement, heightDecrementX, levelSizeButtonsYLoc, false, transition);

        renderWeighted(levelSizeStart, 0, levelSizeStartY, false, transition);
    }

    /**
     * The parked y is just beyond the top or bottom edge: half the screen height plus half the
     * item height plus TRANSITION_OFFSET. E_Math.weight blends from there to origY as transition
     * runs to 1. For example, on a 4-inch screen a 0.3-inch label from the top parks at 2.45.
     * Because the centre is overwritten here, hit tests read the last drawn position.
     */
    private void renderWeighted(TextTextured text, float x, float origY, boolean top, float transition){
        text.setCenterPos(new E_Vector(x, E_Math.weight(((top ? 1 : -1) * (ConcentricCore.screenHeightInches / 2f + text.height() / 2f + TRANSITION_OFFSET)), origY, transition)));
        text.render(renderer.uiBatch);
    }

    /**
     * Same as the text version, but it uses the sprite's inch scale for the parking distance and
     * setPosInches for placement.
     */
    private void renderWeighted(UITextured textured, float x, float origY, boolean top, float transition){
        textured.setPosInches(new E_Vector(x, E_Math.weight(((top ? 1 : -1) * (ConcentricCore.screenHeightInches / 2f + textured.getScaleInches().y / 2f + TRANSITION_OFFSET)), origY, transition)));
        textured.draw(renderer.uiBatch);
    }

    /**
     * Advances the background level, the slide timer, the pan animation, the zoom and any pending
     * purchase, in that order.
     */
    public void simulate(float dt){
        level.simulate(dt, false);
        timePassed += dt;

        // Transition scrolling
        if(transition < TRANSITION_DURATION){
            transition += dt;
            if(menuState == MenuState.ENTERING_GAME){
                // When leaving for the game, the weight runs from 1 to 0 with cubic ease-in, so
                // pan.x moves from the level-centred rest value out to twice the screen width in
                // level units. When arriving from ENTERING_GAME, the weight runs from 0 to 1 and
                // slides the background in.
                pan.x = E_Math.weight(-ConcentricCore.screenWidthPixels / zoom * 2f, level.width * -42 / 2, 1f - E_Math.easeIn(3, transition / TRANSITION_DURATION));
            }else if(fromState == MenuState.ENTERING_GAME){
                pan.x = E_Math.weight(-ConcentricCore.screenWidthPixels / zoom * 2f, level.width * -42 / 2, E_Math.easeIn(3, transition / TRANSITION_DURATION));
            }
            // On the frame the timer passes the end, it is clamped so renderUI stops drawing the
            // outgoing submenu. Then either control passes to the prepared GameScreen, or pan.x
            // snaps to its rest value.
            if(transition > TRANSITION_DURATION){
                transition = TRANSITION_DURATION;
                if(menuState == MenuState.ENTERING_GAME){
                    renderer.switchScreens(gameScreen);
                }else {
                    pan.x = level.width * -42 / 2;
                }
            }
        }

        // Zooming & panning
        zoom = zoomBase - E_Math.sin(timePassed / ZOOM_CYCLE_LENGH) * (zoomBase * ZOOM_AMPLITUDE);
        // Consumes the flag set by a tap on the unlock button so the purchase starts once.
        if(buyIAPFlag){
            IAPManager.initiatePurchase();
            buyIAPFlag = false;
        }
    }

    /**
     * Gives hover feedback for a finger dragged across the current submenu; touchUp is what acts.
     */
    void touchDragOnePointer(E_Vector prevRawPoint, E_Vector newRawPoint){
        E_Vector inchesPoint = findInchesPoint(newRawPoint);
        switch(menuState){
            case MENU:
                // On the main menu, only the label under the finger gets brown set and every other
                // listed label is cleared; NONE and VERSION clear them all.
                MenuButton button = getButton(inchesPoint);
                switch(button){
                    case START:
                        cont.brown = false;
                        start.brown = true;
                        about.brown = false;
                        iap.brown = false;
                        tutorialButton.brown = false;
                        noInternet.brown = false;
                        outOnIos.brown = false;
                        break;
                    case ABOUT:
                        cont.brown = false;
                        about.brown = true;
                        start.brown = false;
                        iap.brown = false;
                        tutorialButton.brown = false;
                        noInternet.brown = false;
                        outOnIos.brown = false;
                        break;
                    case IAP:
                        cont.brown = false;
                        iap.brown = true;
                        about.brown = false;
                        start.brown = false;
                        tutorialButton.brown = false;
                        noInternet.brown = false;
                        outOnIos.brown = false;
                        break;
                    case CONTINUE:
                        cont.brown = true;
                        iap.brown = false;
                        about.brown = false;
                        start.brown = false;
                        tutorialButton.brown = false;
                        noInternet.brown = false;
                        outOnIos.brown = false;
                        break;
                    case TUTORIAL:
                        cont.brown = false;
                        iap.brown = false;
                        about.brown = false;
                        start.brown = false;
                        tutorialButton.brown = true;
                        noInternet.brown = false;
                        outOnIos.brown = false;
                        break;
                    case NO_INTERNET:
                        cont.brown = false;
                        iap.brown = false;
                        about.brown = false;
                        start.brown = false;
                        tutorialButton.brown = false;
                        noInternet.brown = true;
                        outOnIos.brown = false;
                        break;
                    case IOS:
                        cont.brown = false;
                        iap.brown = false;
                        about.brown = false;
                        start.brown = false;
                        tutorialButton.brown = false;
                        noInternet.brown = false;
                        outOnIos.brown = true;
                        break;
                    default:
                        cont.brown = false;
                        iap.brown = false;
                        about.brown = false;
                        start.brown = false;
                        tutorialButton.brown = false;
                        noInternet.brown = false;
                        outOnIos.brown = false;
                        break;
                }
                break;
            case IAP:
                // Here brown is the resting look: the unlock label clears it while under the
                // finger. The restore pair turns brown only while touched, and the unlock label is
                // set back to brown at that point. Off iOS, moving off the unlock label leaves the
                // flags unchanged.
                if(within(inchesPoint, buy.getCenterPos(), buy.scale())){
                    buy.brown = false;
                    restoreIAPButton1.brown = false;
                    restoreIAPButton2.brown = false;
                }else if(ConcentricCore.platform == ConcentricCore.Platform.IOS){
                    if(within(inchesPoint, restoreIAPButton1.getCenterPos(), restoreIAPButton1.scale())
                            || within(inchesPoint, restoreIAPButton2.getCenterPos(), restoreIAPButton2.scale())){
                        buy.brown = true;
                        restoreIAPButton1.brown = true;
                        restoreIAPButton2.brown = true;
                    }else {
                        buy.brown = true;
                        restoreIAPButton1.brown = false;
                        restoreIAPButton2.brown = false;
                    }
                }
                break;
            case LEVEL_SIZE:
                // Resets all four sprites first, so only the button currently under the finger can
                // show the pressed look. A button already at its limit never shows as pressed.
                updateHeightButtons();
                updateWidthButtons();
                if(within(inchesPoint, widthDecrementX, levelSizeButtonsYLoc, widthDecrement.getScaleInches())){
                    if(levelWidth > MIN_WIDTH) {
                        widthDecrement = decrementPressed;
                    }
                }else if(within(inchesPoint, widthIncrementX, levelSizeButtonsYLoc, widthIncrement.getScaleInches())){
                    if(levelWidth < (IAPManager.isIapUnlocked() ? MAX_TOTAL_WIDTH : MAX_NON_IAP_WIDTH)) {
                        widthIncrement = incrementPressed;
                    }
                }else if(within(inchesPoint, heightDecrementX, levelSizeButtonsYLoc, heightDecrement.getScaleInches())){
                    if(levelHeight > MIN_HEIGHT) {
                        heightDecrement = decrementPressed;
                    }
                }else if(within(inchesPoint, heightIncrementX, levelSizeButtonsYLoc, heightIncrement.getScaleInches())){
                    if(levelHeight < (IAPManager.isIapUnlocked() ? MAX_TOTAL_HEIGHT : MAX_NON_IAP_HEIGHT)) {
                        heightIncrement = incrementPressed;
                    }
                }
                // START has a position only after it has been drawn once, so this check is guarded
                // by hasPos.
                if(levelSizeStart.hasPos() && within(inchesPoint, levelSizeStart.getCenterPos(), levelSizeStart.scale())){
                    levelSizeStart.brown = false;
                }else{
                    levelSizeStart.brown = true;
                }
                break;
        }
    }

    void touchDragTwoPointers(E_Vector prevRawPoint1, E_Vector newRawPoint1, E_Vector prevRawPoint2, E_Vector newRawPoint2) {
        // Nothign on menu screen
    }

    /**
     * A secondary finger lifting is treated like a normal lift.
     */
    void pointerUp(E_Vector rawPoint){
        touchUp(rawPoint);
    }

    void touchDown(E_Vector rawPoint){
        findInchesPoint(rawPoint);
    }

    /**
     * A lift performs the action for whatever lies under it in the current submenu.
     */
    void touchUp(E_Vector rawPoint){

        E_Vector inchesPoint = findInchesPoint(rawPoint);

        // The back test accepts any point left of the arrow's centre plus one width and above its
        // centre minus one height. That is the whole top-left corner, reaching half a button past
        // its right and bottom edges.
        if(menuState != MenuState.MENU && inchesPoint.x < backButtonLoc.x + backButtonScale.x && inchesPoint.y > backButtonLoc.y - backButtonScale.y ){
            // goBack sets menuState to MENU, so the switch below then treats the same point as a
            // main-menu tap.
            goBack();
        }

        switch(menuState){
            case MENU:
                switch (getButton(inchesPoint)) {
                    case START:
                        // The first NEW LEVEL tap offers the tutorial while
                        // ConcentricCore.promptTutorial is set; otherwise it goes straight to the
                        // size picker.
                        if (ConcentricCore.promptTutorial) {
                            swapTo(MenuState.TUTORIAL_PROMPT);
                        } else {
                            swapTo(MenuState.LEVEL_SIZE);
                        }
                        break;
                    case ABOUT:
                        swapTo(MenuState.ABOUT);
                        break;
                    case IAP:
                        swapTo(MenuState.IAP);
                        break;
                    case CONTINUE:
                        switchToGame(GameMode.CONTINUE);
                        break;
                    case TUTORIAL:
                        switchToGame(GameMode.TUTORIAL);
                        ConcentricCore.endTutorialPrompt();
                        break;
                    case NO_INTERNET:
                        IAPManager.recheck();
                        break;
                    case IOS:
                        Logger.l("MenuScreen", "Pressed IOS button");
                        Gdx.net.openURI("http://itunes.apple.com/app/idAPP_ID");
                        break;
                }
                // Clears the hover highlights that the drag handler may have left on.
                iap.brown = false;
                about.brown = false;
                start.brown = false;
                tutorialButton.brown = false;
                outOnIos.brown = false;
                break;
            case ABOUT:
                // Every tap on the About screen spawns a turtle in the background level. The
                // counter lives on ConcentricCore, so leaving the screen does not reset it. On the
                // twentieth spawn, while ConcentricCore.turtleGun is still false, the flag is set
                // and the flying effect plays once.
                level.spawnCreature(Creature.CreatureType.TURTLE);
                ConcentricCore.turtleSpawn++;
                if(!ConcentricCore.turtleGun && ConcentricCore.turtleSpawn >= 20){
                    ConcentricCore.turtleGun = true;
                    level.addVisualEffect(new FlyingTurtleEffect(level), true);
                }
                break;
            case IAP:
                // Defers the purchase to simulate through buyIAPFlag and slides back to the main
                // menu in the same tap.
                if(within(inchesPoint, buy.getCenterPos(), buy.scale())) {
                    buyIAPFlag = true;
                    about.brown = false;
                    start.brown = false;
                    swapTo(MenuState.MENU);
                }else if(ConcentricCore.platform == ConcentricCore.Platform.IOS) {
                    if (within(inchesPoint, restoreIAPButton1.getCenterPos(), restoreIAPButton1.scale()) || within(inchesPoint, restoreIAPButton2.getCenterPos(), restoreIAPButton2.scale())) {
                        IAPManager.initiateRestore();
                    }
                }
                // Restores the resting highlight described in the drag handler.
                restoreIAPButton1.brown = false;
                restoreIAPButton2.brown = false;
                buy.brown = true;
                break;
            case TUTORIAL_PROMPT:
                // Either answer ends the prompt, so it is not offered again. Taps elsewhere are
                // ignored.
                if(within(inchesPoint, tutorialConfirm.getCenterPos(), tutorialConfirm.scale())){
                    ConcentricCore.endTutorialPrompt();
                    switchToGame(GameMode.TUTORIAL);
                }else if(within(inchesPoint, tutorialDeny.getCenterPos(), tutorialDeny.scale())){
                    ConcentricCore.endTutorialPrompt();
                    swapTo(MenuState.LEVEL_SIZE);
                }
                break;
            case LEVEL_SIZE:
                // Limits are checked at tap time against the current unlock state. For example, a
                // locked width of 16 ignores increments, but once unlocked it can climb to 25.
                if(within(inchesPoint, widthDecrementX, levelSizeButtonsYLoc, widthDecrement.getScaleInches())){
                    if(levelWidth > MIN_WIDTH) {
                        levelWidth--;
                        updateWidth();
                    }
                }else if(within(inchesPoint, widthIncrementX, levelSizeButtonsYLoc, widthIncrement.getScaleInches())){
                    if(levelWidth < (IAPManager.isIapUnlocked() ? MAX_TOTAL_WIDTH : MAX_NON_IAP_WIDTH)) {
                        levelWidth++;
                        updateWidth();
                    }
                }else if(within(inchesPoint, heightDecrementX, levelSizeButtonsYLoc, heightDecrement.getScaleInches())){
                    if(levelHeight > MIN_HEIGHT) {
                        levelHeight--;
                        updateHeight();
                    }
                }else if(within(inchesPoint, heightIncrementX, levelSizeButtonsYLoc, heightIncrement.getScaleInches())){
                    if(levelHeight < (IAPManager.isIapUnlocked() ? MAX_TOTAL_HEIGHT : MAX_NON_IAP_HEIGHT)) {
                        levelHeight++;
                        updateHeight();
                    }
                }else if(within(inchesPoint, levelSizeStart.getCenterPos(), levelSizeStart.scale())){
                    switchToGame(GameMode.NEW_LEVEL);
                }
                // Refreshes the sprites, because the drag handler may have left a pressed sprite
                // in place.
                updateHeightButtons();
                updateWidthButtons();
                levelSizeStart.brown = true;
                break;
        }
    }

    Renderer getRenderer() {
        return renderer;
    }

    /**
     * Records the current state as the one sliding out and restarts the slide.
     */
    private void swapTo(MenuState newState) {
        fromState = menuState;
        menuState = newState;
        transition = 0;
    }

    private void updateWidth(){
        // Rebuilds the number label at button height each time the value changes.
        levelSizeWidth = new TextTextured("" + levelWidth, levelSizeButtonHeight, false);
        updateWidthButtons();
    }

    /**
     * The increment sprite is brown below the cap. At the cap it is grey when unlocked, since the
     * limit is final, and the locked sprite otherwise. For example, width 16 without the unlock
     * shows the lock, and with it stays brown until 25. Decrement is brown above 7 and grey at it.
     */
    public void updateWidthButtons(){
        if(IAPManager.isIapUnlocked()){
            if(levelWidth < MAX_TOTAL_WIDTH) {
                widthIncrement = incrementBrown;
            }else{
                widthIncrement = incrementGrey;
            }
        }else{
            if(levelWidth < MAX_NON_IAP_WIDTH) {
                widthIncrement = incrementBrown;
            }else{
                widthIncrement = incrementLocked;
            }
        }
        if(levelWidth > MIN_WIDTH){
            widthDecrement = decrementBrown;
        }else{
            widthDecrement = decrementGrey;
        }
    }

    private void updateHeight(){
        // Height counterpart of updateWidth.
        levelSizeHeight = new TextTextured("" + levelHeight, levelSizeButtonHeight, false);
        updateHeightButtons();
    }

    /**
     * Same rules as updateWidthButtons, using the height limits 7, 14 and 20.
     */
    private void updateHeightButtons(){
        if(IAPManager.isIapUnlocked()){
            if(levelHeight < MAX_TOTAL_HEIGHT) {
                heightIncrement = incrementBrown;
            }else{
                heightIncrement = incrementGrey;
            }
        }else{
            if(levelHeight < MAX_NON_IAP_HEIGHT) {
                heightIncrement = incrementBrown;
            }else{
                heightIncrement = incrementLocked;
            }
        }
        if(levelHeight > MIN_HEIGHT){
            heightDecrement = decrementBrown;
        }else{
            heightDecrement = decrementGrey;
        }
    }

    /**
     * Checks buttons in a fixed order and returns the first hit. IAP counts only while LOCKED,
     * NO_INTERNET only in that state, CONTINUE only with a save, and IOS only on Android.
     * Positions come from the last drawn frame, so a label mid-slide is hit where it was drawn.
     */
    private MenuButton getButton(E_Vector inchesPoint){
        return (within(inchesPoint, start.getCenterPos(), start.scale()) ? MenuButton.START :
                (within(inchesPoint, about.getCenterPos(), about.scale()) ? MenuButton.ABOUT :
                (within(inchesPoint, iap.getCenterPos(), iap.scale()) && IAPManager.getIapState() == IAPManager.IapState.LOCKED ? MenuButton.IAP :
                (within(inchesPoint, noInternet.getCenterPos(), noInternet.scale()) && IAPManager.getIapState() == IAPManager.IapState.NO_INTERNET ? MenuButton.NO_INTERNET :
                (within(inchesPoint, tutorialButton.getCenterPos(), tutorialButton.scale()) ? MenuButton.TUTORIAL :
                (within(inchesPoint, version.getCenterPos(), version.scale()) ? MenuButton.VERSION :
                (ConcentricCore.saveExists && within(inchesPoint, cont.getCenterPos(), cont.scale()) ? MenuButton.CONTINUE :
                (ConcentricCore.platform == ConcentricCore.Platform.ANDROID && within(inchesPoint, outOnIos.getCenterPos(), outOnIos.scale()) ? MenuButton.IOS :
                MenuButton.NONE))))))));
    }

    /**
     * Axis-aligned box centred on buttonPos and buttonScale in size. Comparisons are strict, so a
     * point exactly on an edge misses.
     */
    private boolean within(E_Vector point, E_Vector buttonPos, E_Vector buttonScale){
        return point.x > buttonPos.x - buttonScale.x / 2f && point.x < buttonPos.x + buttonScale.x / 2f && point.y > buttonPos.y - buttonScale.y / 2f && point.y < buttonPos.y + buttonScale.y / 2f;
    }

    /**
     * Takes an explicit centre because the shared size-button sprites cannot hold a separate
     * position for each of the four buttons.
     */
    private boolean within(E_Vector point, float buttonPosX, float buttonPosY, E_Vector buttonScale){
        return point.x > buttonPosX - buttonScale.x / 2f && point.x < (buttonScale.x / 2f + buttonPosX) && point.y > buttonPosY - buttonScale.y / 2f && point.y < (buttonScale.y / 2f + buttonPosY);
    }

    /**
     * Builds the GameScreen immediately with the chosen size and mode. simulate hands over to it
     * once the slide into ENTERING_GAME completes.
     */
    private void switchToGame(GameMode mode){
        gameScreen = new GameScreen(renderer, mode, levelWidth, levelHeight);
        fromState = menuState;
        menuState = MenuState.ENTERING_GAME;
        transition = 0;
    }

    /**
     * Pausing leaves the menu state, timers and background level untouched.
     */
    @Override
    public void onPause() {
        // Nothing to do here
    }

    @Override
    public void onResume() {
        // Nothing to do here
    }


    /**
     * Every visit builds a fresh 16 x 10 background level. zoomBase makes the level's height, at
     * 42 per cell, fill the screen height in pixels.
     */
    public void onSwapTo(){
        level = Level.create(16, 10);
        zoomBase = ConcentricCore.screenHeightPixels / (level.height * 42f);
        populateLevel();
        pan = new E_Vector(-ConcentricCore.screenWidthPixels / zoom / 2f, level.height * -42 / 2);
    }

    @Override
    public void onSwapFrom() {
        // Releases the background level; onSwapTo creates a new one on the next visit.
        level.destroy();
    }

    /**
     * Picks one of eight preset scenes from E_Math.randPos() scaled by 8 and truncated. Any index
     * outside 0 to 7 is logged and falls back to the standard scene.
     */
    private void populateLevel(){
        int i = (int)(E_Math.randPos() * 8);
        switch(i){
            case 0:
                MenuLevels.standardLevel(level);
                break;
            case 1:
                MenuLevels.ghostsLevel(level);
                break;
            case 2:
                MenuLevels.teleSpawnerLevel(level);
                break;
            case 3:
                MenuLevels.mindNinjaLevel(level);
                break;
            case 4:
                MenuLevels.injectorLevel(level);
                break;
            case 5:
                MenuLevels.fourWayWarLevel(level);
                break;
            case 6:
                MenuLevels.witchLevel(level);
                break;
            case 7:
                MenuLevels.nightSwarmLevel(level);
                break;
            default:
                Logger.e("MenuScreen", "populdateLevel generated an invalid index: " + i);
                MenuLevels.standardLevel(level);
                break;
        }
    }

    /**
     * ENTERING_GAME draws nothing and marks the slide out to the game.
     */
    private enum MenuState {
        MENU,
        ABOUT,
        IAP,
        IAP_RESTORE_ERROR,
        TUTORIAL_PROMPT,
        ENTERING_GAME,
        LEVEL_SIZE
    }

    /**
     * What getButton found under a point. touchUp has no action for NONE or VERSION.
     */
    private enum MenuButton {
        START,
        ABOUT,
        IAP,
        NONE,
        TUTORIAL,
        CONTINUE,
        VERSION,
        NO_INTERNET, IOS
    }

    /**
     * Passed to GameScreen to choose between a new level, the tutorial, or resuming the save.
     */
    public enum GameMode {
        NEW_LEVEL,
        TUTORIAL,
        CONTINUE
    }

}
