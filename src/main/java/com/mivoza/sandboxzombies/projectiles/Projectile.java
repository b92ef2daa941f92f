/*
 * Abstract base for straight-flying projectiles: each tick moves the shot by speed * dt along rot,
 * and the collision checks route hits to overridable hooks. A unit hit goes through collide, which
 * runs onHitUnit, then onHitHostile or onHitFriendly by alliance, and deactivates if
 * destroyOnMobCollision returns true. A terrain hit runs onHitTerrain and deactivates if
 * destroyOnTerrainCollision returns true. Subclasses supply getType, which picks the default
 * sprite, and onHitDamage, which the base hostile hit deals to mortal units.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.UnitIterator;
import com.mivoza.sandboxzombies.terrain.Terrain;
import com.mivoza.sandboxzombies.units.Ghost;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public abstract class Projectile extends Mobile{

    protected StandardRenderable img;
    private float speed;
    public final Alliance alliance;
    /**
     * Holds the spawn position only when the shot aggros, otherwise null; it is passed along with
     * damage on hostile hits.
     */
    protected final E_Vector origin;

    protected abstract ProjectileType getType() ;

    protected abstract float onHitDamage();

    public Projectile(Alliance alliance, float posX, float posY, float rot,
                      float radius, float speed, Level level, boolean aggros) {
        super(posX, posY, rot, radius, Mobility.HOVER, level);
        this.alliance = alliance;
        if(aggros) {
            this.origin = pos.clone();
        }else {
            this.origin = null;
        }
        this.speed = speed;

        // getType is called during construction, so subclass overrides must not depend on their
        // own instance fields, which are not yet initialized at this point.
        E_Vector size = Atlas.projSize(getType());
        img = new Textured(null, Atlas.projRect(getType()), size.x, size.y);
    }

    public Projectile(Alliance alliance, float posX, float posY, float rot, float radius, float speed, Mobility mobility, Level level, boolean aggros) {
        super(posX, posY, rot, radius, mobility, level);
        this.alliance = alliance;
        this.speed = speed;
        if(aggros) {
            this.origin = pos.clone();
        }else {
            this.origin = null;
        }

        E_Vector size = Atlas.projSize(getType());
        img = new Textured(null, Atlas.projRect(getType()), size.x, size.y);
    }

    public Projectile(Alliance alliance, float posX, float posY, float rot, float radius,
                      float speed, StandardRenderable img, Level level, boolean aggros) {
        super(posX, posY, rot, radius, Mobility.HOVER, level);
        this.alliance = alliance;
        this.speed = speed;
        if(aggros) {
            this.origin = pos.clone();
        }else {
            this.origin = null;
        }
        // This constructor takes a caller-built sprite, so getType is not used for the image.
        this.img = img;
    }

    @Override
    public final void collide(Mobile mob) {
        if(mob instanceof Unit) {
            Unit unit = (Unit)mob;
            onHitUnit(unit);
            // Hostility is decided by the level from the two alliances, not by the unit's type.
            if(level.isHostile(this.alliance, unit.getAlliance())) {
                onHitHostile(unit);
            }else {
                onHitFriendly(unit);
            }
        }

        if(destroyOnMobCollision()) {
            deactivate();
        }
    }

    protected boolean destroyOnMobCollision() {
        return true;
    }

    protected boolean destroyOnTerrainCollision() {
        return true;
    }

    protected void onHitHostile(Unit unit) {
        if(unit instanceof MortalUnit) {
            ((MortalUnit) unit).damage(onHitDamage(),rot, origin);
        }
        // onHitAny runs for any non-null unit, so splat and effect hooks fire even when the unit
        // is not mortal and takes no damage.
        if(unit != null) {
            onHitAny();
        }
    }

    protected void onHitFriendly(Unit unit) {

    }

    protected void onHitUnit(Unit unit) {

    }

    protected void onHitTerrain(Terrain ter){
        onHitAny();
    }

    protected void onHitAny(){

    }

    @Override
    protected void tick(float dt) {
        // For example, speed 250 at dt 0.02 moves the shot 5 units along its heading; homing
        // subclasses adjust rot after calling this.
        pos.add(E_Vector.unit(rot).scale(speed * dt));
    }

    @Override
    protected void checkUnitCollisions() {
        // This loop visits only units the level treats as hostile to this alliance, and it ends
        // when next returns null.
        UnitIterator unitsIterator = level.hostileToUnitIterator(alliance);
        while(true) {
            Unit unit = unitsIterator.next();
            if(unit == null) {
                break;
            }
            // Inactive units and ghosts are skipped, so shots pass through them.
            if(!unit.isActive() || unit instanceof Ghost){
                continue;
            }
            if(E_Math.circlesIntersect(pos, unit.pos, radius, unit.radius)){
                // The unit's collide runs before this projectile's, so the unit reacts before the
                // projectile may deactivate itself.
                unit.collide(this);
                this.collide(unit);
            }
        }
    }

    @Override
    protected void checkTerrainCollision(Terrain ter) {
        // Flying projectiles ignore terrain entirely.
        if(mobility == Mobility.FLY){
            return;
        }

        boolean canCollide = ter.canCollide(this);
        if(!canCollide){
            return;
        }

        E_Vector intersection = ter.intersects(this);
        if(intersection == null){
            return;
        }
        // Terrain reacts first, then the hit hook runs, then the projectile deactivates if
        // destroyOnTerrainCollision allows.
        ter.collide(this);
        onHitTerrain(ter);
        if (destroyOnTerrainCollision()) {
            deactivate();
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The sprite is synced to the current position and rotation just before drawing.
        img.setPos(pos);
        img.setRot(rot);
        img.draw(batch);
    }

    public boolean causesDebris() {
        return true;
    }
}
