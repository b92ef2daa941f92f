package com.mivoza.sandboxzombies.terrain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Affliction;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Damagable;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SpawnData;
import com.mivoza.sandboxzombies.Tangible;
import com.mivoza.sandboxzombies.Team;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.units.Unit;
import com.mivoza.sandboxzombies.weapons.WeaponType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * A fixed element of the level, does not move or simulate. Only interacts with
 * palpable units (depending on the palpability, obviously)
 *
 */
public abstract class Terrain extends Tangible implements Damagable{

	public final TerrainType terrainType;
	/**
	 * Side length of one tile in world units; tile (3, 5) is centred at (147, 231).
	 */
	public static final int GRID_SIZE = 42;
	protected StandardRenderable img;
	protected final int gridX, gridY;
	public Palpability palp;
	protected E_Vector center;
	/**
	 * Edge coordinates indexed by RIGHT, TOP, LEFT and BOTTOM, filled by setBounds().
	 */
	private final float[] bounds;
	/**
	 * Indices into bounds; they must match the element order in setBounds().
	 */
	protected static final int RIGHT = 0, TOP = 1, LEFT = 2, BOTTOM = 3;
	protected Color tint = new Color(1, 1, 1, 1);

	public static enum Palpability {
		TALL, SHORT, GROUND, AURA
	};

	public boolean blocksLineOfSight() {
		return palp == Palpability.TALL;
	}

	public boolean blocksProjectiles() {
		return palp == Palpability.TALL;
	}

	/**
	 * The given renderable is used as it is; unlike the other constructor, it is not moved to the
	 * tile centre.
	 */
	public Terrain(int gridX, int gridY, Palpability p, StandardRenderable d, TerrainType type, Level level) {
		super(level);
		terrainType = type;
		img = d;
		this.gridX = gridX;
		this.gridY = gridY;
		palp = p;
		center = new E_Vector((gridX + 0.5f) * GRID_SIZE, (gridY + 0.5f) * GRID_SIZE);
		bounds = setBounds();
		// Runs inside the superclass constructor, so subclass overrides of enable() and
		// checkIndependence() run before the subclass's own field initializers.
		checkAdjacentForPower();
	}

	public Terrain(int gridX, int gridY, Palpability p, TerrainType type, Level level) {
		super(level);
		terrainType = type;
		this.gridX = gridX;
		this.gridY = gridY;
		palp = p;
		center = new E_Vector((gridX + 0.5f) * GRID_SIZE, (gridY + 0.5f) * GRID_SIZE);
		bounds = setBounds();
		checkAdjacentForPower();
		// Comes last because doSetDrawable() may be overridden and reads terrainType.
		setDrawable();
	}

	public void setTint(Color c) {
		this.tint = c;
		img.setColor(tint);
	}

	/**
	 * Only the four orthogonal neighbours can power a PowerInflow; diagonal ones never do.
	 */
	private void checkAdjacentForPower() {
		if (this instanceof PowerInflow) {
			if ((checkForPower(gridX + 1, gridY) || checkForPower(gridX - 1, gridY) || checkForPower(gridX, gridY + 1) || checkForPower(gridX, gridY - 1)))
				((PowerInflow) this).enable();
		}
		if (this instanceof PowerUser)
			((PowerUser) this).checkIndependence();
	}

	private boolean checkForPower(int x, int y) {
		Terrain t = level.getTerrain(x, y);
		return t instanceof PowerProvider && ((PowerProvider) t).isEnabled();
	}

	/**
	 * Final so that subclasses change the image through doSetDrawable() while keeping the
	 * translation to the tile centre.
	 */
	protected final void setDrawable() {
		img = doSetDrawable();
		img.translate((gridX + 0.5f) * GRID_SIZE, (gridY + 0.5f) * GRID_SIZE);
	}

	protected StandardRenderable doSetDrawable() {
		return new Textured(null, Atlas.getRectangle(this.terrainType), GRID_SIZE, GRID_SIZE);
	}

	protected float[] setBounds() {
		// Tile (2, 3) gives right 126, top 168, left 84, bottom 126.
		float[] bounds = { (gridX + 1) * GRID_SIZE, (gridY + 1) * GRID_SIZE, gridX * GRID_SIZE, gridY * GRID_SIZE };
		return bounds;
	}

	public E_Vector getCenter() {
		// Returns a copy so callers cannot move this tile's centre.
		return center.clone();
	}

	public int getGridX() {
		return gridX;
	}

