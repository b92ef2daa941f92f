/*
 * A rune that appears near a unit, drifts outward in a random direction at 20 units per second,
 * and fades over 0.6 seconds. Its position is stored as an offset from the unit, so the rune
 * follows the unit while it drifts.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.units.MortalUnit;

/**
 * A hex rune that drifts off an insane unit and fades.
 */
public class HexEffect implements VisualEffect {
    private static final float SPEED = 20.f;
    private static final float MAX_LIFESPAN = 0.6f;

    private final MortalUnit unit;
    private final E_Vector offset;
    private final E_Vector dir;
    private final Textured rune;
    private final float rot;
    private float lifespan;

    public HexEffect(float x, float y, MortalUnit unit) {
        this.unit = unit;
        float angle = E_Math.randAngle();
        // The starting offset is the given point relative to the unit, pushed along the drift
        // angle by the unit's radius times E_Math.randPos().
        offset = new E_Vector(x - unit.pos.x, y - unit.pos.y).add(E_Vector.unit(angle).scale(unit.radius * E_Math.randPos()));
        dir = E_Vector.unit(angle).scale(SPEED);
        // Picks one HEX_SYMBOLS rectangle; its entries 2 and 3 are passed as the drawn size.
        int[] rect = Atlas.HEX_SYMBOLS[(int) (E_Math.randPos() * Atlas.HEX_SYMBOLS.length)];
        rune = new Textured(null, rect, rect[2], rect[3]);
        rune.setColor(0.9f, 0.0f, 0.46f, 1);
        // A tilt fixed at creation and reapplied on every draw.
        rot = E_Math.rand() * 0.5f;
        lifespan = MAX_LIFESPAN;
    }

    @Override
    public void simulate(float dt) {
        lifespan -= dt;
        rune.setAlpha(Math.max(0, lifespan / MAX_LIFESPAN));
        // scaleResult returns a new vector, so dir keeps its full per-second speed.
        offset.add(dir.scaleResult(dt));
    }

    @Override
    public boolean isDisabled() {
        return lifespan <= 0;
    }

    @Override
    public void draw(SpriteBatch batch) {
        rune.setPos(unit.pos.sum(offset));
        rune.setRot(rot);
        rune.draw(batch);
    }
}
