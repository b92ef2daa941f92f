/*
 * Holy water shot that runs the Water hit on a hostile unit, pushes the unit along the shot's
 * heading, and kills it outright if it is one of six listed unit types.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Push;
import com.mivoza.sandboxzombies.units.Demon;
import com.mivoza.sandboxzombies.units.Ghoul;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Mummy;
import com.mivoza.sandboxzombies.units.Unit;
import com.mivoza.sandboxzombies.units.Vampire;
import com.mivoza.sandboxzombies.units.Werewolf;
import com.mivoza.sandboxzombies.units.Zombie;

public class HolyWater extends Water {

    public HolyWater(Alliance alliance, float posX, float posY, float rot, Level level, boolean aggros) {
        super(alliance, posX, posY, rot, level, aggros);
    }

    @Override
    protected void onHitHostile(Unit unit) {
        // Water's own hit handling runs first, so the push and the kill are added on top of it.
        super.onHitHostile(unit);
        if (unit != null) {
            unit.pushes.add(new Push(rot, 50f, 2.25f));
            // A unit matching none of these types only gets the push; kill(true) is reached only
            // for the listed types.
            if (unit instanceof Zombie
                    || unit instanceof Werewolf
                    || unit instanceof Vampire
                    || unit instanceof Demon
                    || unit instanceof Ghoul
                    || unit instanceof Mummy) {
                ((MortalUnit)unit).kill(true);
            }
        }
    }

    @Override
    protected ProjectileType getType() {
        return ProjectileType.HOLY_WATER;
    }
}
