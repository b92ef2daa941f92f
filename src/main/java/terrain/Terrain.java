/*
 * Models one square map tile of 42 world units and holds the behaviour shared by the tile kinds:
 * position and edge bounds, sprite setup, collision and pathing rules, and saving. The static
 * create factory maps a TerrainType to its concrete subclass. Together, load and toData form a
 * save round trip in which turret and spawner settings travel in a SpanData. Constructors compute
 * the bounds and then react to powered neighbours and triggers, and the first constructor also
 * builds the sprite through the overridable createSprite hook. Subclasses adjust behaviour by
 * overriding hooks such as saveData, loadData, refresh, collides and onEnter.
 */
package terrain;

import util.Collision;
import com.badlogic.gdx.graphics.Color;
import app.creature.PointCallback;
import app.creature.ScreenComponent;
import app.creature.SpanData;
import app.creature.StateContext;
import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.RenderMode;
import geom.Vec2;
import app.save.UnitSaveData;
import app.screen.Log;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Sized;
import turret.Turret;

public abstract class Terrain extends ScreenComponent implements PointCallback {
    public enum Height { TALL, SHORT, GROUND, AURA }

    public final TerrainType type;
    protected final int tileX, tileY;
    protected Sized<Object> sprite;
    public Height height;
    /**
     * Edge coordinates in the order right x, top y, left x, bottom y, filled once by computeBounds
     * during construction.
     */
    private final float[] bounds;
    protected Color light = Color.WHITE;

    /**
     * Builds the sprite itself, after tileX and tileY are set, because initSprite places the
     * sprite at the centre derived from them.
     */
    public Terrain(int tileX, int tileY, Height height, TerrainType type, StateContext screenState) {
        super(screenState);
        this.type = type;
        this.tileX = tileX;
        this.tileY = tileY;
        this.height = height;
        bounds = computeBounds();
        applyNeighbors();
        initSprite();
    }
    /**
     * Takes a ready sprite, which may be null, and skips initSprite, so neither createSprite nor
     * the light colour is applied here.
     */
    public Terrain(int tileX, int tileY, Height height, Sized<Object> sprite, TerrainType type, StateContext screenState) {
        super(screenState);
        this.type = type;
        this.sprite = sprite;
        this.tileX = tileX;
        this.tileY = tileY;
        this.height = height;
        bounds = computeBounds();
        applyNeighbors();
    }

    /**
     * Unknown types, including AIR, are logged and fall through to a Wall, as WALL itself does.
     * SPAWNER and TURRET read config, so it must be non-null for them, and the spawner gets a copy
     * rather than the caller's object.
     */
    public static Terrain create(TerrainType type, int tileX, int tileY, SpanData config, StateContext screenState) {
        switch (type) {
            case WALL: break;
            case CRATE: return new Crate(tileX, tileY, screenState);
            case SPAWNER: return new UnitSpawner(tileX, tileY, config.copy(), screenState);
            case BARBED_BARRICADE: return new Barricade(tileX, tileY, screenState);
            case SANDBAGS: return new Barricade2(tileX, tileY, screenState);
            case TURRET:
                return Turret.createTurret(tileX, tileY, config.powerSource, config.pendingAlliance, screenState);
            case WIRE: return new Wire(tileX, tileY, screenState);
            case SOLAR_PANEL: return new SolarPanel(tileX, tileY, screenState);
            case LUNAR_PANEL: return new LunarPanel(tileX, tileY, screenState);
            case PRESSURE_PLATE: return new PressurePlate(tileX, tileY, screenState);
            case MUD: return new Mud(tileX, tileY, screenState);
            case FOG: return new Fog(tileX, tileY, screenState);
            case MED_PLATE: return new HealPlate(tileX, tileY, screenState);
            case SKULL_MARK: return new BoneShards(tileX, tileY, screenState);
            case SARCOPHAGUS: return new Sarcophagus(tileX, tileY, screenState);
            case LENIENT_DOOR: return new Door(tileX, tileY, screenState, false);
            case AGGRESSIVE_DOOR: return new Door(tileX, tileY, screenState, true);
            case METAL_CRATE: return new MetalCrate(tileX, tileY, screenState);
            default:
                Log.info("[Terrain] create() doesnt recognize "+type);
                break;
        }
        // all else call wall
        return new Wall(tileX, tileY, screenState);
    }
    /**
     * Rebuilds the tile from the type, position and definition stored by toData, then lets the
     * subclass restore its own fields through loadData.
     */
    public static Terrain load(UnitSaveData data, StateContext screenState) {
        Terrain res = create(data.kind, data.x, data.y, data.definition, screenState);
        res.loadData(data);
        return res;
    }

