package abilities;

import util.Colors;
import effects.TeleportEffect;
import engine.entity.PowerType;

public class Teleporter extends ArmorAbility {

	float cooldown = 0f;
	
	@Override
	public void onActivate() {
		super.onActivate();
		
		owner.setTeam(Colors.LOCKED);
	}
	
	@Override
	public PowerType getType() {
		return PowerType.TELE_LOG;
	}

	@Override
	public void onEnd() {
		if(cooldown <= 0f) {
			TeleportEffect tp = new TeleportEffect(owner.posX, owner.posY, owner.terrain.getTile().getLightLevel());
			owner.scene.add(tp, false);
			owner.teleportRandom(false);
			
			owner.reviving = false;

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
