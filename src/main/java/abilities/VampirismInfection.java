/*
 * Vampirism infection tinted with the vampire alliance colour, whose aura is a new
 * VampirismAbility.
 */
package abilities;

import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerType;
import app.creature.Alliance;
import util.RandomUtil;
import com.badlogic.gdx.graphics.Color;

public class VampirismInfection extends InfectionAbility {
    @Override
    public PowerType getType() {
        return PowerType.VAMPIRISM_INFECTION;
    }

    @Override
    public void onCollide(Entity entity, float power, float power1) {
        if (entity instanceof Creature) {
            Power ability;
            Creature c;
            boolean log;

            // The chance of full vampirism scales with collision power: at power 0.6 the roll must
            // fall below 0.3. On a miss, the hit creature only gets a fresh infection, activated
            // without logging.
            if (RandomUtil.nextFloat() < power * 0.5f) {
                ability = new VampirismAbility();
                c = (Creature) entity;
                log = true;
            } else {
                ability = new VampirismInfection();
                c = (Creature) entity;
                log = false;
            }

            ability.activate(c, log);
        }
    }

    @Override
    Color getSprite() {
        return Alliance.VAMPIRE.color;
    }

    @Override
    OrbitingEffect getAura() {
        return new VampirismAbility();
    }
}
