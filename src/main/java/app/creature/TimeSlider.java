package app.creature;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import geom.Vec2;
import app.save.TimeSaveData;
import app.screen.Pane;
import app.screen.RenderContext;
import app.ui.LabelWidget;
import util.MathUtil;
import util.Trig;

/**
 * Circular day-night slider drawn around the level. Dragging along the ring
 * moves the time of day; on release the clock speed snaps to one of the
 * presets in {@link #SPEEDS}, or stops if the drag did not go forward.
 *
 * <p>Crossing the day/night boundary fires {@link Level#resumeUnits()} /
 * {@link Level#pauseUnits()}.</p>
 */
public class TimeSlider
{
    // All game time speeds possibilities.
    public static final float[] SPEEDS =
        {
            0.5f, 1f, 5f, 10f, 20f, 30f, 45f, 60f, 150f, 300f, 600
        };

    // Dim colors for the arc, bright ones for the speed label.
    public static final Color DAY_DIM = new Color(0.835f, 0.725f, 0.114f, 0.4f);
    /**
     * Same RGB as the matching colour; the dim one is at alpha 0.4, the bright one at 1.
     */
    public static final Color NIGHT_DIM = new Color(0.678f, 0.769f, 0.769f, 0.4f);
    public static final Color DAY_BRIGHT = new Color(0.835f, 0.725f, 0.114f, 1f);
    public static final Color NIGHT_BRIGHT = new Color(0.678f, 0.769f, 0.769f, 1f);

    public int speedIndex;

    public LabelWidget<Object> label;
    public boolean dragging = false;

    /**
     * Seconds the player has been dragging
     */
    public float dragTime = 0;

    /**
     * Summed drag progress while dragging
     */
    public float dragAccum = 0;

    /**
     * Day icon on the ring
     */
    public Pane<Object> dayIcon;
    /**
     * Night icon on the ring
     */
    public Pane<Object> nightIcon;

    /**
     * Position in the day-night cycle, 0 to 1; 0.5 and above is day.
     */
    public float dayProgress;


    /**
     * Flag tracking the last-seen day/night phase so transitions fire exactly
     * one {@link Level#pauseUnits()} / {@link Level#resumeUnits()} per boundary
     */
    boolean wasDay = true;

    /**
     * Progress to apply on the next advance, or -1 if none
     */
    float pendingAngle = -1;

    private final StateContext game;

    public TimeSlider(StateContext game)
    {
        this.game = game;
        dayProgress = 0.5f;
        // Index 5 is 30 seconds per cycle, shown as "30.0s".
        setSpeedIndex(5); // (Initial default)
        TextureAtlas sheet = game.getAtlas();

        dayIcon = new Pane<>(sheet.findRegion("ui/icons/day"));
        dayIcon.batch.setSize(105, 105);
        dayIcon.batch.setOriginCenter();

        nightIcon = new Pane<>(sheet.findRegion("ui/icons/night"));
        nightIcon.batch.setSize(105, 105);
        nightIcon.batch.setOriginCenter();
    }

    /**
     * Draws an arc outline through the shape renderer's immediate-mode renderer.
     */
    public static void drawArc(
        ShapeRenderer shapes,
        float centerX, float centerY,
        float radius,
        float start, float degrees,
        int segments
    )
    {
        // The check runs before any vertex is emitted, so bad input leaves the renderer untouched.
        ImmediateModeRenderer r = shapes.getRenderer();
        if (segments <= 0)
        {
            throw new IllegalArgumentException("segments must be > 0.");
        }
        float colorBits = shapes.getColor().toFloatBits();
        // Angle per segment: 45 degrees over 10 segments is 4.5 degrees each. Each step rotates
        // (cx, cy) by it instead of calling sin and cos per vertex.
        float theta = (2 * MathUtils.PI * (degrees / 360.0f)) / segments;
        float cos = MathUtils.cos(theta);
        float sin = MathUtils.sin(theta);
        // 0.0174532925 is pi / 180, converting start from degrees to radians.
        float cx = radius * MathUtils.cos(start * 0.0174532925f),
            cy = radius * MathUtils.sin(start * 0.0174532925f);
        for (int i = 0; i < segments; i++)
        {
            r.color(colorBits);
            r.vertex(centerX + cx, centerY + cy, 0);
            float temp = cx;
            cx = cos * cx - sin * cy;
            cy = sin * temp + cos * cy;
            r.color(colorBits);
            r.vertex(centerX + cx, centerY + cy, 0);
        }
        // The centre is emitted once after all segment pairs.
        r.color(colorBits);
        r.vertex(centerX + 0, centerY + 0, 0);
    }