    // called during construction
    private void applyNeighbors() {
        // An activatable tile switches on at once if any of its four orthogonal neighbours is
        // already powered; diagonal tiles do not count.
        if (this instanceof Activatable) {
            if (isPoweredAt(tileX+1, tileY) || isPoweredAt(tileX-1, tileY) || isPoweredAt(tileX, tileY+1) || isPoweredAt(tileX, tileY-1)) {
                ((Activatable) this).activate();
            }
        }
        // Triggerable tiles are pressed once on creation, whatever their neighbours.
        if (this instanceof Triggerable) {
            ((Triggerable) this).press();
        }
    }
    private boolean isPoweredAt(int x, int y) {
        Terrain t = level.getTile(x, y);
        // instanceof is false for null, so an empty tile lookup counts as unpowered.
        return (t instanceof Powered && ((Powered) t).isPowered());
    }
    public void onEnter(Entity ent) {; }

    protected Sized<Object> createSprite() {
        return new Pane<>(context.getTexture(type.texturePath), 42f, 42f);
    }
    /**
     * The definition mirrors what create reads back: for TURRET, powerSource holds turretType and
     * pendingAlliance holds type2; a spawner passes on its config object as is; other types store
     * none. The type must match the runtime class, or the casts throw ClassCastException.
     */
    public final UnitSaveData toData() {
        SpanData definition;
        switch (type) {
            case TURRET:
                definition = new SpanData();
                Turret turret = (Turret) this;
                definition.powerSource = turret.turretType;
                definition.pendingAlliance = turret.type2;
                break;
            case SPAWNER:
                definition = ((UnitSpawner) this).config;
                break;
            default: definition = null; break;
        }
        return saveData(new UnitSaveData(type, tileX, tileY, definition));
    }
    protected UnitSaveData saveData(UnitSaveData data) { return data; }
    protected void loadData(UnitSaveData d) { ; }
    public int getTileX() { return tileX; }
    public int getTileY() { return tileY; }
    /**
     * Finds where the line through the two points meets this tile's edges, or returns null if it
     * misses. The direction of travel picks the entry edges: moving right tests the left edge, and
     * moving up tests the bottom edge. The whole line is tested, not only the segment. Example on
     * tile (0,0), bounds [42,42,0,0]: from (-10,21) to (50,21) gives m=0 and b=21, so x=0 and
     * y=21, which lies within 0..42, and the result is (0,21).
     */
    public Vec2<Object> lineIntersection(float startX, float startY, float endX, float endY) {
        // Equal x values make the slope infinite, and its sign follows the y direction: negative
        // when heading down, positive when heading up.
        float m = (endY - startY) / (endX-startX);
        // vertical line
        if (m == Float.NEGATIVE_INFINITY) {
            // Heading down enters through the top edge and heading up through the bottom edge,
            // provided x lies strictly between the side edges.
            if (startX > bounds[2] && startX < bounds[0]) {
                return new Vec2<>(startX, bounds[1]);
            }
        } else if (m == Float.POSITIVE_INFINITY) {
            if (startX > bounds[2] && startX < bounds[0]) {
                return new Vec2<>(startX, bounds[3]);
            }
        }
        float b = startY - (m * startX);
        boolean posX = startX < endX;
        boolean posY = startY < endY;
        Vec2<Object> pos = Vec2.zero();
        pos.y = m * bounds[posX ? 2 : 0] + b;
        // The side-edge hit counts only within the vertical span. Otherwise the line must cross
        // the top or bottom edge, and x is solved from y = m*x + b.
        if (pos.y >= bounds[3] && pos.y <= bounds[1]) {
            pos.x = bounds[posX ? 2 : 0];
            return pos;
        } else {
            pos.x = (bounds[posY ? 3 : 1] - b) / m;
            pos.y = bounds[posY ? 3 : 1];
            if (pos.x >= bounds[2] && pos.x <= bounds[0]) {
                return pos;
            }
        }
        return null;
    }
    public Vec2<Object> projectileHit(Entity projectile) {
        // Passes the projectile's circle, this tile's centre and the 42 by 42 tile size to
        // Collision.circleRectPush.
        return Collision.circleRectPush(projectile.x, projectile.y, projectile.getRadius(), getX(), getY(), 42f, 42f);
    }
    public void refresh() {;}
    public boolean collides(float x, float y, float radius) { return false; }
    public void render(RenderContext renderContext) {}
    /**
     * Tile (2,3) gives right 126, top 168, left 84 and bottom 126.
     */
    protected float[] computeBounds() {
        float[] res = new float[4];
        res[0] = (tileX+1) * 42;
        res[1] = (tileY+1) * 42;
        res[2] = (tileX) * 42;
        res[3] = (tileY) * 42;
        return res;
    }

