/*
 * Gun turret whose barrel effect calls teleportRandom(true) on the creature it is applied to; it
 * has a reload of 1, a spread of 0.18849556, an aim offset of 0.12566371 and a barrel length of
 * 29.
 */
package turret;

import app.creature.Alliance;
import app.creature.StateContext;
import engine.combat.TeleporterWeapon;
import engine.combat.UnitEffect;
import engine.entity.Creature;

public class TeleporterTurret extends GunTurret {
    public TeleporterTurret(int x, int y, Alliance type, StateContext context) {
        super(TELEPORT_BARREL, x, y, type, 1, TurretType.TELEPORTER, 0.18849556f, context);
    }

    /**
     * Colors are looked up from TeleporterWeapon.teleporterStats on each call rather than stored
     * here.
     */
    public static UnitEffect TELEPORT_BARREL = new UnitEffect(0, 3.5f, 3) {
        @Override
        public float[] getColors() {
            return TeleporterWeapon.teleporterStats.getColors();
        }

        @Override
        public void applyEffect(Creature target) {
            target.teleportRandom(true);
        }
    };

    @Override
    float getAimOffset() {
        return 0.12566371f;
    }

    @Override
    float getBarrelLength() {
        return 29;
    }
}
