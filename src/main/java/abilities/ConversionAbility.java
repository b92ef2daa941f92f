/*
 * Halo power that fires conversion projectiles for the owner's alliance within a fixed range, and
 * tells the AI its action is CONVERT. loadSprites builds three orb sprites from the same atlas
 * region. It reads the owner's atlas, so it needs an owner first.
 */
package abilities;

import app.ai.AiController;
import app.screen.Pane;
import engine.entity.PowerType;
import geom.Position;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import projectile.ConversionProjectile;
import projectile.Projectile;

import java.util.ArrayList;

public class ConversionAbility extends HaloAbility {

	public ConversionAbility() {
		super(0.05f, 0.20943952f);
	}

	@Override
	public PowerType getType() {
		return PowerType.CONVERSION;
	}

	@Override
	public Projectile createProjectile(Position<Object> position) {
		// Each projectile takes the owner's alliance as it stands when the projectile is made.
		return new ConversionProjectile(owner, owner.getAlliance(), position, true, owner.context);
	}

	/**
	 * The range is returned squared: the 600 radius becomes 360000.
	 */
	@Override
	public float getRange() {
		/*
		 * 600 radius conversion
		 */
		return 600 * 600;
	}

	@Override
	public AiController.ActionType getAttackType() {
		return AiController.ActionType.CONVERT;
	}

	@Override
	protected void loadSprites() {
		TextureAtlas atlas = owner.context.getAtlas();
		orbs = new ArrayList<>();
		
		/*
		 * create animators
		 */
		Pane<Object> orb = new Pane<Object>(atlas.findRegion("effects/projectiles/ceres_conversion"));
		orbs.add(orb);

		orb = new Pane<Object>(atlas.findRegion("effects/projectiles/ceres_conversion"));
		orbs.add(orb);

		orb = new Pane<Object>(atlas.findRegion("effects/projectiles/ceres_conversion"));
		orbs.add(orb);
	}

}
