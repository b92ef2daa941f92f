/*
 * Barbed-wire barricade tile whose sprite is assembled from sandbag, wire and tire pieces, chosen
 * by which of its eight neighbours are also barricades. A side with no barricade neighbour gets a
 * sandbag through insertChild. A connected side gets a wire through addChild, and tires are added
 * where joins form corners. A creature inside has its knockback scale set to 0.3 and is pushed
 * back when its offset vector is longer than 15. Whether a creature can pass also depends on
 * letsInside.
 */
package terrain;

import app.creature.StateContext;
import app.screen.Group;
import app.screen.Log;
import app.screen.Pane;
import app.screen.Sized;
import engine.entity.Creature;
import engine.entity.Entity;
import geom.Vec2;
import com.badlogic.gdx.math.MathUtils;

public class Barricade extends Terrain {

    private enum BarricadeSegment {
        VERTICAL_SANDBAG,
        HORIZONTAL_SANDBAG,
        TIRE,
        EAST_WIRE,
        NORTH_WIRE,
        WEST_WIRE,
        SOUTH_WIRE
    }

    public Barricade(int i, int i2, StateContext stateContext) {
        super(i, i2, Terrain.Height.GROUND, TerrainType.BARBED_BARRICADE, stateContext);
    }

    /**
     * Callers pass a positive f for pieces on the east side and a positive f2 for the north side.
     * For example, the east sandbag uses 15.5 and the west one uses -15.5. The origin is shifted
     * by the negated offset.
     */
    private Pane<Object> makeSegment(BarricadeSegment barricadeSegment, float f, float f2) {
        Pane<Object> pane = new Pane<>(this.context.getAtlas().findRegion(spritePath(barricadeSegment)));
        pane.batch.setOriginCenter();
        pane.centerOrigin(-f, -f2);
        return pane;
    }

    /**
     * VERTICAL_SANDBAG breaks out of the switch and shares the fallback path with unrecognised
     * values. Unrecognised values are also logged.
     */
    private String spritePath(BarricadeSegment barricadeSegment) {
        switch (barricadeSegment) {
            case VERTICAL_SANDBAG:
                break;
            case HORIZONTAL_SANDBAG:
                return "terrain/sandbag_horizontal";
            case TIRE:
                return "terrain/barricade/tire";
            case EAST_WIRE:
                return "terrain/barricade/wire_east";
            case WEST_WIRE:
                return "terrain/barricade/wire_west";
            case NORTH_WIRE:
                return "terrain/barricade/wire_north";
            case SOUTH_WIRE:
                return "terrain/barricade/wire_south";
            default:
                Log.error("BarricadeComponent not recognized: " + barricadeSegment);
                break;
        }
        return "terrain/sandbag_vertical";
    }