	public int getGridY() {
		return gridY;
	}

	public boolean canCollide(Mobile m) {
		// GHOST never collides, TALL blocks every other mobility, SHORT blocks only WALK, and
		// GROUND and AURA never block.
		return m.mobility != Mobile.Mobility.GHOST && (palp == Palpability.TALL || (palp == Palpability.SHORT && m.mobility == Mobile.Mobility.WALK));
	}

	public boolean canStep(Unit u) {
		// AURA affects every unit; GROUND affects only walking units.
		return palp == Palpability.AURA || (palp == Palpability.GROUND && u.mobility == Mobile.Mobility.WALK);
	}

	/**
	 * This method is called when one or more tiles adjacent to this tile change.
	 * It can add things like corners to walls.
	 */
	public void onAdjacentChange() {

	}

	@Override
	public void damage(float dmg, float angle, E_Vector p) {

	}

	public void collide(Mobile m) {

	}

	public void step(Mobile m) {

	}

	@Override
	public void simulate(float dt) {

	}

	@Override
	public void draw(SpriteBatch batch) {
		img.draw(batch);
	}

	public void renderOverUnits(SpriteBatch batch) {

	}

	/**
	 * Check this terrain for intersection iwth mobile m. If they intersect, we
	 * return the exit vector.
	 * 
	 * @param m
	 * @return The exit vector for the mobile, based on the intersection, or null if
	 *         it does not intersect.
	 */
	public E_Vector intersects(Mobile m) {
		return E_Math.circleIntersectsRect(m.pos, m.radius, center, GRID_SIZE, GRID_SIZE);
	}

	/**
	 * This function accepts a line [from p1 to p2] and this terrain's bounds,
	 * calculates the intersection point, and returns it. If the line does not
	 * intersect these bounds, null is returned.
	 * 
	 * @param p1
	 *            the first point of the line segment
	 * @param p2
	 *            the second point of the line segment
	 * @return the intersection point, or null if there is none
	 */
	public E_Vector intersectionPoint(E_Vector p1, E_Vector p2) {
		// Find the intersection of this line with the wall and return it.
		E_Vector intersection;
		float slope;
		boolean right = false, up = false;
		// When p1.x equals p2.x, dividing by zero gives an infinite slope whose sign follows the y
		// direction.
		slope = (p2.y - p1.y) / (p2.x - p1.x);
		// A vertical line has infinite slope; take its top/bottom intersection directly.
		if (slope == Float.NEGATIVE_INFINITY) {
			// The comparisons are strict, so a vertical line lying exactly on a side edge falls
			// through to the general case.
			if (p1.x > bounds[LEFT] && p1.x < bounds[RIGHT]) {
				intersection = new E_Vector(p1.x, bounds[TOP]);
				return intersection;
			}
		} else if (slope == Float.POSITIVE_INFINITY) {
			if (p1.x > bounds[LEFT] && p1.x < bounds[RIGHT]) {
				intersection = new E_Vector(p1.x, bounds[BOTTOM]);
				return intersection;
			}
		}
		// Only the line through p1 and p2 and its direction are used; the hit is not checked
		// against the segment's ends.
		float intercept = p1.y - slope * p1.x;
		intersection = E_Vector.zero();
		// A line moving right enters through the left edge, and one moving left enters through the
		// right edge.
		right = p1.x < p2.x;
		intersection.y = slope * bounds[right ? LEFT : RIGHT] + intercept;
		// Inclusive, so a hit exactly on a corner counts as a side hit.
		if (intersection.y >= bounds[BOTTOM] && intersection.y <= bounds[TOP]) {
			intersection.x = bounds[right ? LEFT : RIGHT];
		} else {
			// Otherwise the line enters through the bottom when moving up and through the top when
			// moving down.
			up = p1.y < p2.y;
			intersection.x = (bounds[up ? BOTTOM : TOP] - intercept) / slope;
			intersection.y = bounds[up ? BOTTOM : TOP];
			// See if the x falls out of bounds.
			if (intersection.x >= bounds[LEFT] && intersection.x <= bounds[RIGHT]) {
				return intersection;
			} else {
				intersection = null;
			}
		}
		return intersection;
	}

	@Override
	public String toString() {
		return this.getClass().toString() + " at (" + gridX + ", " + gridY + ")";
	}

