package com.mivoza.sandboxzombies.terrain;

import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;

/**
 * The picture is built from the eight neighbouring cells. Each side shows wire toward a barricade
 * neighbour and a sandbag where there is none.
 */
public class Barricade extends Terrain {
	private enum BarricadeComponent {
		VERTICAL_SANDBAG, HORIZONTAL_SANDBAG, TIRE, EAST_WIRE, NORTH_WIRE, WEST_WIRE, SOUTH_WIRE
	}

	public Barricade(int r, int c, Level lev) {
		super(r, c, Palpability.SHORT, TerrainType.BARRICADE, lev);
	}

	@Override
	public void onAdjacentChange() {
		setDrawable();
	}

	@Override
	protected StandardRenderable doSetDrawable() {
		TexturedGroup drawable = new TexturedGroup();
		// gridX + 1 is east and gridY + 1 is north; the diagonals detect filled 2x2 blocks.
		boolean east = level.getTerrain(gridX + 1, gridY) instanceof Barricade;
		boolean north = level.getTerrain(gridX, gridY + 1) instanceof Barricade;
		boolean west = level.getTerrain(gridX - 1, gridY) instanceof Barricade;
		boolean south = level.getTerrain(gridX, gridY - 1) instanceof Barricade;
		boolean ne = level.getTerrain(gridX + 1, gridY + 1) instanceof Barricade;
		boolean se = level.getTerrain(gridX + 1, gridY - 1) instanceof Barricade;
		boolean nw = level.getTerrain(gridX - 1, gridY + 1) instanceof Barricade;
		boolean sw = level.getTerrain(gridX - 1, gridY - 1) instanceof Barricade;
		
		if (east) {
			// When east and north (or south) plus the diagonal are all barricades, the cells form
			// a filled 2x2 block, so a tire sits on the shared edge instead of wire.
			if ((north && ne) || (south && se)) drawable.add(component(BarricadeComponent.TIRE, 21, 0));
			else drawable.add(component(BarricadeComponent.EAST_WIRE, 0, 0));
		} else {
			drawable.add(component(BarricadeComponent.VERTICAL_SANDBAG, 15.5f, 0));
		}
		
		if (north) {
			// North wire is left out when either side forms a filled 2x2 block with the north
			// cell.
			if ((!west || !nw) && (!east || !ne))
				drawable.add(component(BarricadeComponent.NORTH_WIRE, 0, 0));
		} else {
			drawable.add(component(BarricadeComponent.HORIZONTAL_SANDBAG, 0, 15.5f));
		}
		
		if (west) {
			// West wire follows the same rule against the north and south 2x2 blocks.
			if ((!north || !nw) && (!south || !sw)) drawable.add(component(BarricadeComponent.WEST_WIRE, 0, 0));
		} else {
			drawable.add(component(BarricadeComponent.VERTICAL_SANDBAG, -15.5f, 0));
		}
		
		if (south) {
			if ((west && sw) || (east && se)) drawable.add(component(BarricadeComponent.TIRE, 0, -21));
			else drawable.add(component(BarricadeComponent.SOUTH_WIRE, 0, 0));
		} else {
			drawable.add(component(BarricadeComponent.HORIZONTAL_SANDBAG, 0, -15.5f));
		}
		// A filled south-east 2x2 block gets a tire at its shared corner (21, -21).
		if (south && east && se) drawable.add(component(BarricadeComponent.TIRE, 21, -21));

		// A centre tire marks a bend, a junction or an isolated barricade; straight runs get none.
		if ((south && west) || (south && east) || (north && west) || (north && east) || !(north || south || east || west)) drawable.add(component(BarricadeComponent.TIRE, 0, 0));
		
		return drawable;
	}
	
	private Textured component(BarricadeComponent component, float xOffset, float yOffset) {
		int[] rect;
		E_Vector size;
		
		switch (component) {
			case EAST_WIRE:
				rect = Atlas.getRectangle(77);
				size = new E_Vector(42, 42);
				break;
			case HORIZONTAL_SANDBAG:
				rect = Atlas.getSandbagRectangle(false);
				size = Atlas.getSandbagSize(false);
				break;
			case NORTH_WIRE:
				rect = Atlas.getRectangle(78);
				size = new E_Vector(42, 42);
				break;
			case SOUTH_WIRE:
				rect = Atlas.getRectangle(81);
				size = new E_Vector(42, 42);
				break;
			case TIRE:
				rect = Atlas.TIRE_RECT;
				size = new E_Vector(26, 26);
				break;
			case VERTICAL_SANDBAG:
				rect = Atlas.getSandbagRectangle(true);
				size = Atlas.getSandbagSize(true);
				break;
			case WEST_WIRE:
				rect = Atlas.getRectangle(79);
				size = new E_Vector(42, 42);
				break;
			// Every current enum value is handled, so this only logs and falls back to a vertical
			// sandbag.
			default:
				Logger.e("Barricade", "BarricadeComponent not recognized: " + component);
				rect = Atlas.getSandbagRectangle(true);
				size = Atlas.getSandbagSize(true);
				break;
		}
		
		return new Textured(null, rect, size.x, size.y, xOffset, yOffset);
	}
}
