/*
 * Possession-slot power allowed only on creatures whose monster type is GHOST. It adds no
 * conditions to target lists.
 */
package abilities;

import java.util.List;

import engine.entity.Condition;
import engine.entity.Creature;
import engine.entity.Power;
import engine.entity.PowerSlot;
import engine.entity.PowerType;
import game.monster.CreatureType;

public class PossessorAbility extends Power {

    /**
     * Accepts a creature when that creature can harm the owner; the coordinates are ignored.
     */
    Condition targetFilter = new Condition() {
        @Override
        public boolean test(float x, float y, Creature impactedSoul) {
            return impactedSoul.canHarm(owner);
        }
    };

    @Override
    public boolean canActivate(Creature owner) {
        return owner.body.getMonsterType() == CreatureType.GHOST;
    }

    @Override
    public void addTargetConditions(List<Condition> conditions) { }

    @Override
    public PowerType getType() { return PowerType.POSSESSOR; }

    @Override
    public PowerSlot getSlot() {
        return PowerSlot.POSSESSION;
    }
}
