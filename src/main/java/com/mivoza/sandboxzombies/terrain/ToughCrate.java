/*
 * A tall tile that collides with every non-ghost mobile and blocks line of sight and projectiles.
 * Each crate is drawn with its own random quarter-turn rotation. When a debris-causing projectile
 * hits it while ground effects are on, it scatters crate shards.
 */
package com.mivoza.sandboxzombies.terrain;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.projectiles.Projectile;

public class ToughCrate extends Terrain{
	
	/**
	 * Fixed once per crate: randPos()*4 is truncated to a quarter-turn count, so a value of 0.6
	 * gives 2 and the crate is drawn rotated by π.
	 */
	private final int rot = (int)(E_Math.randPos()*4);

	public ToughCrate(int x, int y, Level level) {
		super(x, y, Palpability.TALL, TerrainType.TOUGH_CRATE, level);
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		// The rotation is applied only for this draw and reset to 0 afterwards, so the stored
		// renderable stays unrotated.
		img.setRot((float)(Math.PI/2)*rot);
		super.draw(batch);
		img.setRot(0);
	}
	
	@Override
	public void collide(Mobile m) {
		if(m instanceof Projectile && level.groundEffects != Level.GroundEffects.NONE && ((Projectile)m).causesDebris()){
			int numBits = 3;
			for (int i=0; i<numBits; i++) {
				// Each shard gets a random debris frame and size, and a heading of the
				// projectile's rot minus π/2 plus a random fraction of π/8.
				level.addVisualEffect(new BulletShell(m.pos, m.rot + E_Math.rand()*((float)Math.PI)/8 - ((float)Math.PI)/2,
						new Textured(null, Atlas.CRATE_DEBRIS[(int)(E_Math.randPos()*Atlas.CRATE_DEBRIS.length)],
								E_Math.randPos() * 6 + 2, E_Math.randPos() * 6 + 2), level), false);
			}
		}
	}
}
