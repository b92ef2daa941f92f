/*
 * Lycanthropy effect that heals its owner by 10 times dt per tick at night and spreads like
 * LycanthropyInfection on collision. It keeps a stashed-weapon byte array sized like the ARMED
 * power's data. getData returns that array and onSync replaces it, so the first byte travels as
 * the stashed weapon.
 */
package abilities;

import java.util.List;

import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerType;
import app.creature.Alliance;
import app.creature.StateContext;
import engine.combat.WeaponType;
import util.RandomUtil;
import com.badlogic.gdx.graphics.Color;

public class Werewolf extends OrbitingEffect
{
    byte[] equipment = new byte[PowerType.ARMED.size];

    public Werewolf() { }

    @Override
    public List<String> getAbilityNames() {
        List<String> list = super.getAbilityNames();
        // equipment[0] is used as a WeaponType ordinal and must fall within the enum's range. Any
        // weapon other than UNARMED is listed.
        WeaponType type = WeaponType.values()[equipment[0]];
        if (type != WeaponType.UNARMED) list.add("Stashed Weapon: "+type);
        return list;
    }

    @Override
    public PowerType getType() {
        return PowerType.LYCANTHROPY;
    }

    @Override
    public void onCollide(Entity entity, float power, float power1) {
        if (entity instanceof Creature) {

            Power ability;
            Creature c;
            boolean log;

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
    public void onSync(byte[] data, StateContext context) {
        // Keeps the passed array itself, so later getData calls return that same buffer.
        equipment = data;
    }

    @Override
    public void onPassive(float dt) {
        if (!owner.level.controller.isDay())
            owner.heal(dt*10.0f);
    }

    @Override
    public byte[] getData() {
        return equipment;
    }

    /**
     * Reports the infection type here, whereas getType reports LYCANTHROPY.
     */
    @Override
    public PowerType getKind() {
        return PowerType.LYCANTHROPY_INFECTION;
    }

    @Override
    protected Color getSprite() {
        return Alliance.WEREWOLF.color;
    }

    @Override
    protected String getSpriteName() {
        return "units/werewolf";
    }
}
