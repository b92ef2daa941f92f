/*
 * Keeps a column-major grid of Terrain tiles ringed by a border of Floor tiles, plus three
 * MaskGrids of blocked-direction bits over the interior for ground, hover and ghost movement.
 * Interior cells change through placeTile. It replaces the tile, refreshes the eight neighbours
 * and re-runs power propagation when a Powered tile is involved. Then updateTerrain rewrites the
 * neighbours' mask bits. getFacing reads those bits to tell a creature which nearby directions are
 * blocked, and updateTiles removes dead tiles through placeTile so the masks stay in step. Cells
 * are 42 units square in pixel space.
 */
package app.creature;

import app.ai.UnitStats;
import app.save.SaveData;
import app.save.UnitSaveData;
import app.screen.Log;
import app.screen.Pane;
import util.Collision;
import engine.entity.Creature;
import engine.entity.Entity.UnitState;
import engine.entity.RenderMode;
import geom.Bounds;
import geom.Vec2;
import java.util.ArrayList;
import java.util.List;
import raycast.Raycast;
import terrain.Barricade;
import terrain.BoneShards;
import terrain.Floor;
import terrain.Powered;
import terrain.PoweredTile;
import terrain.SwitchableTile;
import terrain.Terrain;
import terrain.Triggerable;

/**
 * Holds a level's tile grid and the movement masks derived from it.
 */
public class Level2 implements Bounds<Object>, UnitStats{

	private final ArrayList<ArrayList<Terrain>> tiles;
	public final int width;
	public final int height;
	/**
	 * Supplies the atlas and the game state; reset swaps it.
	 */
	private StateContext data;
	
	/**
	 * These cover only the interior, so mask cell (i-1, j-1) belongs to tile (i, j).
	 */
	public final MaskGrid groundMask;
	public final MaskGrid hoverMask;
	public final MaskGrid ghostMask;
	
	public Pane marker;
	
	public Level2(int width, int height, StateContext data) {
		this.width = width;
		this.height = height;
		this.data = data;
		tiles = new ArrayList<ArrayList<Terrain>>();
		for (int i = 0; i < width; i++){
			tiles.add(new ArrayList<Terrain>());
			for (int j = 0; j < height; j++){				
				tiles.get(i).add(null);
			}
		}
		// Each is two cells smaller than the tile grid on each axis because the border ring has no
		// mask cells.
		groundMask = new MaskGrid(width - 2, height - 2);
		hoverMask = new MaskGrid(width - 2, height - 2);
		ghostMask = new MaskGrid(width - 2, height - 2);
		marker = new Pane(
				data.getAtlas().findRegion("concrete"),
				43f, 43f);
		marker.setScale(63f, 63f);
	}
	
	public static interface CellVisitor {
		/**
		 * @param x the column.
		 * @param y the row.
		 */
		void visit(int x, int y);
	}
	
	/**
	 * Visits every cell whose square overlaps the circle. It scans the bounding box of cells and
	 * keeps those where Collision.circleRectPush returns a non-zero push. For p at (50, 50) with
	 * radius 10, the box spans columns and rows 0 to 1, four cells in all. The indices are not
	 * clamped to any level.
	 */
	public static void forEachTileInRadius(Vec2<Object> p, float radius, 
			CellVisitor v) {
		float x = p.x;
		float y = p.y;
		int xMax = (int) ((x + radius) / 42f);
		int yMin = (int) ((y - radius) / 42f);
		int yMax = (int) ((y + radius) / 42f);
		int xMin = (int) ((x - radius) / 42f);
		for (int i = xMin; i <= xMax; i++) {
			for (int j = yMin; j <= yMax; j++) {
				Vec2<Object> intersection = Collision.circleRectPush(x, y, radius,
						(i + 0.5f) * 42f, (j + 0.5f) * 42f,
						42f, 42f);
				if (intersection != null && (intersection.x != 0 || intersection.y != 0)) {
					v.visit(i, j);
				}
			}
		}
	}
	
	private void setTile(int x, int y, Terrain t) {
		tiles.get(x).set(y, t);
	}
	