    /**
     * Runs from the first constructor and from subclass refreshes. It reapplies the stored light
     * colour, so a rebuilt sprite keeps the tint set by setLight.
     */
    protected final void initSprite() {
        sprite = createSprite();
        if (sprite != null) {
            sprite.setColor(light);
            sprite.setPosition(getCenter());
        }
    }
    /**
     * Stores the colour even when there is no sprite yet, so a later initSprite can apply it.
     */
    public void setLight(Color color) {
        this.light = color;
        if (sprite != null) {
            sprite.setColor(color);
        }
    }

    public void onEntityInside(Entity gameObject, float projectileDamage, Vec2<Object> impactPosition) {
    }
    @Override
    public void onPoint(float x, float y, Vec2<Object> closestPointOnEdge) {
    }

    @Override
    public void draw(RenderContext renderContext) {
        if (sprite != null) {
            sprite.draw(renderContext);
        }
    }

    /**
     * Returns the tile centre; tile (2,3) has its centre at (105, 147).
     */
    @Override
    public float getX() { return (tileX+0.5f) * 42; }
    @Override
    public float getY() { return (tileY+0.5f) * 42;}
    /**
     * Only TALL tiles block, and never in GHOST render mode.
     */
    public boolean blocksUnit(RenderMode renderMode) {
        return (renderMode != RenderMode.GHOST && height == Height.TALL);
    }
    /**
     * Ghost mobility passes everything. TALL blocks every other unit, SHORT blocks only walkers,
     * and GROUND and AURA never block.
     */
    public boolean blocksPath(Entity entity) {
        if (entity.getMobility() == Entity.UnitState.GHOST) return false;
        if (height == Height.TALL) return true;
        else if (height == Height.SHORT && entity.getMobility() == Entity.UnitState.WALK) return true;
        return false;
    }
    @Override public String toString() {
        return getClass().toString() + " at ("+tileX+", "+tileY+")";
    }
    /**
     * AURA tiles admit any creature, GROUND tiles admit only walkers, and TALL and SHORT tiles
     * admit none.
     */
    public boolean letsInside(Creature creature) {
        return (height == Height.AURA || (height == Height.GROUND && creature.getMobility() == Entity.UnitState.WALK));
    }
    public boolean isPassable(Entity entity) { return !blocksPath(entity); }
    public void onTick(float tpf, boolean take) {
    }
    public Vec2<Object> getCenter() { return new Vec2<>(getX(), getY()); }
    public Color getLightLevel() { return light; }
}
