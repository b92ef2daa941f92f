/*
 * Main menu. A title sits in a slider near the top with a vertical column of menu buttons below
 * it, changelog and privacy buttons sit in the bottom corners, and a version label sits at the
 * bottom centre. rebuildButtons chooses the column's buttons from save state, premium state and
 * the IAP toggle. It runs on construction, on resume and after the debug IAP actions. render
 * recomputes sizes and positions every frame. onTouchUp hit-tests the buttons in a fixed order to
 * change page, open the privacy page or change premium state, and other gestures go to the root
 * container.
 */
package app.screens;

import app.creature.GameScreen;

import com.badlogic.gdx.Gdx;

import app.save.SaveManager;

import java.util.Iterator;

import app.ui.TextLabel;
import app.ui.BoxLayout;
import app.ui.PercentWrapper;
import app.ui.LabelWidget;
import app.ui.ButtonWidget;
import app.ui.SliderWidget;
import app.ui.WidgetContainer;

import app.screen.StageWrapper;
import app.screen.MultiListener;
import app.screen.RenderContext;
import app.screen.ScreenManager;
import app.screen.Viewport;
import app.screen.Config;
import app.screen.Log;

import app.game.MenuScreen;

import app.menu.MenuButton;

import colors.Palette;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import geom.Orientation;
import geom.Vec2;

import util.MathUtil;

public class HomeScreen extends BaseScreen {
    /**
     * Set at the end of each render. Before the first one the title has no position, so
     * drawBackground draws nothing on the first frame.
     */
    private boolean layoutDone = false;
    private final GameScreen context;
    private NinePatch background;
    private final TextLabel titleText;
    private PercentWrapper titleBox;
    /**
     * Top-level container that receives forwarded input and is drawn and updated each frame.
     * rebuildButtons resets its children.
     */
    private final WidgetContainer root;
    private final BoxLayout buttonGroup;
    private PercentWrapper buttonPanel;
    private final MenuButton newLevelButton;
    private final MenuButton continueButton;
    private final MenuButton unlockButton;
    private final MenuButton settingsButton;
    private final MenuButton loadButton;
    private final MenuButton consumeIapButton;
    private final MenuButton forgetIapButton;
    private final ButtonWidget changelogButton;
    private final ButtonWidget privacyButton;
    private final LabelWidget<Object> versionLabel;
    /**
     * Shown in the button column in place of the unlock button when premium is active and the IAP
     * toggle is off.
     */
    LabelWidget<Object> unlockedLabel;

    public HomeScreen(ScreenManager gameatlas, MenuScreen menuscreen, GameScreen context) {
        super(gameatlas, menuscreen);
        this.context = context;
        Viewport viewport = context.context.viewport;
        this.background = new NinePatch(context.getCore().getAtlas().findRegion("ui/buttons/empty"), 10, 10, 10, 10);
        this.titleText = new TextLabel("SANDBOX ZOMBIES", 1.0f, true, context.context.viewport);
        this.titleBox = new SliderWidget(gameatlas, new StageWrapper(this.titleText), new Vec2<>(0.0f, 0.35f), viewport);
        this.root = new WidgetContainer();
        this.buttonGroup = new BoxLayout(Orientation.VERTICAL);
        this.buttonPanel = new SliderWidget(gameatlas, this.buttonGroup, new Vec2<>(0.0f, 0.15f), viewport);
        BitmapFont renderer = context.getCore().getFont();
        this.newLevelButton = new MenuButton(context, "New Level", "ui/icons/weapons/mop");
        this.continueButton = new MenuButton(context, "Continue", "ui/icons/zombie");
        this.unlockButton = new MenuButton(context, "Unlock Content", "ui/unlocked");
        this.settingsButton = new MenuButton(context, "Settings", "terrain/wire");
        this.loadButton = new MenuButton(context, "Load Level", "units/red_priest");
        this.consumeIapButton = new MenuButton(context, "Consume IAP", "ui/icons/debug");
        this.forgetIapButton = new MenuButton(context, "Forget IAP", "ui/icons/debug");
        this.changelogButton = new ButtonWidget(context, "Changelog", viewport.ppiY * 0.25f);
        this.privacyButton = new ButtonWidget(context, "Privacy", viewport.ppiY * 0.25f);
        this.versionLabel = new LabelWidget<>(renderer, Config.locale + " " + Config.version, viewport);
        this.versionLabel.tint = Palette.TEXT;
        this.versionLabel.scale = this.versionLabel.normalize(viewport.ppiY * 0.15f);
        this.unlockedLabel = new LabelWidget<>(renderer, "Full Version Unlocked! thanks :)", viewport);
        this.unlockedLabel.setTint(Palette.TEXT);
        this.unlockedLabel.scale = this.unlockedLabel.normalize(0.3f * viewport.ppiY);
        // Fills both containers once, so the menu has content before any resume.
        rebuildButtons();
    }