	/**
	 * Updates the direction bits that the neighbours of a tile keep towards
	 * it.  Writes to the specified mask grid.
	 * 
	 * @param u the mask grid.
	 * @param x the tile column, with margins, and numbered from the left.
	 * @param y the tile row, with margins, and numbered from the top.
	 * @param value whether the tile can be passed.
	 */
	private void updateMask(MaskGrid u, int x, int y, boolean value) {
		// Converts to mask coordinates, which drop the border ring. Each neighbour gets one bit
		// naming the direction back to this tile: a value of true clears the bit and false sets
		// it, so a set bit means the way into this tile is blocked. The guards skip neighbours
		// outside the mask grid.
		x--;
		y--;
		if (x > 0){
			u.setMask(x - 1, y,	(byte)0x1,	value); //west
			if (y > 0){
				u.setMask(x - 1, y - 1,	(byte)0x2,	value); //northwest
			}
			if (y < height - 3){
				u.setMask(x - 1, y + 1,	(byte)0x80,	value); //southwest
			}
		}
		if (x < width - 3){
			if (y > 0){
				u.setMask(x + 1, y - 1,	(byte) 0x08, 	value); //northeast
			}
			if (y < height - 3){
				u.setMask(x + 1, y + 1,(byte) 0x20,  	value);  //southeast		
			}
			u.setMask(x + 1, y, (byte)0x10,	value); //east								
		}
		if (y > 0){
			u.setMask(x, y - 1, (byte) 0x04, value);   //north
		}
		if (y < height - 3){
			u.setMask(x, y + 1, (byte)0x40, value); //south
		}
	}
	
	private void refreshTile(int x, int y) {
		if (x >= 0 && x < width && y >= 0 && y < height){
			if (tileAt(x, y) != null)
				tileAt(x, y).refresh();
		}
	}

	/**
	 * Builds a bitmask of the directions flagged in the creature's movement
	 * mask that lie close to where it stands in its tile.
	 */
	@Override
	public byte getFacing(Creature creature){
		// Flying creatures are never blocked, so no bits are returned.
		if (creature.getMobility() == UnitState.FLY){
			return 0;
		}
		else {
			int i = Level.pixelToTileX(creature.x);
			int j = Level.pixelToTileY(creature.y);
			// A creature on the border or outside the grid gets -1, with every bit set, so all
			// directions read as blocked.
			if (i > 0 && j > 0 && i < width-1 && j < height-1){
				float x = creature.x - (i * 42); 
				float y = creature.y - (j * 42); 
				// r widens the creature's radius by a quarter cell, and each edge test checks
				// whether the creature lies within r of that side of its cell. For a radius of 10,
				// r is 20.5, and an in-cell x of 30 exceeds 42 - 20.5 = 21.5, so the east test
				// holds.
				float r = creature.getRadius() + 10.5f;
				MaskGrid map = creature.getMobility() == UnitState.HOVER ? hoverMask : 
					(creature.getMobility() == UnitState.GHOST ? ghostMask : groundMask);
				byte state = map.getMask(i-1, j-1);
				boolean east = x > (42 - r);
				boolean south = y > (42 - r);
				boolean west = x < r;
				boolean north = y < r;
				byte kmMask = 0;
				// Counting rows downwards, bit 0x1 is written by the tile to the east, 0x2 by the
				// one to the south-east and 0x80 by the one to the north-east. A diagonal is kept
				// only when the creature is near both of its edges.
				if (east){
					kmMask |= (byte) (state & 1);  //west
					if (south)
						kmMask |= (byte) (state & 2); //northwest
					if (north)
						kmMask |= (byte)(state & 0x80); //southwest
				}							
				// Mirrors the east case, using the bits from the west, south-west (0x08) and
				// north-west (0x20) tiles.
				if (west){
					kmMask |= (byte)(state & 0x10); //east
					if (south)
						kmMask |= (byte)(state & 0x08); //northeast
					if (north)
						kmMask |= (byte) (state & 0x20);  //southeast
				}
				if (south){
					kmMask |= (byte) (state & 0x04); //north
				}
				if (north){
					kmMask |= (byte) (state & 0x40); //south
				}
				return (byte) kmMask;
			}	
			else {
				return -1;
			}
		}
	}


	@Override
	public int getDistance(int i, int j) {
		// Looks up the state's density map, indexed column first.
		return data.state.densityMap[i][j];
	}

	@Override
	public int getMaxHealth() {
		return height;
	}

	@Override
	public int getMaxMoves() {
		return width;
	}

	@Override
	public Terrain tileAt(int x, int y) {
		// Out-of-range coordinates give null rather than an exception, so callers can probe past
		// the edges.
		if (x >= 0 && x < width && y >= 0 && y < height) {
			return tiles.get(x).get(y);
		} 
		else  {
			return null;
		}
	}

	public boolean isClear(float x1, float y1, float x2, float y2,
			RenderMode mode) {
		// The line counts as clear when the raycast between the two points finds no obstacle for
		// the given render mode.
		return Raycast.findObstacle(this, mode, x1, y1, x2, y2, true) == null;
	}

