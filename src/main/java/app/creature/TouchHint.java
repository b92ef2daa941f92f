package app.creature;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import geom.Vec2;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Viewport;
import app.ui.LabelWidget;
import app.ui.ToolBar;
import util.MathUtil;

/**
 * In-game tutorial overlay that animates a "hold and drag" gesture hint.
 * Over a 2.2 s loop the {@link #rippleIcon} first eases into place, then the
 * {@link #holdIcon} eases from its start offset to its end offset.
 *
 * <p>{@link #trigger()} starts the animation, {@link #update(float)}
 * advances it and {@link #render(RenderContext)} draws it. Once the ripple
 * is in place, two {@link LabelWidget}s are drawn over the sprites: "Hold"
 * near the ripple and "Drag" near the hand.</p>
 */
public class TouchHint
{
    /**
     * Seconds counted on the idle counter; it only advances while non-zero.
     */
    public float idleTime = 0;
    GameScreen game;
    public Pane<Object> holdIcon;
    public Pane<Object> rippleIcon;
    public LabelWidget<Object> holdLabel;
    public LabelWidget<Object> dragLabel;
    /**
     * 0 means idle; any non-zero value means the animation is running.
     */
    private float timer;
    private Vec2<Object> handStart;
    private Vec2<Object> handEnd;

    public TouchHint(GameScreen game)
    {
        this.game = game;
        TextureAtlas sheet = game.getCore().getAtlas();
        Viewport vp = game.context.viewport;

        holdIcon = new Pane<>(sheet.findRegion("ui/touch_icon"));
        holdIcon.batch.setFlip(true, false);
        rippleIcon = new Pane<>(sheet.findRegion("ui/touch_icon_ripple"));
        BitmapFont renderer = game.getCore().getFont();

        holdLabel = new LabelWidget<>(renderer, "Hold", vp);
        // Scales the text to 0.3 inch. Hold uses vertical ppi and Drag uses horizontal ppi.
        holdLabel.scale = holdLabel.normalize(vp.ppiY * 0.3f);
        dragLabel = new LabelWidget<>(renderer, "Drag", vp);
        dragLabel.scale = dragLabel.normalize(vp.ppiX * 0.3f);

        // deltas from touch center (Remember, holdIcon is flipped!)
        handStart = new Vec2<>(-0.3f, -0.3f);
        // The hand moves 0.6 on each axis, diagonally across the ripple point.
        handEnd = new Vec2<>(+0.3f, +0.3f);
    }

    /**
     * Render the ripple + hand animation. The ripple eases from the icon
     * origin to the ripple origin; afterwards the hand eases from its start
     * to its end offset while rotating upright.
     */
    public void render(RenderContext ctx)
    {
        // Sizes are reset every frame so viewport changes take effect at once.
        holdIcon.setSizeByWidth(0.4f, ctx.viewport);
        rippleIcon.setSizeByWidth(0.4f, ctx.viewport);

        // Phases: 0–0.3 s the ripple slides in, 0.3–1.8 s the hand eases, and 1.8–2.2 s it holds
        // at the end.
        if (timer != 0)
        {
            Pane<Object> icon;
            if (timer < 0.3f)
            {
                rippleIcon.setRotation(0);
                Vec2 v = Vec2.lerp(
                    getIconOrigin(ctx.viewport),
                    getRippleOrigin(ctx.viewport),
                    MathUtil.easeOut(2, timer / 0.3f)
                );
                rippleIcon.setPositionScaled(v.x, v.y, ctx.viewport);
                icon = rippleIcon;
            }
            else if (timer < 1.8f)
            {
                rippleIcon.setPositionFromPoint(getRippleOrigin(ctx.viewport), ctx.viewport);
                rippleIcon.draw(ctx);
                float t = MathUtil.easeOut(2, (timer - 0.3f) / 1.5f);
                holdIcon.setPositionScaled(
                    handStart.x + (handEnd.x - handStart.x) * t,
                    handStart.y + (handEnd.y - handStart.y) * t,
                    ctx.viewport
                );
                // Rotation eases from pi / 8 to 0 over the same 1.5 s as the movement.
                holdIcon.setRotation(t * -0.3926991f + 0.3926991f);
                icon = holdIcon;
            }
            else
            {
                rippleIcon.setPositionFromPoint(getRippleOrigin(ctx.viewport), ctx.viewport);
                rippleIcon.draw(ctx);
                holdIcon.setPositionScaled(
                    handEnd.x,
                    handEnd.y,
                    ctx.viewport
                );
                holdIcon.setRotation(0);
                icon = holdIcon;
            }
            icon.draw(ctx);
            // Labels appear only once the ripple is in place.
            if (timer >= 0.3f)
            {
                holdLabel.setPosition(rippleIcon.getX(), rippleIcon.getY() - rippleIcon.getHeight() / 2 + rippleIcon.getHeight() * 0.8f);
                holdLabel.draw(ctx);
                dragLabel.setPosition(holdIcon.getX(), holdIcon.getY() - holdIcon.getHeight() / 2 + holdIcon.getHeight() * 0.5f);
                dragLabel.draw(ctx);
            }
        }
    }

    public Vec2<Object> getIconOrigin(Viewport vp)
    {
        // Measured in inches: pixel insets are divided by ppi, then shifted so the viewport centre
        // is the origin.
        Vec2<Object> v = new Vec2<>(
            ToolBar.slotSize(0) + 0.2f + vp.insetLeft / vp.ppiX,
            ToolBar.slotOffset(0) - 0.1f + vp.insetBottom / vp.ppiY
        );
        return new Vec2<>(v.x - vp.getWidthInches() / 2f, v.y - vp.getHeightInches() / 2f);
    }

    public Vec2<Object> getRippleOrigin(Viewport vp)
    {
        // The ripple sits 0.2 above the icon origin.
        return getIconOrigin(vp).add(0f, 0.2f);
    }

    public void trigger()
    {
        // Starts only while drag lock-in is off, nothing is playing, and idleTime is in (0, 0.2).
        if (
            !game.settings.dragLockinToggle.isEnabled() &&
                idleTime != 0 && timer == 0 && idleTime < 0.2f
        )
        {
            // Any non-zero value marks the animation as running.
            timer = 0.001f;
        }
    }

    public void update(float dt)
    {
        if (timer != 0)
        {
            timer += dt;
            if (timer >= 2.2f)
            {
                // The animation plays once and stops; the time past 2.2 s is discarded.
                timer = 0;
            }
        }
        // idleTime stays at 0 until something assigns it a non-zero value.
        if (idleTime != 0)
        {
            idleTime += dt;
        }
    }
}
