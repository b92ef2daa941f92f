/*
 * Draws a wire tile as a group of sprite pieces: an arm toward each orthogonal neighbour that is a
 * Device, plus a centre piece showing the powered or unpowered state. It sits at GROUND height, so
 * it never blocks paths and walkers may enter it. The sprite reflects the neighbours at the moment
 * createSprite runs, so refresh rebuilds it to pick up new neighbours or a changed power state.
 */
package terrain;

import app.creature.StateContext;
import geom.Direction;
import app.screen.Group;
import app.screen.Log;
import app.screen.Pane;
import app.screen.Sized;
import turret.Device;

public class Wire extends SwitchableTile {

    private enum WireComponent { EAST, WEST, SOUTH, NORTH, CENTER }

    public Wire(int tileX, int tileY, StateContext screenState) {
        super(tileX, tileY, Height.GROUND, TerrainType.WIRE, screenState);
    }
    private Pane<Object> buildComponent(WireComponent component) {
        switch (component) {
            case EAST: return cardinalSprite(Direction.EAST, context);
            case WEST: return cardinalSprite(Direction.WEST, context);
            case SOUTH: return cardinalSprite(Direction.SOUTH, context);
            case NORTH: return cardinalSprite(Direction.NORTH, context);
            // active4 chooses the centre texture each time the sprite is built; the arms look the
            // same in either state.
            case CENTER: return new Pane<>(context.getTexture("terrain/wire_center_"+(active4 ? "powered" : "unpowered")));
        }
        Log.infoTagged("Wire", "WireComponent not recognized: "+component);
        return cardinalSprite(Direction.EAST, context);
    }

    /**
     * Static, so other code can build a single arm with its own context. An unexpected direction
     * is logged and falls back to the east texture.
     */
    public static Pane<Object> cardinalSprite(Direction cardinal, StateContext screenState) {
        switch (cardinal) {
            case EAST: return new Pane<>(screenState.getTexture("terrain/wire_east"));
            case WEST: return new Pane<>(screenState.getTexture("terrain/wire_west"));
            case SOUTH: return new Pane<>(screenState.getTexture("terrain/wire_south"));
            case NORTH: return new Pane<>(screenState.getTexture("terrain/wire_north"));
        }
        Log.infoTagged("Wire", "Cardinal not recognized: "+cardinal);
        return new Pane<>(screenState.getTexture("terrain/wire_east"));
    }
    @Override
    protected Sized<Object> createSprite() {
        Group<Object> group = new Group<>();
        if (level.getTile(tileX+1, tileY) instanceof Device) {
            group.addChild(buildComponent(WireComponent.EAST));
        }
        if (level.getTile(tileX, tileY+1) instanceof Device) {
            group.addChild(buildComponent(WireComponent.NORTH));
        }
        if (level.getTile(tileX-1, tileY) instanceof Device) {
            group.addChild(buildComponent(WireComponent.WEST));
        }
        if (level.getTile(tileX, tileY-1) instanceof Device) {
            group.addChild(buildComponent(WireComponent.SOUTH));
        }
        // The centre is added after the arms even when no neighbour is a Device, so a lone wire
        // still shows it.
        group.addChild(buildComponent(WireComponent.CENTER));
        return group;
    }

    @Override
    public void refresh() { initSprite(); }
}
