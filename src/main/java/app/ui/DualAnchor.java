package app.ui;

import app.creature.StateContext;
import app.screen.RenderContext;
import app.screen.Viewport;
import util.MathUtil;
import util.Trig;
import geom.Vec2;

/**
 * Two on-screen joysticks. The active stick follows the first pointer and the pending stick
 * follows a second. Each side value is NONE when unused.
 */
public class DualAnchor {
    public enum Side { LEFT, RIGHT, NONE }
    Viewport viewport;
    public DualAnchor(StateContext g) {
        viewport = g.screen.context.viewport;
        leftHandle = new Joystick(g, Side.LEFT, this);
        rightHandle = new Joystick(g, Side.RIGHT, this);
    }

    public Side activeSide = Side.NONE;
    public Side pendingSide = Side.NONE;

    public Joystick leftHandle;
    public Joystick rightHandle;

    /**
     * NONE maps to null, which callers treat as "nothing to drag".
     */
    private Joystick getActiveHandle() {
        switch (activeSide) {
            case NONE:
                return null;
            case RIGHT:
                return rightHandle;
            case LEFT:
                return leftHandle;
        }
        return null;
    }

    private Joystick getPendingHandle() {
        switch (pendingSide) {
            case NONE:
                return null;
            case RIGHT:
                return rightHandle;
            case LEFT:
                return leftHandle;
        }
        return null;
    }

    public void render(RenderContext g) {
        leftHandle.draw(g);
        rightHandle.draw(g);
    }

    /**
     * On release, a pending stick is promoted to active. With nothing pending, the active stick is
     * dropped.
     */
    public void onRelease(Vec2<Object> pos, int button) {
        if (pendingSide == Side.NONE)
            activeSide = Side.NONE;
        else {
            activeSide = pendingSide;
            pendingSide = Side.NONE;
        }
    }

    public void update(float dt) {
        leftHandle.update(dt);
        rightHandle.update(dt);
    }

    /**
     * With snap, the press goes to the pending slot instead of the active one. The left stick wins
     * if both contain the point. Presses outside both sticks change nothing.
     */
    public void onPress(Vec2<Object> pos, int button, boolean snap) {
        if (leftHandle.contains(pos.x, pos.y)) {
            if (snap)
                pendingSide = Side.LEFT;
            else
                activeSide = Side.LEFT;
        }
        else if (rightHandle.contains(pos.x, pos.y)) {
            if (snap)
                pendingSide = Side.RIGHT;
            else
                activeSide = Side.RIGHT;
        }
    }

    public boolean dragActive(Vec2<Object> pixel, Vec2<Object> screen) {
        Joystick currentHandle = getActiveHandle();
        if (currentHandle != null) {
            // Get joystick center in screen coordinates
            float centerX = currentHandle.getX();
            float centerY = currentHandle.getY();
            // Angle and distance from the center to the touch
            float angle = Vec2.angle(screen.y, screen.x, centerY, centerX);
            float distance = Vec2.distance(screen.x, screen.y, centerX, centerY);
            // Convert the distance to viewport units
            distance /= viewport.ppiX;
            // Radius of the joystick platform
            float platformRadius = 0.8f;
            // Scale against the platform radius and clamp to the unit range
            distance = MathUtil.clamp(distance /platformRadius *2f, 1f, 0f);
            // Example: 0.2 units from the center gives 0.2 / 0.8 * 2 = 0.5. Full deflection comes
            // at 0.4 units, half the platform radius.
            currentHandle.offsetX = Trig.sin(angle) * distance;
            currentHandle.offsetY = Trig.cos(angle) * distance;
            // Returns true whenever a stick is active, so the caller treats the drag as consumed.
            return true;
        }
        return false;
    }

    public boolean dragBoth(Vec2<Object> pixel1, Vec2<Object> screen1, Vec2<Object> pixel2, Vec2<Object> screen2) {
        Joystick activeHandle = getActiveHandle();
        Joystick pendingHandle = getPendingHandle();
        // The first pointer drives the active stick and the second drives the pending one. Either
        // may be absent.
        if (activeHandle != null || pendingHandle != null) {
            if (activeHandle != null) {
                // Get joystick center in screen coordinates
                float centerX = activeHandle.getX();
                float centerY = activeHandle.getY();
                // Angle and distance from the center to the touch
                float angle = Vec2.angle(screen1.y, screen1.x, centerY, centerX);
                float distance = Vec2.distance(screen1.x, screen1.y, centerX, centerY);
                // Convert the distance to viewport units
                distance /= viewport.ppiX;
                // Radius of the joystick platform
                float platformRadius = 0.8f;
                // Scale against the platform radius and clamp to the unit range
                distance = MathUtil.clamp(distance / platformRadius * 2f, 1f, 0f);
                activeHandle.offsetX = Trig.sin(angle) * distance;
                activeHandle.offsetY = Trig.cos(angle) * distance;
            }
            if (pendingHandle != null) {
                // Get joystick center in screen coordinates
                float centerX = pendingHandle.getX();
                float centerY = pendingHandle.getY();
                // Angle and distance from the center to the touch
                float angle = Vec2.angle(screen2.y, screen2.x, centerY, centerX);
                float distance = Vec2.distance(screen2.x, screen2.y, centerX, centerY);
                // Convert the distance to viewport units
                distance /= viewport.ppiX;
                // Radius of the joystick platform
                float platformRadius = 0.8f;
                // Scale against the platform radius and clamp to the unit range
                distance = MathUtil.clamp(distance / platformRadius * 2f, 1f, 0f);
                pendingHandle.offsetX = Trig.sin(angle) * distance;
                pendingHandle.offsetY = Trig.cos(angle) * distance;
            }
            return true;
        }
        return false;
    }

    /**
     * Pending is always cleared. It becomes active only when boost is true and is discarded
     * otherwise.
     */
    public void commitPending(Vec2<Object> pixel, boolean boost) {
        // Commit pending joystick
        if (boost)
            activeSide = pendingSide;
        pendingSide = Side.NONE;
    }
}
