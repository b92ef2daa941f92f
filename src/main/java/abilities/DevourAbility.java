/*
 * Claw-slot power that eats dead creatures it collides with. Each kill raises devourCount, capped
 * at 255, and heals the owner by an eighth of the prey's max health. It also moves every power of
 * the prey onto the owner. devourCount is the value getData and onSync exchange, and it drives
 * getSpeed.
 */
package abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;
import app.creature.StateContext;

public class DevourAbility extends ScalableAbility
{
    public int devourCount = 0;
    final int maxDevourCount=255;
    final float scale = 10;
    final int stackSize = 7;
    
    public DevourAbility() { }

    @Override
    public boolean canActivate(Creature target) {
        // Usable only by a creature that has no claw power yet.
        return target.motors.getClaw() == null;
    }

    @Override
    public PowerType getType() { return PowerType.DEVOUR; }

    @Override
    public void onCollide(Entity entity, float collisionMass, float collisionDamageMass)
    {
        super.onCollide(entity, collisionMass, collisionDamageMass);
        if (!entity.isAlive() && entity instanceof Creature) {
            Creature prey = (Creature) entity;

            devourCount = (devourCount < maxDevourCount) ? devourCount+1 : maxDevourCount;

            owner.heal(prey.getMaxHealth()/8f);

            // Slots are gathered first and removed after the loop, so the prey's powers are not
            // removed while its iterator is still walking them.
            List<PowerSlot> removeSlots = new ArrayList<>();

            // take over every power of the devoured creature
            Iterator<Power> iter = prey.motors.iterator();
            while( iter.hasNext() ) {

                Power power = iter.next();

                removeSlots.add(power.getSlot());

                power.activate(owner, false);
            }

            for (PowerSlot type : removeSlots) {
                prey.motors.remove(type);
            }

            owner.body.loadSprite();
        }
    }

    @Override
    public void onSync(byte[] data, StateContext ctx) {
        // the count is sent as one unsigned byte
        devourCount = data[0] & 0xFF;
    }

    @Override
    public PowerSlot getSlot() { return PowerSlot.CLAW; }

    @Override
    public byte[] getData() {
        // The capped count fits one byte: 200 is stored here as -56, and onSync's 0xFF mask turns
        // it back into 200.
        return new byte[] { (byte) devourCount };
    }

    @Override
    public float getSpeed() {
        float baseSpeed = 9;
        // Speed stays at 10 until devourCount reaches 7, then grows by 9 per 7 kills: 14 kills
        // give 2*9+1 = 19, and 3 kills give max(1, 0.43)*9+1 = 10.
        return Math.max(1, devourCount/(float) stackSize)*baseSpeed+1;
    }

}
