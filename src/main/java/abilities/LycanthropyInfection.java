/*
 * Lycanthropy infection tinted with the werewolf alliance colour, whose aura is a new Werewolf.
 */
package abilities;

import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerType;
import app.creature.Alliance;
import util.RandomUtil;
import com.badlogic.gdx.graphics.Color;

public class LycanthropyInfection extends InfectionAbility
{
    @Override
    public PowerType getType() {
        return PowerType.LYCANTHROPY_INFECTION;
    }

    @Override
    public void onCollide(Entity entity, float power, float power1) {
        if (entity instanceof Creature) {
            Power ability;
            Creature c;
            boolean log;

            // The chance of a full Werewolf scales with collision power: at power 0.6 the roll
            // must fall below 0.3. On a miss, the hit creature only gets a fresh infection,
            // activated without logging.
            if (RandomUtil.nextFloat() < power * 0.5f) {
                ability = new Werewolf();
                c = (Creature) entity;
                log = true;
            } else {
                ability = new LycanthropyInfection();
                c = (Creature) entity;
                log = false;
            }

            ability.activate(c, log);
        }
    }

    @Override
    Color getSprite() {
        return Alliance.WEREWOLF.color;
    }

    @Override
    OrbitingEffect getAura() {
        return new Werewolf();
    }
}
