/*
 * Door tile that fades open and closed. Its sprite stacks the open-door texture, wire stubs toward
 * powered neighbours, and a closed panel whose alpha is 1 minus openness. A lenient door opens
 * when something is inside it, and either type opens while active2 is set by ToggleTile. onTick
 * moves openness toward 1 over 0.3 time units or toward 0 over 0.5. When openness crosses 0.6, the
 * height switches between TALL and AURA and the tile is placed again.
 */
package terrain;

import app.creature.StateContext;
import app.screen.Group;
import app.screen.Pane;
import app.screen.Sized;
import engine.entity.Entity;
import geom.Direction;
import geom.Vec2;

public class Door extends ToggleTile {
    Pane<Object> panel;
    private boolean open = false;
    private float openness = 0.0f;

    public Door(int i, int i2, StateContext stateContext, boolean z) {
        super(i, i2, Terrain.Height.TALL, new Group(), z ? TerrainType.AGGRESSIVE_DOOR : TerrainType.LENIENT_DOOR, stateContext);
        initSprite();
    }

    @Override
    protected Sized<Object> createSprite() {
        Group group = new Group();
        group.addChild(new Pane(this.context.getTexture(this.type == TerrainType.LENIENT_DOOR ? "terrain/lenient_door_open" : "terrain/aggressive_door_open")));
        // The panel is kept in a field so onTick can change its alpha without rebuilding the
        // group. The panel is added last, after the wire stubs.
        Pane<Object> pane = new Pane<>(this.context.getTexture(this.type.texturePath), 42.0f, 42.0f);
        this.panel = pane;
        pane.batch.setAlpha(1.0f - this.openness);
        if (this.level.getTile(this.tileX + 1, this.tileY) instanceof Powered) {
            group.addChild(Wire.cardinalSprite(Direction.EAST, this.context));
        }
        if (this.level.getTile(this.tileX, this.tileY + 1) instanceof Powered) {
            group.addChild(Wire.cardinalSprite(Direction.NORTH, this.context));
        }
        if (this.level.getTile(this.tileX - 1, this.tileY) instanceof Powered) {
            group.addChild(Wire.cardinalSprite(Direction.WEST, this.context));
        }
        if (this.level.getTile(this.tileX, this.tileY - 1) instanceof Powered) {
            group.addChild(Wire.cardinalSprite(Direction.SOUTH, this.context));
        }
        group.addChild(this.panel);
        return group;
    }

    @Override
    public void onEntityInside(Entity entity, float f, Vec2<Object> vec2) {
        if (this.type == TerrainType.LENIENT_DOOR) {
            this.open = true;
        }
    }

    @Override
    public void press() {
    }

    @Override
    public void onTick(float f, boolean z) {
        if (z) {
            return;
        }
        float f2 = this.openness;
        // open works as a latch. It is set by an entity inside and held while the door is opening,
        // then cleared once openness is 1. With f = 0.1, openness rises 1/3 per tick and is full
        // after three ticks.
        if (this.active2 || this.open) {
            if (f2 < 1.0f) {
                this.openness = Math.min(1.0f, f2 + (f / 0.3f));
                this.open = true;
            } else {
                this.open = false;
            }
        } else if (f2 > 0.0f) {
            this.openness = Math.max(0.0f, f2 - (f / 0.5f));
        }
        float f3 = this.openness;
        // If openness is unchanged, the alpha update and the height check are skipped.
        if (f3 == f2) {
            return;
        }
        this.panel.batch.setAlpha(1.0f - f3);
        // Past 60% open the door stops blocking and the tile is re-placed.
        if ((this.openness > 0.6f) != (f2 > 0.6f)) {
            this.height = this.openness > 0.6f ? Terrain.Height.AURA : Terrain.Height.TALL;
            this.level.placeTile(this, this.tileX, this.tileY);
        }
    }
}
