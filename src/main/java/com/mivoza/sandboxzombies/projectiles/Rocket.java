package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.FlameEffect;
import com.mivoza.sandboxzombies.Level;

public class Rocket extends Projectile {
	private static final float SPEED = 110;
	private static final float EXPLOSION_RADIUS = 105;

	public Rocket(Alliance alliance, float x, float y, float rot, Level level, boolean isBot) {
		super(alliance, x, y, rot, 1, SPEED, level, isBot);
	}
	
	protected void tick(float dt) {
		super.tick(dt);
		// The threshold scales with dt (about 0.58 at dt = 1/60), so the flame trail follows
		// elapsed time rather than frame count, with at most one flame per tick.
		if (E_Math.randPos() < dt * 35) {
			FlameEffect flame = new FlameEffect(pos.x, pos.y, level, 1.5f);
			// The flame is aimed along the rocket's heading plus a random offset scaled by 2.5.
			flame.dir = E_Vector.unit(rot + E_Math.rand()*2.5f);
			level.addVisualEffect(flame, true);
		}
	}
	
	@Override
	public float onHitDamage() {
		return 300;
	}

	@Override
	public ProjectileType getType() {
		return ProjectileType.ROCKET;
	}

	@Override
	protected void onHitAny() {
		// Every hit, unit or terrain, ends in an explosion.
		explode();
	}
	
	private void explode() {
		// The explosion takes the rocket's alliance and heading, with a radius of 105.
		level.addExplosion(pos, alliance, EXPLOSION_RADIUS, rot);
	}
}
