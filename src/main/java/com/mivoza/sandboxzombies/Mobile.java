package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.terrain.Terrain;

/**
 * A Tangible that moves freely over the grid: every unit and projectile.
 */
public abstract class Mobile extends Tangible {

	public enum Mobility {
		WALK, HOVER, GHOST, FLY
	}

	public E_Vector pos;
	public float rot;
	public float radius;
	public final Mobility mobility;

	public Mobile(float posX, float posY, float rot, float radius, Mobility mobility, Level level) {
		super(level);
		pos = new E_Vector(posX, posY);
		this.rot = rot;
		this.radius = radius;
		this.mobility = mobility;
	}

	/**
	 * Moves the mobile, then lets it meet the terrain tiles it overlaps and the units it touches.
	 */
	@Override
	public void simulate(float dt) {
		tick(dt);
		int lowX = (int) Math.floor((pos.x - radius) / Terrain.GRID_SIZE);
		int highX = (int) Math.floor((pos.x + radius) / Terrain.GRID_SIZE);
		int lowY = (int) Math.floor((pos.y - radius) / Terrain.GRID_SIZE);
		int highY = (int) Math.floor((pos.y + radius) / Terrain.GRID_SIZE);
		for (int x = lowX; x <= highX && isActive(); x++) {
			for (int y = lowY; y <= highY && isActive(); y++) {
				Terrain t = level.getTerrain(x, y);
				if (t != null) {
					checkTerrainCollision(t);
				}
			}
		}
		if (isActive()) {
			checkUnitCollisions();
		}
	}

	protected void tick(float dt) {}

	protected void checkUnitCollisions() {}

	protected void checkTerrainCollision(Terrain ter) {}

	/**
	 * Called when another mobile runs into this one.
	 */
	public void collide(Mobile m) {}

	public void turnTowards(float goal, float dt, float rotSpeed) {
		rot = E_Math.turnTowards(goal, rot, rotSpeed * dt);
	}

	public void turnTowards(Mobile target, float dt, float rotSpeed) {
		turnTowards(target.pos.angleBetween(pos), dt, rotSpeed);
	}
}