	public static Terrain create(TerrainType type, int x, int y, SpawnData data, Level level) {
		Terrain t = null;
		switch (type) {
		// Unrecognised types are logged and then fall through to build a ToughCrate.
		default:
			Logger.e("Terrain", "createDecal() doesnt recognize " + type);
		case TOUGH_CRATE:
			t = new ToughCrate(x, y, level);
			break;
		case SPAWNER:
			// data must be non-null for SPAWNER and TURRET; every other type ignores it.
			t = new Spawner(x, y, data.duplicate(), level);
			break;
		case BARRICADE:
			t = new Barricade(x, y, level);
			break;
		case TURRET:
			t = Turret.createTurret(x, y, data.turretType, data.turretAlliance, level);
			break;
		case WIRE:
			t = new Wire(x, y, level);
			break;
		case SOLAR_PANEL:
			t = new SolarPanel(x, y, level);
			break;
		case LUNAR_PANEL:
			t = new LunarPanel(x, y, level);
			break;
		case PRESSURE_PLATE:
			t = new PressurePlate(x, y, level);
			break;
		case MUD:
			t = new Mud(x, y, level);
			break;
		case FOG:
			t = new Fog(x, y, level);
			break;
		case MED_PLATE:
			t = new MedPlate(x, y, level);
			break;
		case SPOOKY_MARK:
			t = new SpookyMark(x, y, level);
			break;
		case SARCOPHAGUS:
			t = new Sarcophagus(x, y, level);
			break;
		case DOOR:
			t = new Door(x, y, level);
			break;
		}
		return t;
	}

	public final void save(BufferedOutputStream bos) throws IOException {
		// write(int) keeps only the low 8 bits, so the ordinal, gridX and gridY must each be 0 to
		// 255; for example, gridX 300 is stored as 44.
		bos.write(terrainType.ordinal());
		bos.write(gridX);
		bos.write(gridY);
		// The write order here must match the read order in load().
		saveData(bos);
		extraSave(bos);
	}

	/**
	 * Makes it so terrains can save additional data. Most just use
	 * {@link #saveData(BufferedOutputStream)}
	 * 
	 * @param bos
	 * @throws IOException
	 */
	protected void extraSave(BufferedOutputStream bos) throws IOException {

	}

	/**
	 * Analog to {@link #extraSave(BufferedOutputStream)}
	 * 
	 * @param bos
	 * @throws IOException
	 */
	protected void extraLoad(BufferedInputStream bos) throws IOException {

	}

	public static Terrain load(BufferedInputStream bis, Level level) throws IOException {
		// read() returns -1 at the end of the stream, which makes this index out of range.
		TerrainType type = TerrainType.values()[bis.read()];
		int x, y;
		x = bis.read();
		y = bis.read();
		SpawnData data = loadData(bis, type);
		Terrain t = create(type, x, y, data, level);
		// Mirrors save(): extraLoad() reads after the type data, just as extraSave() writes after
		// saveData().
		t.extraLoad(bis);
		return t;
	}

	private void saveData(BufferedOutputStream bos) throws IOException {
		switch (terrainType) {
		default:
			break;
		case SPAWNER:
			Spawner spawner = (Spawner) this;
			SpawnData data = spawner.spawnData;
			// Seven bytes in a fixed order; the cooldown and max-unit values are truncated to 8
			// bits.
			bos.write(data.unitType.ordinal());
			bos.write(data.spawnerCooldown);
			bos.write(data.spawnerMaxUnits);
			bos.write(data.team.ordinal());
			bos.write(data.evil ? 1 : 0);
			bos.write(data.weaponType.ordinal());
			bos.write(data.affliction.ordinal());
			break;
		case TURRET:
			bos.write(((Turret) this).turretType.ordinal());
			bos.write(((Turret) this).alliance.ordinal());
			break;
		}

	}

	private static SpawnData loadData(BufferedInputStream bis, TerrainType type) throws IOException {
		SpawnData data = null;
		switch (type) {
		default:
			break;
		case SPAWNER:
			// Java evaluates arguments left to right, so the reads happen in the same order as the
			// writes in saveData().
			data = new SpawnData(UnitType.values()[bis.read()], bis.read(), bis.read(), Team.values()[bis.read()], bis.read() == 1 ? true : false, WeaponType.values()[bis.read()],
					Affliction.AfflictionType.values()[bis.read()]);
			break;
		case TURRET:
			data = new SpawnData(Turret.TurretType.values()[bis.read()], Alliance.values()[bis.read()]);
			break;
		}
		return data;
	}
}
