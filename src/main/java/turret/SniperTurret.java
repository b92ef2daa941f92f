/*
 * Gun turret firing through SNIPER_BARREL with a reload of 1 and a spread of 0.12566371, ejecting
 * a minigun casing sideways from the turret's position on each shot.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import engine.combat.UnitEffect;
import com.badlogic.gdx.math.MathUtils;

public class SniperTurret extends GunTurret {
    public SniperTurret(int x, int y, Alliance type, StateContext context) {
        super(SNIPER_BARREL, x, y, type, 1, TurretType.SNIPER, 0.12566371f, context);
    }

    /**
     * One static effect shared by every sniper turret; getColors returns the same array on each
     * call, so writing into it changes all of them.
     */
    static UnitEffect SNIPER_BARREL = new UnitEffect(200, 3.5f, 3) {
        final float[] colors = new float[]{1, 1, 0.5f, 0.6f};

        @Override
        public float[] getColors() {
            return colors;
        }
    };

    @Override
    protected Casing createCasing() {
        Pane<Object> casingSprite = new Pane<>(context.getTexture("effects/casings/minigun"));
        casingSprite.batch.setSize(5, 1);
        return new Casing(getX(), getY(), angle + MathUtils.HALF_PI, casingSprite, level);
    }

    @Override
    float getBarrelLength() {
        return 26;
    }
}
