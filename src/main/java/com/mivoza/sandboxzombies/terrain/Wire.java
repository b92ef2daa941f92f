/*
 * A ground-level power connector whose image is built from its neighbours. Each of the four
 * adjacent tiles that is ElectricTerrain gets an arm toward it, and a centre piece is always
 * added. onAdjacentChange rebuilds the image so the arms follow neighbours as they are placed or
 * removed. getWireSide is public and static, and Turret reuses it to draw the stubs toward its
 * power providers.
 */
package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.Cardinal;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;

public class Wire extends PowerConnector {

	public Wire(int gridX, int gridY, Level level) {
		super(gridX, gridY, Palpability.GROUND, TerrainType.WIRE, level);
	}
	
	@Override
	public void onAdjacentChange() {
		// Without this rebuild, the arms would keep showing the neighbours that existed when the
		// wire was first drawn.
		setDrawable();
	}
	
	@Override
	protected StandardRenderable doSetDrawable() {
		// compose together wire image
		TexturedGroup group = new TexturedGroup();
		
		if (level.getTerrain(gridX + 1, gridY) instanceof ElectricTerrain)
			group.add(addComponent(WireComponent.EAST));
		if (level.getTerrain(gridX, gridY + 1) instanceof ElectricTerrain)
			group.add(addComponent(WireComponent.NORTH));
		if (level.getTerrain(gridX - 1, gridY) instanceof ElectricTerrain)
			group.add(addComponent(WireComponent.WEST));
		if (level.getTerrain(gridX, gridY - 1) instanceof ElectricTerrain)
			group.add(addComponent(WireComponent.SOUTH));
		
		// Added even with no electric neighbours, so an isolated wire still shows its centre
		// piece.
		group.add(addComponent(WireComponent.CENTER));
		
		return group;
	}
	
	/**
	 * Returns a sprite for the component without adding it; the caller puts it in the group.
	 */
	private Textured addComponent(WireComponent component) {
		switch(component) {
		case CENTER:
			// The centre rect depends on enabled, so the centre's look follows the wire's powered
			// state.
			return new Textured(AssetLoader.generalSpritesheet,
					Atlas.getWireCenterRect(enabled), 10, 10);
		case EAST:
			return getWireSide(Cardinal.EAST);
		case NORTH:
			return getWireSide(Cardinal.NORTH);
		case WEST:
			return getWireSide(Cardinal.WEST);
		case SOUTH:
			return getWireSide(Cardinal.SOUTH);
		default:
			Logger.e("Wire", "WireComponent not recognized: " + component);
			return getWireSide(Cardinal.EAST);
		}
	}
	
	/**
	 * Each direction takes its rect, size and offset from Atlas for that same direction, and every
	 * call builds a new Textured; an unknown direction logs and uses EAST.
	 */
	public static Textured getWireSide(Cardinal direction) {
		int[] rect;
		E_Vector size;
		E_Vector offset;
		switch(direction) {
		case EAST:
			rect = Atlas.getWireSideRect(Cardinal.EAST);
			size = Atlas.getWireSideSize(Cardinal.EAST);
			offset = Atlas.getWireSideOffset(Cardinal.EAST);
			break;
		case NORTH:
			rect = Atlas.getWireSideRect(Cardinal.NORTH);
			size = Atlas.getWireSideSize(Cardinal.NORTH);
			offset = Atlas.getWireSideOffset(Cardinal.NORTH);
			break;
		case WEST:
			rect = Atlas.getWireSideRect(Cardinal.WEST);
			size = Atlas.getWireSideSize(Cardinal.WEST);
			offset = Atlas.getWireSideOffset(Cardinal.WEST);
			break;
		case SOUTH:
			rect = Atlas.getWireSideRect(Cardinal.SOUTH);
			size = Atlas.getWireSideSize(Cardinal.SOUTH);
			offset = Atlas.getWireSideOffset(Cardinal.SOUTH);
			break;
		default:
			Logger.e("Wire", "Cardinal not recognized: " + direction);
			rect = Atlas.getWireSideRect(Cardinal.EAST);
			size = Atlas.getWireSideSize(Cardinal.EAST);
			offset = Atlas.getWireSideOffset(Cardinal.EAST);
		}
		return new Textured(null, rect, size.x, size.y, offset.x, offset.y);
	}

	private enum WireComponent {
		EAST,
		WEST,
		SOUTH,
		NORTH,
		CENTER
	}
}