	public List<UnitSaveData> getEntities() {
		ArrayList<UnitSaveData> list = new ArrayList<UnitSaveData>();
		// Only interior tiles are saved; reset rebuilds the border ring.
		for (int i = 1; i < width-1; i++){
			for (int j = 1; j < height-1; j++){
				if (tileAt(i, j) != null)
					list.add(tileAt(i, j).toData());
			}
		}
		return list;
	}

	/**
	 * Perform a refresh of all powered tiles in the level.
	 */
	public void refreshAll() {
		// Works in three passes so that power settles before triggers fire. First every switch is
		// deactivated and every trigger released, then every powered tile notifies its neighbours,
		// and last the released triggers are pressed again. Because of the else-if chain, a tile
		// matching several types is handled only as the first one.
		List<Triggerable> triggered = new ArrayList<Triggerable>();
		List<PoweredTile> powered = new ArrayList<PoweredTile>();
		for (int i = 1; i < width-1; i++){
			for (int j = 1; j < height-1; j++){
				if (tileAt(i, j) instanceof SwitchableTile){
					SwitchableTile logic = (SwitchableTile) tileAt(i, j);
					logic.deactivate2();
				}
				else if (tileAt(i, j) instanceof Triggerable){
					Triggerable logic = (Triggerable) tileAt(i, j);
					logic.release();
					triggered.add(logic);	
				}
				else if (tileAt(i, j) instanceof PoweredTile){
					powered.add((PoweredTile) tileAt(i, j));
				}
			}
		}
		for (PoweredTile t : powered){
			
			t.notifyNeighbours();
		}
		for (Triggerable t : triggered){
			t.press();
		}
	}

	public void loadLevel(SaveData data) {
		for (UnitSaveData unit : data.units){
			// Each saved unit carries its own cell, and placeTile applies the usual neighbour
			// refresh and mask updates to it.
			Terrain terrain = Terrain.load(unit, this.data);
			placeTile(terrain, terrain.getTileX(), terrain.getTileY());
		}
		
	}

	/**
	 * Only the border ring gets fresh Floor tiles; interior cells keep what they held.
	 */
	public void reset(StateContext data) {
		this.data = data;
		for (int i = 0; i < width; i++){
			for (int j = 0; j < height; j++){
				if (i == 0 || j == 0 || i == width-1 || j == height-1){
					setTile(i, j, new Floor(i, j, data));
				}
			}
		}
		
	}

	public void updateTerrain(Terrain terrain, int tileX, int tileY) {
		boolean ground, hover;
		if (terrain != null) {
			// The default case has no break, so an unrecognised height is logged and then treated
			// like GROUND, passable for both ground and hover units.
			switch (terrain.height) {
			default:
				Log.infoTagged("Level",
						"setTerrain could not recognize palpability: "
								+ terrain.height.toString());
			case GROUND:
			case AURA:
				ground = true;
				hover = true;
				break;
			case SHORT:
				ground = false;
				hover = true;
				break;
			case TALL:
				ground = false;
				hover = false;
				break;
			}
			// A barricade stops ground units whatever its height, but leaves hover passage as the
			// height decided.
			if (terrain instanceof Barricade) {
				ground = false;
			}
		} else {
			ground = true;
			hover = true;
		}
		updateMask(groundMask, tileX, tileY, ground);
		updateMask(hoverMask, tileX, tileY, hover);
		// Ghost units pass every tile.
		updateMask(ghostMask, tileX, tileY, true);
	}

	public void tapAt(Vec2<Object> p, float rgridSize) {
		int x = (int) (p.x / 42f);
		int y = (int) (p.y / 42f);
		ScreenComponent tile = tileAt(x, y);
		if (x >= 0 && x < width
				&& y >= 0 && y < height
				&& tile != null && tile.isAlive()) {
			tile.deactivate();
		}
		
	}

	public void placeTile(Terrain terrain, int tileX, int tileY) {
		boolean powerChange = false;
		// Border cells are never changed here.
		if (tileX > 0 && tileX < width -1 && tileY > 0 &&
				tileY < height - 1){
			// A solid tile is refused while any creature's centre lies strictly inside the cell,
			// so no creature ends up inside a blocking tile. Ground tiles, aura tiles and null may
			// always be placed.
			if (terrain != null && terrain.height != Terrain.Height.GROUND && terrain.height != Terrain.Height.AURA){
				for (Creature creature : data.state.entities.creatures){
					if (creature.x > (tileX * 42) &&
							creature.y > (tileY * 42) &&
							creature.x < ((tileX + 1) * 42) &&
							creature.y < ((tileY + 1) * 42)){
						return;
					}
				}
			}
			// Decided before the swap, since power must be recomputed when either the new tile or
			// the replaced tile is powered.
			if (terrain instanceof Powered || tileAt(tileX, tileY) instanceof Powered){
				powerChange = true;
			}
			if (tileAt(tileX, tileY) != null) {
				// The replaced tile is deactivated only if it is still alive.
				if (tileAt(tileX, tileY).isAlive()) {
					tileAt(tileX, tileY).deactivate();
				}
			}
			setTile(tileX, tileY, terrain);
			// refreshTile skips cells that are outside the grid or empty.
			refreshTile(tileX - 1, tileY - 1);
			refreshTile(tileX - 1, tileY);
			refreshTile(tileX - 1, tileY + 1);
			refreshTile(tileX, tileY + 1);
			refreshTile(tileX, tileY - 1);
			refreshTile(tileX + 1, tileY + 1);
			refreshTile(tileX + 1, tileY);
			refreshTile(tileX + 1, tileY - 1);
			if (powerChange) {
				refreshAll();
			}
			// Masks are updated last, after power propagation.
			updateTerrain(terrain, tileX, tileY);
		}
	}
	
