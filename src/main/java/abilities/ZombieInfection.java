/*
 * Timed zombie infection in the zombification slot, tinted with the zombie colour. When its timer
 * runs out, it activates a ZombifyAbility on the owner with logging on. Collisions with creatures
 * spread it the same way as the other infections.
 */
package abilities;

import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;
import game.monster.CreatureType;
import app.creature.Alliance;
import util.RandomUtil;
import com.badlogic.gdx.graphics.Color;

public class ZombieInfection extends InfectionAbility2
{
    @Override
    public boolean canActivate(Creature owner) {
        // Rejected for owners that are already zombified, in the GHOST mobility state, or of
        // monster type WITCH.
        return !owner.isZombified() && !(owner.getMobility() == Entity.UnitState.GHOST) && !(owner.body.getMonsterType() == CreatureType.WITCH);
    }

    @Override
    public PowerType getType() {
        return PowerType.ZOMBIE_INFECTION;
    }

    @Override
    public PowerSlot getSlot() {
        return PowerSlot.ZOMBIFICATION;
    }

    @Override
    Color getSprite() {
        return Alliance.ZOMBIE.color;
    }

    @Override
    void onExpire() {
        new ZombifyAbility().activate(owner, true);
    }

    @Override
    public void onCollide(Entity entity, float power, float power1) {
        if (entity instanceof Creature) {
            Power ability;
            Creature c;
            boolean log;

            // At power 0.4 the roll must fall below 0.2 for immediate zombification. A miss plants
            // a fresh infection that is activated without logging.
            if (RandomUtil.nextFloat() < power * 0.5f) {
                ability = new ZombifyAbility();
                c = (Creature) entity;
                log = true;
            } else {
                ability = new ZombieInfection();
                c = (Creature) entity;
                log = false;
            }

            ability.activate(c, log);
        }
    }
}
