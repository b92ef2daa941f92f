/*
 * Non-aimed auto-fire spell caster with no recoil and a 0.75 fire interval. Each shot places a
 * SpellProjectile at the target coordinates, advances it by the overshoot time, and adds a
 * shockwave pointing behind the unit.
 */
package engine.combat;

import app.creature.StateContext;
import effects.Shockwave;
import engine.entity.ShirtType;
import geom.Position;
import projectile.Projectile;
import projectile.SpellProjectile;
import util.RandomUtil;
import com.badlogic.gdx.math.MathUtils;

public class MagicWeapon extends AutoFireWeapon{
    public static final WeaponStats stats5 = new WeaponStats(7000,100f,50f);
    /**
     * Protected, so it is built through Weapon.createWeapon or other code in this package.
     */
    protected MagicWeapon(StateContext assets) {
        super(assets, 0.75f, 0.0f, stats5);
    }

    @Override
    public WeaponType getType() {
        return WeaponType.MAGIC;
    }

    @Override
    public boolean isAimed() {
        return false;
    }

    @Override
    protected float getAimOffset() {
        return -0.254f;
    }

    @Override
    protected float getRange() {
        return 20;
    }

    @Override
    public boolean isMagic() {
        return true;
    }

    @Override
    protected void fire(float timeDelta) {
        // The facing angle is shifted by a random signed fraction of 0.19634955 radians.
        float movementAngle = unit.angle+RandomUtil.nextSignedFloat()*0.19634955f;
        Projectile bullet = new SpellProjectile(unit, unit.getAlliance(), new Position<>(getTargetX(), getTargetY(), movementAngle), assets);
        unit.level.addUnit(bullet);
        // timeDelta here is the overshoot from AutoFireWeapon, so the new bullet catches up for
        // the time since its shot was due.
        bullet.update(timeDelta);
        unit.level.shockwaves.add(new Shockwave(unit.angle+MathUtils.PI, 3f, 0.2f));
    }

    public ShirtType getStance() {
        return ShirtType.NORMAL;
    }
}
