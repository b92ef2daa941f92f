/*
 * Heals its owner by 10 times dt each tick, so at 60 ticks per second that is about 0.17 per tick.
 */
package abilities;

import java.util.Iterator;

import engine.entity.Creature;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;

public class RegenerationAbility extends Power
{
    public RegenerationAbility()
    {
    }

    @Override
    public void onAdd() { }

    @Override
    public boolean canActivate(Creature owner) {
        // Refuses when any existing power already has the REGENERATION type, so this check allows
        // only one per creature.
        Iterator<Power> iter = owner.motors.iterator();
        while( iter.hasNext() ) {
            if (iter.next().getType() == getType()) return false;
        }
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public PowerType getType() { return PowerType.REGENERATION; }

    @Override
    public PowerSlot getSlot() { return PowerSlot.REGENERATION; }

    @Override
    public void onPassive(float dt)
    {
        owner.heal(dt*10.0f);
    }


}
