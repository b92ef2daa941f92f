/*
 * A rune that circles a unit at 1.8 times its radius, turning 2 radians per second. Its alpha is
 * shaped by E_Math.easeInEaseBack over a four-second life. It ends when the life runs out, when
 * the unit is no longer active, or when the unit is no longer insane.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.units.MortalUnit;

/**
 * A hex rune that circles an insane unit while it stays insane.
 */
public class HexOrbiter implements VisualEffect {
    private static final float ROT_SPEED = 2.f;
    private static final float MAX_LIFESPAN = 4.f;

    private final MortalUnit unit;
    private final E_Vector pos;
    private final Textured rune;
    private float angle;
    private float lifespan;

    public HexOrbiter(float x, float y, MortalUnit unit) {
        this.unit = unit;
        pos = new E_Vector(x, y);
        angle = E_Math.randAngle();
        int[] rect = Atlas.HEX_SYMBOLS[(int) (E_Math.randPos() * Atlas.HEX_SYMBOLS.length)];
        rune = new Textured(null, rect, rect[2], rect[3]);
        // Alpha starts at 0; simulate sets it on every step.
        rune.setColor(0.9f, 0.0f, 0.46f, 0);
        lifespan = MAX_LIFESPAN;
    }

    @Override
    public void simulate(float dt) {
        lifespan -= dt;
        angle += ROT_SPEED * dt;
        rune.setAlpha(Math.max(0, E_Math.easeInEaseBack(lifespan / MAX_LIFESPAN)));
        // Rebuilt from the unit's position on every step rather than accumulated, so the orbit
        // stays centred on the unit as it moves.
        pos.set(unit.pos.x, unit.pos.y);
        pos.add(E_Vector.unit(angle).scale(unit.radius * 1.8f));
    }

    @Override
    public boolean isDisabled() {
        return lifespan <= 0 || !unit.isActive() || !unit.isInsane();
    }

    @Override
    public void draw(SpriteBatch batch) {
        rune.setPos(pos);
        // The rune is rotated by its current orbit angle.
        rune.setRot(angle);
        rune.draw(batch);
    }
}
