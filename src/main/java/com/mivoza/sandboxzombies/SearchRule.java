/*
 * Predicate for filtering units, with shared ready-made filters for common searches.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.units.ArmableUnit;
import com.mivoza.sandboxzombies.units.Ghost;
import com.mivoza.sandboxzombies.units.Humanoid;
import com.mivoza.sandboxzombies.units.MortalUnit;
import com.mivoza.sandboxzombies.units.Mummy;
import com.mivoza.sandboxzombies.units.Unit;
import com.mivoza.sandboxzombies.units.Zombie;
import com.mivoza.sandboxzombies.weapons.Injector;

public interface SearchRule {
    boolean accept(Unit unit);

    /**
     * Rejects only Humanoids whose affliction is Vampirism; every non-Humanoid passes.
     */
    SearchRule vampRule = new SearchRule() {
        @Override
        public boolean accept(Unit unit) {
            return !(unit instanceof Humanoid) || !(((Humanoid)unit).getAffliction() instanceof Vampirism);
        }
    };

    /**
     * Rejects only Humanoids whose affliction is Lycanthropy; every non-Humanoid passes.
     */
    SearchRule wereRule = new SearchRule() {
        @Override
        public boolean accept(Unit unit) {
            return !(unit instanceof Humanoid) || !(((Humanoid)unit).getAffliction() instanceof Lycanthropy);
        }
    };

    /**
     * Accepts only MortalUnits that are on fire.
     */
    SearchRule onFireRule = new SearchRule() {
        @Override
        public boolean accept(Unit unit) {
            return (unit instanceof MortalUnit) && (((MortalUnit)unit).isOnFire());
        }
    };

    /**
     * Rejects only ArmableUnits whose weapon is an Injector.
     */
    SearchRule injectorTargetRule = new SearchRule() {
        @Override
        public boolean accept(Unit unit) {
            return !(unit instanceof ArmableUnit) || !(((ArmableUnit)unit).getWeapon() instanceof Injector);
        }
    };

    /**
     * Zombie instances never pass; other units pass if their alliance is not ZOMBIE, or if they
     * are a Mummy whose isZombie is false.
     */
    SearchRule injectorUserRule = new SearchRule() {
        @Override
        public boolean accept(Unit unit) {
            return !(unit instanceof Zombie) && (unit.getAlliance() != Alliance.ZOMBIE || (unit instanceof Mummy && !((Mummy)unit).isZombie()));
        }
    };

    /**
     * Accepts ghosts only.
     */
    SearchRule ghostRule = new SearchRule() {
        @Override
        public boolean accept(Unit unit) {
            return (unit instanceof Ghost);
        }
    };
}
