/*
 * Mud tile that sets creature knockback scale to 0.5 while they are inside and joins its sprite to
 * neighbouring mud.
 */
package terrain;

import app.creature.StateContext;
import app.screen.Group;
import app.screen.Pane;
import app.screen.Sized;
import engine.entity.Creature;
import engine.entity.Entity;
import geom.Vec2;

public class Mud extends Terrain {
    public Mud(int i, int i2, StateContext stateContext) {
        super(i, i2, Terrain.Height.GROUND, TerrainType.MUD, stateContext);
    }

    @Override
    protected Sized<Object> createSprite() {
        Group group = new Group();
        // Only the east, south and south-east neighbours are checked. A join between two mud tiles
        // is therefore drawn once, by the west tile of the pair or the north one.
        boolean z = this.level.getTile(this.tileX + 1, this.tileY) instanceof Mud;
        boolean z2 = this.level.getTile(this.tileX, this.tileY - 1) instanceof Mud;
        boolean z3 = this.level.getTile(this.tileX + 1, this.tileY - 1) instanceof Mud;
        if (z) {
            Pane pane = new Pane(this.context.getTexture("terrain/mud/bar_vertical"));
            pane.centerOrigin(-21.0f, 0.0f);
            group.addChild(pane);
        }
        if (z2) {
            Pane pane2 = new Pane(this.context.getTexture("terrain/mud/bar_horizontal"));
            pane2.centerOrigin(0.0f, 21.0f);
            group.addChild(pane2);
            // A circle fills the middle of a 2x2 block of mud, drawn by that block's north-west
            // tile.
            if (z && z3) {
                Pane pane3 = new Pane(this.context.getTexture("terrain/mud/circle"));
                pane3.centerOrigin(-21.0f, 21.0f);
                group.addChild(pane3);
            }
        }
        // The base terrain sprite is added after the joins, and the whole group is set to 0.8
        // alpha.
        group.addChild(super.createSprite());
        group.setAlpha(0.8f);
        return group;
    }

    @Override
    public void refresh() {
        initSprite();
    }

    @Override
    public void onEntityInside(Entity entity, float f, Vec2<Object> vec2) {
        if (entity instanceof Creature) {
            ((Creature) entity).setKnockbackScale(0.5f);
        }
    }
}
