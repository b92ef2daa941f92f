/*
 * Base for projectiles that expire after a set time: after the normal movement step, each tick
 * subtracts dt from the remaining lifespan.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;

public abstract class LimitedLifeProjectile extends Projectile {

    protected float lifespan;

    public LimitedLifeProjectile(Alliance alliance, float posX, float posY, float rot, float radius, float speed, float lifespan, Level level, boolean aggros) {
        super(alliance, posX, posY, rot, radius,speed ,level, aggros);
        this.lifespan = lifespan;
    }

    public LimitedLifeProjectile(Alliance alliance, float posX, float posY, float rot, float radius, float speed, StandardRenderable img, float lifespan, Level level, boolean aggros) {
        super(alliance, posX, posY, rot, radius,speed ,img ,level, aggros);
        this.lifespan = lifespan;
    }

    @Override
    protected void tick(float dt) {
        super.tick(dt);
        // Example: a lifespan of 0.5 with dt 0.2 reaches -0.1 on the third tick, and the
        // projectile deactivates then; a lifespan of zero or less deactivates on the first tick.
        lifespan -= dt;
        if(lifespan <= 0) {
            deactivate();
        }
    }
}