    @Override
    protected Sized<Object> createSprite() {
        Group group = new Group();
        // Neighbours: east, north, west, south, then the diagonals NE, SE, NW, SW.
        boolean z = this.level.getTile(this.tileX + 1, this.tileY) instanceof Barricade;
        boolean z2 = this.level.getTile(this.tileX, this.tileY + 1) instanceof Barricade;
        boolean z3 = this.level.getTile(this.tileX - 1, this.tileY) instanceof Barricade;
        boolean z4 = this.level.getTile(this.tileX, this.tileY - 1) instanceof Barricade;
        boolean z5 = this.level.getTile(this.tileX + 1, this.tileY + 1) instanceof Barricade;
        boolean z6 = this.level.getTile(this.tileX + 1, this.tileY - 1) instanceof Barricade;
        boolean z7 = this.level.getTile(this.tileX - 1, this.tileY + 1) instanceof Barricade;
        boolean z8 = this.level.getTile(this.tileX - 1, this.tileY - 1) instanceof Barricade;
        // East side: lay the east wire, and add a tire 21 units out when east also closes a corner
        // with north and NE or with south and SE. With no east neighbour, a vertical sandbag goes
        // on the east edge instead.
        if (z) {
            if ((z2 && z5) || (z4 && z6)) {
                group.addChild(makeSegment(BarricadeSegment.TIRE, 21.0f, 0.0f));
            }
            group.addChild(makeSegment(BarricadeSegment.EAST_WIRE, 0.0f, 0.0f));
        } else {
            group.insertChild(makeSegment(BarricadeSegment.VERTICAL_SANDBAG, 15.5f, 0.0f));
        }
        // North side: the north wire is left out when north already closes a corner with west and
        // NW or with east and NE.
        if (z2) {
            if (!((z3 && z7) || (z && z5))) {
                group.addChild(makeSegment(BarricadeSegment.NORTH_WIRE, 0.0f, 0.0f));
            }
        } else {
            group.insertChild(makeSegment(BarricadeSegment.HORIZONTAL_SANDBAG, 0.0f, 15.5f));
        }
        // West side: the west wire is left out when west closes a corner with north and NW or with
        // south and SW.
        if (z3) {
            if (!((z2 && z7) || (z4 && z8))) {
                group.addChild(makeSegment(BarricadeSegment.WEST_WIRE, 0.0f, 0.0f));
            }
        } else {
            group.insertChild(makeSegment(BarricadeSegment.VERTICAL_SANDBAG, -15.5f, 0.0f));
        }
        // South side mirrors east: a tire 21 units south when south closes a corner with west and
        // SW or with east and SE, plus the south wire.
        if (z4) {
            if ((z3 && z8) || (z && z6)) {
                group.addChild(makeSegment(BarricadeSegment.TIRE, 0.0f, -21.0f));
            }
            group.addChild(makeSegment(BarricadeSegment.SOUTH_WIRE, 0.0f, 0.0f));
        } else {
            group.insertChild(makeSegment(BarricadeSegment.HORIZONTAL_SANDBAG, 0.0f, -15.5f));
        }
        // Extra tire at the south-east corner (21, -21) when east, south and SE are all
        // barricades.
        if (z4 && z && z6) {
            group.addChild(makeSegment(BarricadeSegment.TIRE, 21.0f, -21.0f));
        }
        // A centre tire whenever one horizontal and one vertical neighbour both exist. A straight
        // run, such as east and west only, gets none.
        if ((z4 && z3) || (z4 && z) || (z2 && z3) || (z2 && z)) {
            group.addChild(makeSegment(BarricadeSegment.TIRE, 0.0f, 0.0f));
        }
        // Isolated tile: all four sandbags were already inserted above. Here four wires, each
        // shifted 4 units toward the opposite side, and a centre tire form a standalone post.
        if (!z2 && !z4 && !z && !z3) {
            group.addChild(makeSegment(BarricadeSegment.SOUTH_WIRE, 0.0f, 4.0f));
            group.addChild(makeSegment(BarricadeSegment.NORTH_WIRE, 0.0f, -4.0f));
            group.addChild(makeSegment(BarricadeSegment.WEST_WIRE, 4.0f, 0.0f));
            group.addChild(makeSegment(BarricadeSegment.EAST_WIRE, -4.0f, 0.0f));
            group.addChild(makeSegment(BarricadeSegment.TIRE, 0.0f, 0.0f));
        }
        return group;
    }

    @Override
    public void refresh() {
        // Rebuilding the sprite lets the neighbour-dependent pieces follow changes to adjacent
        // tiles.
        initSprite();
    }

    @Override
    public void onEntityInside(Entity entity, float f, Vec2<Object> vec2) {
        if (entity instanceof Creature) {
            Creature creature = (Creature) entity;
            creature.setKnockbackScale(0.3f);
            // lengthSquared above 225 means the vector is longer than 15. onPoint then gets
            // 15.000001 times f and the entity's angle plus PI, which is the reverse of its
            // facing.
            if (vec2.lengthSquared() > 225.0f) {
                creature.onPoint(15.000001f * f, entity.angle + MathUtils.PI, null);
            }
        }
    }

    @Override
    public boolean isPassable(Entity entity) {
        // A creature passes only if the base rule allows it and letsInside is false for it. Other
        // entities use the base rule alone.
        return entity instanceof Creature ? super.isPassable(entity) && !letsInside((Creature) entity) : super.isPassable(entity);
    }
}