	/**
	 * Updates all tiles, removing any that are no longer alive.
	 * @param t the elapsed time.
	 * @param erase passed on to each tile's update.
	 */
	public void updateTiles(float t, boolean erase) {
		for (int i = 0; i < width; i++){
			for (int j = 0; j < height; j++){
				if (tileAt(i, j) != null){
					tileAt(i, j).onTick(t, erase);
					if (!tileAt(i, j).isAlive()){
						// Read before placeTile empties the cell, because afterwards the tile is
						// gone.
						boolean powered = tileAt(i, j) instanceof Powered; 
						placeTile(null, i, j);
						if (powered){
							refreshAll();
						}
					}
				}
			}
		}
	}

	public boolean hasTowerNear(float x, float y) {
		for (int i = 0; i < width; i++){
			for (int j = 0; j < height; j++){
				Terrain t = tileAt(i, j);
				// Returns true as soon as any BoneShards tile lies within three cells (126 units)
				// of the point.
				if (tileAt(i, j) instanceof BoneShards){
						if (Vec2.distance(t.getX(),
								t.getY(), x, y) < 3 * 42){
							return true;
						}
				}
			}
		}
		return false;
	}

	@Override
	public boolean isInBounds(float x, float y) {
		// Allows half a cell of slack beyond each edge: x may range from -21 to (width + 0.5) *
		// 42, and likewise y.
		if (x < -21) {
			return false;
		}
		if (x > (width + 0.5f) * 42) {
			return false;
		}
		if (y < -21) {
			return false;
		}
		if (y > (height + 0.5f) * 42) {
			return false;
		}
		return true;
	}
	
	/**
	 * Column-major grid holding one byte per interior cell, where each bit marks one of eight
	 * directions as blocked.
	 */
	public class MaskGrid {
		
		private ArrayList<ArrayList<Byte>> masks;
		
		public MaskGrid(int width, int height){
			masks = new ArrayList<ArrayList<Byte>>();
			for (int a = 0; a < width; a++){
				ArrayList<Byte> row = new ArrayList<Byte>();
				for (int b = 0; b < height; b++){
					row.add((byte)0);
				}
				masks.add(row);
			}
			// Edge cells start with the bit toward the missing neighbour set, so the border counts
			// as blocked before any tile is placed.
			initEdges();
		}
		
		private void initEdges() {
			int width = masks.size();
			for (int a = 0; a < width; a++){
				int height = masks.get(a).size();
				for (int b = 0; b < height; b++){
					// 0x10 marks the west side of the first column and 0x1 the east side of the
					// last; 0x40 and 0x04 do the same for the top and bottom rows.
					if (a == 0){
						orMask(a,b, (byte) 0b00010000);
					}
					else if (a == width-1){
						orMask(a,b, (byte) 0b00000001);
					}
					if (b == 0){
						orMask(a,b, (byte) 0b01000000);
					}
					else if (b == height-1){
						orMask(a,b, (byte) 0b00000100);
					}
				}
			}
		}

		public byte getMask(int x, int y){
			return masks.get(x).get(y);
		}
		
		public void orMask(int a,int b, byte mask){
			ArrayList<Byte> list = masks.get(a);
			list.set(b, (byte)(mask | list.get(b)));
		}
		
		public void setMask(int a,int b, byte mask, boolean on){
			// Clears the masked bits, then sets them again only when on is false. For a stored
			// 0x05 and a mask of 0x04, on = true leaves 0x01 and on = false leaves 0x05.
			int toggle = on ? 0 : 0xFF; 
			ArrayList<Byte> list = masks.get(a);
			list.set(b, (byte)(((list.get(b) & (~mask)) | (mask & toggle))));
		}
		
	}

}
