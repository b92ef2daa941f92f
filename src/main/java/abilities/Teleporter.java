/*
 * Armor power that locks the owner's team. Each time it ends, it teleports the owner to a random
 * spot with a light-matched effect, then waits 0.6 seconds before it can teleport again.
 */
package abilities;

import app.creature.Level;
import util.Colors;
import effects.TeleportEffect;
import engine.entity.PowerType;
import terrain.Terrain;

public class Teleporter extends ArmorAbility {

	float cooldown = 0f;
	
	@Override
	public void startAbility() {
		super.startAbility();
		
		owner.setTeam(Colors.LOCKED);
	}
	
	@Override
	public PowerType getType() {
		return PowerType.TELE_LOG;
	}

	@Override
	public void onEnd() {
		if(cooldown <= 0f) {
			// If no tile is found, the effect gets a null light level.
			Terrain tile = owner.level.getTile(Level.pixelToTileX(owner.x), Level.pixelToTileY(owner.y));
			TeleportEffect tp = new TeleportEffect(owner.x, owner.y, tile == null ? null : tile.getLightLevel());
			owner.level.addEffect(tp, false);
			owner.teleportRandom(false);
			
			owner.reviving = false;

			// onPassive counts this down, and ends that come before it reaches zero do nothing.
			cooldown = 0.6f;
		}
	}
	
	@Override
	public void onPassive(float delta) {
		if (cooldown > 0f) {
			cooldown -= delta;
		}
	}
}
