/*
 * A panel that is powered during the day and unpowered at night. stop powers it on and start
 * powers it off, each redrawing the on or off texture, and the constructor applies the state for
 * the current time of day.
 */
package terrain;

import app.creature.Lifecycle;
import app.creature.StateContext;
import app.screen.Pane;
import app.screen.Sized;

public class SolarPanel extends PoweredTile implements Lifecycle {

	public SolarPanel(int x, int y, StateContext context) {
		super(x, y, Terrain.Height.GROUND, TerrainType.SOLAR_PANEL, context);
		if (level.controller.isDay())
			this.stop();
		else
			this.start();
	}
	@Override
	protected Sized<Object> createSprite() {
		return new Pane<Object>(context.getTexture("terrain/solar_panel_" + (isPowered() ? "on" : "off")), 42, 42);
	}
	@Override
	public void start() {
		setActive(false);
		initSprite();
	}
	@Override
	public void stop() {
		setActive(true);
		initSprite();
	}
}