    /**
     * Skipping skipIdx makes release pick a preset other than the current one. Ties go to the
     * lower index. With 11 presets it never returns -1.
     */
    public static int nearestSpeedIndex(float speed, int skipIdx)
    {
        float minDiff = 9.999999E6f;
        int nearest = -1;
        for (int i = 0; i < SPEEDS.length; i++)
        {
            if (i == skipIdx)
            {
                continue;
            }
            float diff = Math.abs(speed - SPEEDS[i]);
            if (diff < minDiff)
            {
                minDiff = diff;
                nearest = i;
            }
        }
        return nearest;
    }

    public boolean onDrag(Vec2<Object> start, Vec2<Object> v2)
    {
        Level tiles = game.state;
        if (!dragging)
        {
            // A new drag must begin outside the level rectangle. Once dragging starts, all these
            // gates are bypassed.
            if (start.x > 0 && start.x < tiles.getWidth() * 42
                && start.y > 0 && start.y < tiles.getHeight() * 42)
            {
                return false;
            }
        }
        float tX = tiles.getWidth() * 42 / 2f;
        float tY = tiles.getHeight() * 42 / 2f;
        float radiusPlace = Vec2.length(v2.x - tX,
            v2.y - tY);
        // About 0.1 inch in pixels: the allowed band around the ring radius.
        float diff = Gdx.graphics.getPpiY() * 0.1f;
        float startDrag = getRadius();
        if (
            !dragging &&
                (radiusPlace < startDrag - diff || radiusPlace > startDrag + diff)
        )
        {
            return false;
        }
        float x0 = start.x - tX;
        float y0 = start.y - tY;
        float x1 = v2.x - tX;
        float y1 = v2.y - tY;
        // y is negated before taking angles, so the angle is measured with y pointing up.
        float end = Vec2.angle(x1, -y1);
        float begin = Vec2.angle(x0, -y0);
        // The drag must start within pi / 8 of 3pi / 2 on the ring.
        if (!dragging && !MathUtil.isWithinAngle(4.712389f, begin,
            0.3926991f))
        {
            return false;
        }
        float rad = end - begin;
        // A quarter turn (rad = pi / 2) gives 0.25 of a cycle.
        float progressDrag = rad / MathUtils.PI2 * 1;
        dragAccum += progressDrag;
        pendingAngle = dayProgress + progressDrag;
        // Wraps one step below zero; advance applies % 1 for values at or above 1.
        if (pendingAngle < 0)
        {
            pendingAngle = pendingAngle + 1f;
        }
        dragging = true;
        return true;
    }

    public TimeSaveData toSaveData()
    {
        return new TimeSaveData(dayProgress, speedIndex);
    }

    // The second half of the cycle is day
    public boolean isDay()
    {
        return dayProgress >= 0.5f;
    }

    public float getRadius()
    {
        // Half the level height in units (tiles are 42) plus one icon height, so the ring clears
        // the level.
        return (game.state.getHeight() * 42 / 2f) + dayIcon.getHeight();
    }

    public void release()
    {
        if (dragging)
        {
            if (dragAccum <= 0)
            {
                // Dragging backward or not at all stops the clock.
                setSpeedIndex(-1);
            }
            else
            {
                // dragTime / dragAccum is the drag's seconds per cycle: 0.5 cycle over 2 s gives 4
                // s, and the nearest preset is 5. With dragTime 0 the speed is 0, and the nearest
                // is 0.5 unless that is the current preset.
                setSpeed(1 / (float) (dragAccum / dragTime));
            }
            dragging = false;
            dragTime = 0f;
            dragAccum = 0f;
        }
    }

