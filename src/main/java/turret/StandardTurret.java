/*
 * Fast projectile turret, with a reload of 0.08, firing the heavyMinigun template; it ejects a 5
 * by 1 casing along the aim angle and has a 26-unit barrel.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Pane;
import effects.Casing;
import projectile.Projectile;
import projectile.ProjectileTemplate;

public class StandardTurret extends ProjectileTurret {

    public StandardTurret(int x, int y, Alliance type, StateContext context) {
        super(x, y, TurretType.STANDARD, type, 0.08f, 0.15707964f, context);
    }

    @Override
    protected Casing createCasing() {
        Pane<Object> casingSprite = new Pane<>(context.getTexture("effects/casings/minigun"));
        casingSprite.batch.setSize(5, 1);
        // The casing leaves along angle itself, whereas SniperTurret adds a quarter turn.
        return new Casing(getX(), getY(), angle, casingSprite, level);
    }

    @Override
    float getBarrelLength() {
        return 26;
    }

    @Override
    public Projectile createProjectile() {
        return ProjectileTemplate.heavyMinigun.create(context, null, type2, createProjectileParams(), false);
    }
}