    // Draws a padded panel behind the title once the layout has run
    private void drawBackground(RenderContext ctx) {
        if (!this.layoutDone) {
            return;
        }
        Viewport view = ctx.viewport;
        // The panel is the title's size plus padding of 0.1 × ppiY on each side, centred on the
        // title's y. A 300 by 60 title with ppiY 100 gives a 320 by 80 panel.
        float padding = view.ppiY * 0.1f;
        float w = this.titleText.getWidth() + (2.0f * padding);
        float h = this.titleText.getHeight() + (2.0f * padding);
        this.background.draw(ctx.root, (-w) / 2.0f, this.titleText.getY() - (h / 2.0f), w, h);
    }

    @Override
    public void render(RenderContext ctx) {
        Viewport view = ctx.viewport;
        // Title size is the smaller of a sixth of the screen height in inches and the scale that
        // TextLabel.fontScale gives for 85% of the width with a count of 15.
        float textSize = MathUtil.min(view.getHeightInches() / 6.0f, TextLabel.fontScale(view.getWidthInches() * 0.85f, 15));
        float timeSinceOpen = this.game.screenScale();
        this.titleText.size = textSize;
        drawBackground(ctx);
        float top = this.titleText.getY() - this.titleText.getHeight();
        float heightUnits = top / ctx.viewport.height;
        // Interpolates, by timeSinceOpen, between the column's height as a fraction of the view
        // plus 0.5 and the title bottom's fraction of the view height. A 400 px column in an 800
        // px view gives a first value of 1.0.
        this.buttonPanel.scale.y = MathUtil.lerp((this.buttonGroup.getHeight() / view.height) + 0.5f, heightUnits, timeSinceOpen);
        // Space for the buttons runs from below the title's middle down to the bottom inset,
        // converted from centre-origin y, minus half the version label's height. shareOfSpace then
        // splits it among the column's children.
        float middleBelowTitle = ((this.titleText.getY() - ((view.ppiY * textSize) / 2.0f)) + (view.height / 2.0f)) - view.insetBottom;
        float yVersion = (this.versionLabel.getCenterY() - this.versionLabel.getBottomY()) + 0.0f;
        float spaceAvailable = middleBelowTitle - yVersion;
        float eachMenuHeight = this.buttonGroup.shareOfSpace(spaceAvailable);
        Iterator<MultiListener> it = this.buttonGroup.children.iterator();
        while (it.hasNext()) {
            MultiListener widget = it.next();
            if (widget instanceof ButtonWidget) {
                LabelWidget labelWidget = ((ButtonWidget) widget).label;
                // Each button label fits 80% of the width and the smaller of 80% of its share of
                // the column and 80% of the title text height. Children that are not ButtonWidget
                // keep their own scale.
                float w = 0.8f * eachMenuHeight;
                float h = view.ppiY * textSize * 0.8f;
                labelWidget.scale = labelWidget.fitSize(view.width * 0.8f, MathUtil.min(w, h));
            }
        }
        // Coordinates are centred on the viewport. The changelog button goes to the bottom-right
        // corner and the privacy button to the bottom-left, each moved in by the matching inset.
        this.changelogButton.setX(((view.width / 2.0f) - (this.changelogButton.getWidth() / 2.0f)) - view.insetRight);
        this.changelogButton.setY(((-view.height) / 2.0f) + (this.changelogButton.getHeight() / 2.0f) + view.insetBottom);
        this.privacyButton.setX((((-view.width) / 2.0f) + (this.privacyButton.getWidth() / 2.0f)) + view.insetLeft);
        this.privacyButton.setY(((-view.height) / 2.0f) + (this.privacyButton.getHeight() / 2.0f) + view.insetBottom);
        this.versionLabel.setX(0.0f);
        this.versionLabel.setY(((-view.height) / 2.0f) + ((this.versionLabel.getCenterY() - this.versionLabel.getBottomY()) / 2.0f));
        this.versionLabel.draw(ctx);
        this.root.draw(ctx);
        // From the next frame on, drawBackground can use the title's position.
        this.layoutDone = true;
    }

    @Override
    public void onResume() {
        // Rebuilds before the base call, so changes to the save or premium state made elsewhere
        // show up.
        rebuildButtons();
        super.onResume();
    }