    public void render(RenderContext ctx)
    {
        Level tiles = game.state;

        float width = tiles.getWidth() * 42 / 2f;
        float height = tiles.getHeight() * 42 / 2f;

        float circleRadius = getRadius();

        float portionComplete = (dayProgress / 1f);

        float dayX = width + Trig.cos(portionComplete * MathUtils.PI2) *
            circleRadius;
        float dayY = height - Trig.sin(portionComplete * MathUtils.PI2) *
            circleRadius;
        // The night icon sits half a cycle from the day icon, opposite it on the ring.
        float portion =
            ((portionComplete + .5f) * MathUtils.PI2);
        float nightX = width + Trig.cos(portion) * circleRadius;

        float nightY = height - Trig.sin(portion) * circleRadius;

        ShapeRenderer r = ctx.getShapes();
        r.begin(ShapeRenderer.ShapeType.Line);

        // Set after begin and left at 10 after end.
        Gdx.gl.glLineWidth(10f);

        r.setColor(this.dayProgress > 0.5f ? DAY_DIM : NIGHT_DIM);
        // Arc from 67.5 to 112.5 degrees, centred on 90.
        drawArc(r, width, height, circleRadius, 67.5f,
            45f, 10);
        r.end();
        ctx.root.begin();

        if (game.screen.settings.celestialToggle.isEnabled())
        {
            dayIcon.setX(dayX);
            dayIcon.setY(dayY);
            dayIcon.setRotation(-portionComplete * MathUtils.PI2 * 3f);
            dayIcon.draw(ctx);

            nightIcon.setX(nightX);
            nightIcon.setY(nightY);
            nightIcon.setRotation((-portionComplete - .33f) * MathUtils.PI2);
            nightIcon.draw(ctx);
        }

        // label is null while the clock is stopped.
        if (label != null)
        {
            label.setTint(dayProgress > 0.5f ? DAY_BRIGHT : NIGHT_BRIGHT);
            label.setX(width);
            label.setY(height + circleRadius);
            label.draw(ctx);
        }

        ctx.root.end();
    }

    /// Selects a preset speed (clamped to the last one) and rebuilds its label;
    /// a negative index stops the clock.
    public void setSpeedIndex(int index)
    {
        if (index < 0)
        {
            label = null;
            speedIndex = -1;
        }
        else
        {
            // Indices past the end clamp to 600 s.
            this.speedIndex = index > SPEEDS.length - 1 ? SPEEDS.length - 1 : index;
            float secondsPerTwo = getSpeed();
            int minutes = (int) (secondsPerTwo / 60);
            int remainingSeconds = (int) (secondsPerTwo % 60);

            String text;
            if (minutes == 0)
            {
                // Under a minute shows the float as-is, such as "0.5s". 150 s becomes "2m 30s".
                text = secondsPerTwo % 60 + "s";
            }
            else
            {
                text = minutes + "m";
                if (remainingSeconds != 0)
                {
                    text += " " + remainingSeconds + "s";
                }
            }
            label =
                new LabelWidget<Object>(game.screen.getCore().getFont(), text,
                    game.screen.context.viewport);
        }
    }

    public void setSpeed(float v)
    {
        setSpeedIndex(nearestSpeedIndex(v, speedIndex));
    }

    /**
     * Per-frame advance of the day-night clock. While the player is dragging
     * the slider, {@code pendingAngle} takes precedence over the natural tick
     * so the displayed time-of-day matches the finger position; otherwise,
     * unless {@code skipTimeAdvance} is set, the clock advances at
     * {@code speedIndex}'s rate. Crossing the 0.5 day/night boundary fires
     * the unit pause / resume.
     *
     * @param dt              frame time in seconds
     * @param skipTimeAdvance true to keep the clock from advancing on its own
     */
    public void advance(float dt, boolean skipTimeAdvance)
    {
        if (dragging)
        {
            dragTime += dt;
            // While dragging, the natural tick stops; only drag input moves the clock.
            if (pendingAngle >= 0)
            {
                dayProgress = pendingAngle % 1;
                pendingAngle = -1;
            }
        }
        else if (!skipTimeAdvance)
        {
            if (speedIndex != -1)
            {
                dayProgress += (dt / getSpeed());
            }
            // Wraps even when stopped, so dayProgress stays in [0, 1).
            dayProgress = (dayProgress % 1);
        }
        boolean nowDay = this.isDay();
        // Fires on any change of phase: crossing 0.5 resumes units, and wrapping past 1 back to
        // night pauses them. wasDay starting true matches the initial 0.5, so nothing fires on the
        // first frame.
        if (wasDay != nowDay)
        {
            Level tiles = game.state;
            if (nowDay) tiles.resumeUnits(); else tiles.pauseUnits();
        }
        wasDay = nowDay;
    }

    public float getSpeed()
    {
        // Returns 0 when stopped; advance checks speedIndex before dividing.
        if (speedIndex == -1) return 0;
        return TimeSlider.SPEEDS[speedIndex];
    }
}
