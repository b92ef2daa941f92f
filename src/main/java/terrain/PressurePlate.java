/*
 * A plate that powers on when an entity is inside it and powers off after 0.1 seconds of unhalted
 * ticks without contact, swapping between its on and off textures.
 */
package terrain;

import app.creature.StateContext;
import app.screen.Pane;
import app.screen.Sized;
import engine.entity.Entity;
import geom.Vec2;

public class PressurePlate extends PoweredTile {
	private float timer;
	public PressurePlate(int x, int y, StateContext context) {
		super(x, y, Terrain.Height.AURA, TerrainType.PRESSURE_PLATE, context);
	}
	@Override
	protected Sized<Object> createSprite() {
		return new Pane<Object>(context.getTexture("terrain/pressure_plate_" + (isPowered() ? "on" : "off")), 42, 42);
	}

	@Override
	public void onEntityInside(Entity whom, float timePassed,
			Vec2<Object> collisionPoint) {
		// Every contact restarts the countdown, so an entity standing on the plate keeps it
		// powered.
		timer = 0;
		if (!isPowered()) {
			setActive(true);
			initSprite();
		}
	}

	@Override
	public void onTick(float timePassed, boolean halted) {
		// Once timer reaches 0.1 it stops counting, so the switch-off runs once per release.
		if (!halted && timer < 0.1f) {
			if ((timer += timePassed) >= 0.1f) {
				setActive(false);
				initSprite();
			}
		}
	}

}
