/*
 * Effect weapon that fires iceEffect with a 0.5 fire interval and recoil 5, and only accepts
 * targets whose reviveProgress is at most 1.25.
 */
package engine.combat;

import java.util.ArrayList;
import java.util.List;

import app.creature.StateContext;
import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.ShirtType;

public class IceRifle extends EffectWeapon{
    /**
     * Passes a creature only when its reviveProgress is 1.25 or less; the position arguments are
     * ignored.
     */
    private static final Condition smallUnitFilter = new Condition() {@Override
        public boolean test(float x, float y, Creature creature) {
            return creature.reviveProgress<=1.25f;
        }
    };
    /**
     * Shared static effect with minimum 0, maximum 5 and radius 3; when applied it passes 999 to
     * the creature's addReviveProgress.
     */
    public static UnitEffect iceEffect = new UnitEffect(0,5,3) {
        // Allocated once, so getColors returns the same array on every call, and a caller that
        // changes it changes it for every shot.
        final float[] colors = new float[]{0.2f,0.7f,0.7f,1};
        @Override
        public float[] getColors() {
            return colors;
        }

        @Override
        public void applyEffect(Creature creature) {
            creature.addReviveProgress(999);
        }
    };
    public static final WeaponStats stats3 = new WeaponStats(2000,400f,150);
    public IceRifle(StateContext assets) {
        super(iceEffect, assets, 0.5f, 5f, stats3);
    }

    @Override
    public WeaponType getType() {
        return WeaponType.ICE_RIFLE;
    }

    @Override
    public List<Condition> getTargetFilters() {
        ArrayList<Condition> filters = new ArrayList<>();
        filters.add(smallUnitFilter);
        return filters;
    }


    public ShirtType getStance() {
        return ShirtType.ARMED;
    }

    @Override
    protected float getAimOffset() {
        return -0.254f;
    }

    @Override
    protected float getRange() {
        return 27f;
    }

    @Override
    protected float getSpread() {
        return 0.1f;
    }
}
