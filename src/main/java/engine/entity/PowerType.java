/*
 * Catalogue of power kinds. Each constant pairs a validator over a byte array, a factory that
 * builds the matching Power, and the payload size that Power.getData allocates. ARMED's validator
 * reads the data. LYCANTHROPY, LYCANTHROPY_INFECTION, ARMOR_METAL, TELE_LOG and CRAWLER_BOMB
 * always match, and the other sixteen never do. matches and create only forward to these stored
 * functions.
 */
package engine.entity;

import abilities.BrainWormAbility;
import abilities.ConversionAbility;
import abilities.CrawlerBombAbility;
import abilities.DevourAbility;
import abilities.DivineAbility;
import abilities.FireBreathAbility;
import abilities.LocustBreathAbility;
import abilities.LycanthropyInfection;
import abilities.MetalArmorAbility;
import abilities.MotorAbility;
import abilities.OneHandedWeaponAbility;
import abilities.PossessionAbility;
import abilities.PossessorAbility;
import abilities.RegenerationAbility;
import abilities.Teleporter;
import abilities.ToolsAbility;
import abilities.VampirismAbility;
import abilities.VampirismInfection;
import abilities.Werewolf;
import abilities.WeaponAbility;
import abilities.ZombieInfection;
import abilities.ZombifyAbility;

import engine.combat.WeaponType;

public enum PowerType {
    /**
     * The validators are lambdas rather than method references to the private checks, so each
     * check is looked up only when matches runs.
     */
    MOVE(type -> PowerType.checkMove(type), MotorAbility::new, 0),
    ARMED(type -> PowerType.checkArmed(type), WeaponAbility::new, 4),
    /**
     * Reuses ARMED's size, 4. This is legal because ARMED is declared earlier and already built,
     * and the qualified name avoids the illegal forward-reference rule. LYCANTHROPY does the same.
     */
    ARMED_TOOLS(type -> PowerType.checkArmedTools(type), ToolsAbility::new, PowerType.ARMED.size),
    ARMED_ONE_HANDED(type -> PowerType.checkArmedOneHanded(type), OneHandedWeaponAbility::new, PowerType.ARMED.size),
    CONVERSION(type -> PowerType.checkConversion(type), ConversionAbility::new, 0),
    DIVINE(type -> PowerType.checkDivine(type), DivineAbility::new, 0),
    FIREBREATH(type -> PowerType.checkFirebreath(type), FireBreathAbility::new, 0),
    REGENERATION(type -> PowerType.checkRegeneration(type), RegenerationAbility::new, 0),
    TELE_LOG(type -> PowerType.checkTeleLog(type), Teleporter::new, 0),
    CRAWLER_BOMB(type -> PowerType.checkCrawlerBomb(type), CrawlerBombAbility::new, 0),
    GHOST_POSSESSION(type -> PowerType.checkGhostPossession(type), PossessionAbility::new, 4),
    POSSESSOR(type -> PowerType.checkPossessor(type), PossessorAbility::new, 0),
    VAMPIRISM(type -> PowerType.checkVampirism(type), VampirismAbility::new, 0),
    LYCANTHROPY(type -> PowerType.checkLycanthropy(type), Werewolf::new, PowerType.ARMED.size),
    ZOMBIFIED(type -> PowerType.checkZombified(type), ZombifyAbility::new, 0),
    VAMPIRISM_INFECTION(type -> PowerType.checkVampirismInfection(type), VampirismInfection::new, 2),
    LYCANTHROPY_INFECTION(type -> PowerType.checkLycanthropyInfection(type), LycanthropyInfection::new, 2),
    ZOMBIE_INFECTION(type -> PowerType.checkZombieInfection(type), ZombieInfection::new, 2),
    ARMOR_METAL(type -> PowerType.checkArmorMetal(type), MetalArmorAbility::new, 0),
    DEVOUR(type -> PowerType.checkDevour(type), DevourAbility::new, 1),
    BRAIN_WORMS(type -> PowerType.checkBrainWorms(type), BrainWormAbility::new, 1),
    LOCUSTBREATH(type -> PowerType.checkLocustbreath(type), LocustBreathAbility::new, 0);


    final Validator validator;
    final Factory factory;
    /**
     * Byte length of the power's sync payload; Power.getData allocates exactly this many bytes.
     */
    public final int size;

    private static boolean checkMove(byte[] type) {
        return false;
    }

    /**
     * The first byte indexes WeaponType.values(), so byte 2 selects the third weapon type. An
     * empty array, a negative byte or an index past the last type throws
     * ArrayIndexOutOfBoundsException.
     */
    private static boolean checkArmed(byte[] type) {
        return WeaponType.values()[type[0]].isHoldable();
    }

    private static boolean checkGhostPossession(byte[] type) {
        return false;
    }

    private static boolean checkPossessor(byte[] type) {
        return false;
    }

    private static boolean checkVampirism(byte[] type) {
        return false;
    }

    private static boolean checkLycanthropy(byte[] type) {
        return true;
    }

    private static boolean checkZombified(byte[] type) {
        return false;
    }

    private static boolean checkVampirismInfection(byte[] type) {
        return false;
    }

    private static boolean checkLycanthropyInfection(byte[] type) {
        return true;
    }

    private static boolean checkZombieInfection(byte[] type) {
        return false;
    }

    private static boolean checkArmorMetal(byte[] type) {
        return true;
    }

    private static boolean checkDevour(byte[] type) {
        return false;
    }

    private static boolean checkArmedTools(byte[] type) {
        return false;
    }

    private static boolean checkBrainWorms(byte[] type) {
        return false;
    }

    private static boolean checkLocustbreath(byte[] type) {
        return false;
    }

    private static boolean checkArmedOneHanded(byte[] type) {
        return false;
    }

    private static boolean checkConversion(byte[] type) {
        return false;
    }

    private static boolean checkDivine(byte[] type) {
        return false;
    }

    private static boolean checkFirebreath(byte[] type) {
        return false;
    }

    private static boolean checkRegeneration(byte[] type) {
        return false;
    }

    private static boolean checkTeleLog(byte[] type) {
        return true;
    }

    private static boolean checkCrawlerBomb(byte[] type) {
        return true;
    }

    PowerType(Validator validator, Factory factory, int size) {
        this.validator = validator;
        this.factory = factory;
        this.size = size;
    }

    /**
     * The result comes only from the constant's validator; for most constants it ignores the data
     * entirely.
     */
    public boolean matches(byte[] data) {
        return validator.test(data);
    }

    /**
     * Each call runs a constructor reference, so every call returns a new Power.
     */
    public Power create() {
        return factory.create();
    }

    interface Validator {
        boolean test(byte[] type);
    }

    interface Factory {
        Power create();
    }
}