    @Override
    public void onPress(Vec2<Object> seen, int button) {
        this.root.onPress(seen, button);
    }

    @Override
    public void onTouchEnd(Vec2<Object> care, int button) {
        this.root.onTouchEnd(care, button);
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onScroll(Vec2<Object> seen, Vec2<Object> score, int button) {
        this.root.onScroll(seen, score, button);
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {
    }

    @Override
    public void onTouchUp(Vec2<Object> care, int button, boolean v) {
        this.root.onTouchUp(care, button, v);
        // Only the first matching branch runs. The continue and unlock branches recheck save and
        // premium state. The two debug branches also require the debug config, premium and the IAP
        // toggle.
        if (this.newLevelButton.contains(care.x, care.y)) {
            this.navigator.setPage(MenuScreen.MenuPage.LEVEL_SIZE);
        } else if (this.continueButton.contains(care.x, care.y) && SaveManager.canContinue()) {
            // Continue loads the autosave and marks the game as not started from the menu before
            // switching to the load screen.
            this.navigator.levelLoadScreen.levelPath = "autosave";
            app.game.GameScreen.startedFromMenu = false;
            this.context.getManager().transitionTo(this.navigator.levelLoadScreen);
        } else if (this.unlockButton.contains(care.x, care.y) && !this.context.state.isPremium()) {
            this.navigator.setPage(MenuScreen.MenuPage.LOADING_STORE);
        } else if (this.changelogButton.contains(care.x, care.y)) {
            this.navigator.setPage(MenuScreen.MenuPage.CHANGELOG);
        } else if (this.privacyButton.contains(care.x, care.y)) {
            Gdx.net.openURI("https://arcade-site.example/privacy.html");
        } else if (Config.debug && this.context.state.isPremium() && this.context.settings.iapToggle.isEnabled() && this.consumeIapButton.contains(care.x, care.y)) {
            // Consume broadcasts a request and clears premium locally, while Forget only clears
            // it. Both rebuild the column, so the unlock button comes back.
            this.context.broadcast("REQUEST_CONSUME");
            this.context.state.clearPremium();
            rebuildButtons();
        } else if (Config.debug && this.context.state.isPremium() && this.context.settings.iapToggle.isEnabled() && this.forgetIapButton.contains(care.x, care.y)) {
            this.context.state.clearPremium();
            rebuildButtons();
        } else if (this.settingsButton.contains(care.x, care.y)) {
            this.context.getManager().transitionTo(this.navigator.settingsScreen);
        } else if (this.loadButton.contains(care.x, care.y)) {
            this.context.getManager().transitionTo(this.navigator.overlay);
        }
    }

    @Override
    public void onPinch(Vec2<Object> initialPoint1, Vec2<Object> initialPoint2, Vec2<Object> point1, Vec2<Object> point2, int screenScale, int deltaScale) {
        this.root.onPinch(initialPoint1, initialPoint2, point1, point2, screenScale, deltaScale);
    }

    @Override
    public boolean blocksInput() {
        return false;
    }

    public void rebuildButtons() {
        // Both lists are cleared first, so repeated calls never duplicate children. The root gets
        // the same four entries in this order each time.
        this.buttonGroup.children.clear();
        this.root.children.clear();
        this.root.children.add(this.titleBox);
        this.root.children.add(this.buttonPanel);
        this.root.children.add(this.changelogButton);
        this.root.children.add(this.privacyButton);
        // The Continue button is added first, and only when a save can be continued.
        if (SaveManager.canContinue()) {
            Log.debug("[Adding continue button]");
            this.buttonGroup.children.add(this.continueButton);
        } else {
            Log.debug("No continue button this time");
        }
        this.buttonGroup.children.add(this.newLevelButton);
        this.buttonGroup.children.add(this.loadButton);
        this.buttonGroup.children.add(this.settingsButton);
        // With premium and the IAP toggle on, the column shows the two debug buttons. With premium
        // alone it shows the thank-you label. Without premium it shows the unlock button.
        if (this.context.state.isPremium()) {
            if (this.context.settings.iapToggle.isEnabled()) {
                this.buttonGroup.children.add(this.forgetIapButton);
                this.buttonGroup.children.add(this.consumeIapButton);
            } else {
                this.buttonGroup.children.add(new StageWrapper(this.unlockedLabel));
            }
        } else {
            this.buttonGroup.children.add(this.unlockButton);
        }
    }

    @Override
    public void update(float dt) {
        this.root.update(dt);
    }
}
