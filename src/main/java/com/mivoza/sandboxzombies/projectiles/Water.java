package com.mivoza.sandboxzombies.projectiles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Push;
import com.mivoza.sandboxzombies.UnitIterator;
import com.mivoza.sandboxzombies.terrain.Terrain;
import com.mivoza.sandboxzombies.units.Ghost;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Unit;

public class Water extends LimitedLifeProjectile {
	private final static float SPEED_VARIATION = 30;

	private static final float BASE_LIFESPAN = .75f;
	private static final float LIFESPAN_VARIATION = .25f;
	private static final float CLEAN_RADIUS = 7;

	private static final float BASE_SPEED = 170;
		
	public Water(Alliance alliance, float x, float y, float rot, Level level, boolean isBot) {
		// Each droplet gets its own speed (170 + rand()*30) and lifespan (0.75 + rand()*0.25), so
		// a stream spreads out instead of moving as one block.
		super(alliance, x, y, rot, 3.5f, BASE_SPEED + E_Math.rand()*SPEED_VARIATION,
			(BASE_LIFESPAN + E_Math.rand()*LIFESPAN_VARIATION), level, isBot);
	}

	@Override
	public boolean causesDebris() {
		return false;
	}

	@Override
	protected void onHitUnit(Unit other) {
		super.onHitUnit(other);
		// Any unit hit has its tint reset to opaque white.
		other.setTint(new Color(1, 1, 1, 1));
	}
	
	protected void onHitTerrain(Terrain other) {
		super.onHitTerrain(other);
		// Terrain hit by water has its tint reset the same way.
		other.setTint(new Color(1, 1, 1, 1));
	}
	
	@Override
	protected void onHitHostile(Unit unit) {
		super.onHitHostile(unit);
		if (unit != null) {
			// A hostile unit is pushed along the droplet's direction of travel.
			unit.pushes.add(new Push(rot, 50, 2.25f));
		}
	}
	
	@Override
	protected void onHitFriendly(Unit unit) {
		// Friendly units take no harm; mortal ones have their fire put out.
		if (unit instanceof MortalUnit) {
			((MortalUnit) unit).putOutFire();
		}
	}
	
	/**
	 * Allied units are checked first so water can reach friendly units. Ghosts are skipped, and
	 * both sides' collide is called. The normal checks still run afterwards.
	 */
	protected void checkUnitCollisions() {
		UnitIterator iter = level.alliedWithUnitIterator(this.alliance);
		Unit cur;
		while ((cur = iter.next()) != null) {
			if (cur.isActive() && !(cur instanceof Ghost) && E_Math.circlesIntersect(pos, cur.pos, radius, cur.radius)){
				cur.collide(this);
				collide(cur);
			}
		}
		super.checkUnitCollisions();
	}

	@Override
	protected float onHitDamage() {
		return 0;
	}

	@Override
	protected ProjectileType getType() {
		return ProjectileType.WATER;
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		// A patch of radius 7 is erased under the droplet on every draw.
		level.addEraseLocation(pos, CLEAN_RADIUS, .3f);
	}
}
