package app.ui;

import app.creature.GameScreen;
import app.creature.IapManager;
import app.creature.Setting;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Viewport;
import com.badlogic.gdx.graphics.Color;
import util.Trig;
import geom.HitTester;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import colors.Palette;
import com.badlogic.gdx.math.MathUtils;

/**
 * One settings row: toggle icon, label icon and text. Persistent settings are locked without
 * premium.
 */
public class SettingsToggle implements HitTester<Object> {
    // Toggle button setting attached to this row
    public Setting setting;

    private final IapManager session;
    public SettingsToggle(GameScreen screen, Setting setting) {
        this.setting = setting;
        session = screen.state;
        TextureAtlas sheet = screen.getCore().getAtlas();
        onIcon = new Pane<>(new Sprite(sheet.findRegion("ui/settings_selected")));
        offIcon = new Pane<>(new Sprite(sheet.findRegion("ui/settings_unselected")));
        labelIcon = new Pane<>(sheet.findRegion(setting.iconPath));
        lockIcon = new Pane<>(sheet.findRegion("ui/lock1"));
        Viewport viewport = screen.context.viewport;
        valueText = new LabelWidget<>(screen.getCore().getFont(), setting.label, viewport);

        // The label icon is drawn at the same point as the toggle, at 0.27 against 0.3 units.
        onIcon.setSizeByWidth(0.3f, viewport);
        offIcon.setSizeByWidth(0.3f, viewport);
        labelIcon.setSizeByWidth(0.27f, viewport);
        // Text height is 0.3 viewport units to match the icons.
        valueText.scale = valueText.normalize(viewport.ppiY * 0.3f);
    }


    // Remaining time of the lock shake animation
    protected float flashTime;

    protected Pane<Object> onIcon;
    protected Pane<Object> offIcon;
    protected Pane<Object> labelIcon;
    // Padlock shown on settings that require a purchase
    protected Pane<Object> lockIcon;

    private Pane<Object> currentIcon() {
        return setting.isEnabled() ? onIcon : offIcon;
    }

    protected LabelWidget<Object> valueText;

    public static final Color ON_TINT = Palette.ON;
    public static final Color OFF_TINT = ButtonWidget.normalColor;

    public void render(RenderContext g, float x, float y) {
        // Draw toggle icon showing current setting state
        currentIcon().batch.setPosition(x, y);
        currentIcon().draw(g);
        labelIcon.batch.setPosition(x, y);
        labelIcon.draw(g);
        // Locked settings show a padlock
        if (setting.persistent && !session.isPremium()) {
            // Shake the padlock after a click
            if (flashTime > 0f) {
                // Three swings in 0.7 s. Amplitude is 15% of the 0.3-unit lock and fades as
                // flashTime falls.
                float phase = Trig.cos(flashTime / 0.7f * MathUtils.PI2 * 3.0f);
                // Only the lock uses this shifted x. The label is placed from the icon's own
                // position.
                x += phase * 0.3f *g.viewport.ppiX * 0.15f * flashTime / 0.7f;
            }
            lockIcon.resizeScaled(0.3f, 0.3f, g.viewport);
            lockIcon.setPosition(x, y);
            lockIcon.draw(g);
        }
        // Place the label to the right of the icon
        valueText.setPosition(currentIcon().batch.getX() + currentIcon().getWidth() * 1.2f +valueText.getWidth() /2f, y);
        valueText.setTint(setting.isEnabled() ? ON_TINT : OFF_TINT);
        valueText.draw(g);
    }

    public float getIconWidth() {
        return currentIcon().getHeight();
    }

    public float getTotalWidth() {
        return currentIcon().getWidth()*1.2f +valueText.getWidth();
    }

    // Advance time tick for animation timers associated with shake effect
    public void tickFlash(float dt) {
        // May dip slightly below zero. Readers test for > 0.
        if (flashTime > 0f)
            flashTime -= dt;
    }

    public void onClick() {
        // Locked clicks never change the setting. They only restart the 0.7 s shake.
        if (setting.persistent && !session.isPremium()) {
            // Set wiggle timer to play shake animation
            flashTime = 0.7f;
        }
        else
            setting.setEnabled(!setting.isEnabled());
    }

    @Override
    public boolean contains(float pixelX, float pixelY) {
        // Positive hit only occurs if clicked on either icon or text

        // Horizontally from the icon's left edge to the label's right edge, vertically within the icon
        boolean inX = pixelX > currentIcon().getX() - currentIcon().getWidth() / 2f && pixelX < valueText.getX() +valueText.getWidth() /2f;
        boolean inY = pixelY < currentIcon().getY() + currentIcon().getHeight() / 2f && pixelY > currentIcon().getY() - currentIcon().getHeight() / 2f;
        return inX && inY;
    }
}
