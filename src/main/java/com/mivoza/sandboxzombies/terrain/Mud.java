/*
 * A ground tile whose step calls mudSlow on any Unit moving over it and ignores other Mobiles. Its
 * drawable is rebuilt whenever a neighbour changes: a vertical bar when the tile to the east is
 * mud, a horizontal bar when the tile to the south is mud, and a circle filling the corner when
 * east, south and southeast are all mud, plus the plain mud square.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.units.Unit;

/**
 * Slows the walking units that wade through it. Joins the mud beside it with bars.
 */
public class Mud extends Terrain {

	public Mud(int gridX, int gridY, Level level) {
		super(gridX, gridY, Palpability.GROUND, TerrainType.MUD, level);
	}

	@Override
	public void onAdjacentChange() {
		setDrawable();
	}

	@Override
	protected StandardRenderable doSetDrawable() {
		TexturedGroup drawable = new TexturedGroup();
		// Only east, south and southeast are checked, so each joint between two mud tiles is drawn
		// once, by the western or northern tile of the pair.
		boolean east = level.getTerrain(gridX + 1, gridY) instanceof Mud;
		boolean south = level.getTerrain(gridX, gridY - 1) instanceof Mud;
		boolean se = level.getTerrain(gridX + 1, gridY - 1) instanceof Mud;

		if (east)
			drawable.add(new Textured(null, Atlas.MUD_BAR_VERTICAL_RECT, Atlas.MUD_BAR_VERTICAL_SIZE_X, Atlas.MUD_BAR_VERTICAL_SIZE_Y, 21, 0));
		if (south)
			drawable.add(new Textured(null, Atlas.MUD_BAR_HORIZONTAL_RECT, Atlas.MUD_BAR_HORIZONTAL_SIZE_X, Atlas.MUD_BAR_HORIZONTAL_SIZE_Y, 0, -21));
		// The corner circle needs all three neighbours; with only east and south the two bars meet
		// without it.
		if (east && south && se)
			drawable.add(new Textured(null, Atlas.MUD_CIRCLE_RECT, Atlas.MUD_CIRCLE_SIZE, Atlas.MUD_CIRCLE_SIZE, 21, -21));
		drawable.add(new Textured(null, Atlas.getRectangle(TerrainType.MUD), GRID_SIZE, GRID_SIZE));
		return drawable;
	}

	@Override
	public void step(Mobile m) {
		if (m instanceof Unit)
			((Unit) m).mudSlow();
	}
}
