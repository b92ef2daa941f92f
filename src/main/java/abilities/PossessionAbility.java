/*
 * Allowed only on a corporeal creature that is not already possessed. startAbility must run before
 * onEvent, which draws a faded ghost at the owner's position and facing, sized by the region times
 * owner radius over 10. onStart uses up the possessed spawner, which getData and onSync carry as
 * tile coordinates.
 */
package abilities;

import java.util.ArrayList;
import java.util.Iterator;

import app.creature.ScreenComponent;
import app.creature.StateContext;
import app.screen.Pane;
import app.screen.RenderContext;
import engine.entity.Creature;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;
import game.monster.CreatureType;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import terrain.UnitSpawner;
import geom.Position;

/**
 * Releases a ghost bound to the possessed spawner and hands the owner's powers over to it
 */
public class PossessionAbility extends Power
{
    public UnitSpawner possessed;

    Pane<Object> ghostSprite;

    @Override
    public boolean canActivate(Creature owner) {
        return !owner.isPossessed() && owner.body.isCorporeal();
    }

    @Override
    public void startAbility() {
        TextureAtlas.AtlasRegion spriteRef = this.owner.context.getAtlas().findRegion("effects/faded_ghost");
        this.ghostSprite = new Pane<>(spriteRef);

        float radius = this.owner.computeRadius() / 10;
        this.ghostSprite.batch.setSize(spriteRef.getRegionWidth() * radius, spriteRef.getRegionHeight() * radius);
        this.ghostSprite.batch.setOriginCenter();

    }

    @Override
    public void onEvent(RenderContext ctx) {
        ghostSprite.setPosition(this.owner.x, this.owner.y);
        ghostSprite.setRotation(this.owner.angle);
        ghostSprite.draw(ctx);
    }

    @Override
    public PowerType getType() {
        return PowerType.GHOST_POSSESSION;
    }

    @Override
    public void onStart()
    {
        // The ghost gets the spawner both as a constructor argument and as its home, and it is
        // spawned before possessed is cleared.
        Creature minion = new Creature(CreatureType.GHOST, new ArrayList<>(), new Position<>(owner.x, owner.y, owner.angle), possessed, owner.context);
        minion.home = this.possessed;
        minion.isPlayer = owner.isPlayer;
        owner.level.spawnUnit(minion);
        possessed = null;

        // Every power in the owner's slots is re-activated on the ghost, and the ghost's sprite is
        // reloaded, before the owner's possession slot is emptied.
        Iterator<Power> iter = owner.motors.iterator();
        while( iter.hasNext() ) {
            iter.next().activate(minion, false);
        }

        minion.body.loadSprite();

        owner.motors.remove(PowerSlot.POSSESSION);
    }

    @Override
    public void onSync(byte[] data, StateContext ctx)
    {
        // A zero flag byte leaves possessed as it was. Otherwise, only a living UnitSpawner at
        // that tile is taken.
        if (data[0] != 0) {
            byte x = data[1];
            byte y = data[2];

            ScreenComponent component = ctx.state.getTile(x, y);
            if (component instanceof UnitSpawner && component.isAlive())
                possessed = (UnitSpawner) component;

        }
    }

    @Override
    public PowerSlot getSlot() { return PowerSlot.POSSESSION; }

    @Override
    public byte[] getData()
    {
        // Four bytes: flag 1, tile x and y cast to byte, then a zero pad; onSync reads the
        // coordinates back as signed bytes. When nothing is possessed, a zeroed array of the
        // type's size is sent instead.
        return possessed == null ? new byte[getType().size] :
                new byte[] { 1, (byte) possessed.getTileX(), (byte) possessed.getTileY(), (byte) 0};
    }
}
