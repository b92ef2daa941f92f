package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.SmokeEffect;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.VampireInfection;
import com.mivoza.sandboxzombies.Vampirism;
import com.mivoza.sandboxzombies.terrain.Spawner;
import com.mivoza.sandboxzombies.weapons.LoadableWeapon;

import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * A vampire is saved as its day form, and createUnit cannot build one, so a reload restores the
 * day form.
 */
public class Vampire extends ArmableUnit {
	private static final float DPS = 100f;
	private static final float MAX_HEALTH = 120.00001f;
	private static final float SPEED = 140f;
	private static final float SPEED_VARIATION = 26f;

	public Humanoid dayForm;

	public Vampire(float x, float y, float rot, Spawner source, Humanoid dayForm, Level level) {
		// Radius is 18. Speed is varied once here and fixed for the unit's life.
		super(x, y, rot, source, Alliance.VAMPIRE, Mobile.Mobility.HOVER, MAX_HEALTH, 18, variedSpeed(SPEED, SPEED_VARIATION), level);
		this.dayForm = dayForm;
	}

	@Override
	protected SearchRule losRule(final LoadableWeapon weapon) {
		return new SearchRule() {
			@Override
			public boolean accept(Unit unit) {
				return Vampire.this.level.checkNinjaLOS(weapon.shotOrigin(), unit.pos);
			}
		};
	}

	public void zombify() {
		// Change to zombie alliance
		level.changeAlliance(this, alliance, Alliance.ZOMBIE);
		alliance = Alliance.ZOMBIE;
		// Create a zombie from the day form
		dayForm = Zombie.turn(dayForm);
		// Put vampire curse on new zombie
		dayForm.afflict(new Vampirism());
		body = 5;
		generateImage();
	}

	@Override
	protected SearchRule[] getRules() {
		// Retrieve default rules
		SearchRule[] superRules = super.getRules();
		// Add more rules if zombie
		if (alliance == Alliance.ZOMBIE) {
			// Works on a copy, so the array returned by super.getRules() is left unchanged.
			SearchRule[] rules = new SearchRule[superRules.length + 1];
			System.arraycopy(superRules, 0, rules, 0, superRules.length);
			rules[rules.length - 1] = SearchRule.injectorTargetRule;
			return rules;
		}
		return superRules;
	}

	@Override
	protected float[] bloodColor() {
		return new float[] { 0.398f, 0.0f, 0.0f, 1 };
	}

	// Tick AI
	@Override
	public void unarmedAI(float dt) {
		if (target != null) {
			// Face the target
			turnTowards(target, dt);
			// Attempt to hit the target if it is a mortal unit
			if (target instanceof MortalUnit) {
				MortalUnit mortalTarget = (MortalUnit) target;
				// Attempt to do melee damage; chance to attack even if not in range
				if (mortalTarget.canMelee(pos) || E_Math.randPos() < 3.5f * dt) {
					// The 1.1 applies to squared distance. With radii 18 and 10, hits land within
					// about 29.4 rather than 28.
					if (pos.squaredDist(target.pos) < (radius + target.radius) * (radius + target.radius) * 1.1f) {
						mortalTarget.damage(DPS * dt, rot, pos);
						//If the target is an infectible humanoid, infect with vampirism
						if(mortalTarget instanceof Humanoid && mortalTarget.canInfect()) {
							mortalTarget.infect(new VampireInfection((Humanoid)mortalTarget));
						}
					}
				}
			}
			E_Vector dir = E_Vector.unit(rot).scale(getSpeed() * dt);
			pos.add(dir);
		} else {
			wander(dt);
		}
	}

	@Override
	public void onTurnToDay() {
		// Put current dayform into level
		dayForm.health = dayForm.maxHealth * (health / maxHealth);
		// Spawn at current vampire position and props
		dayForm.pos = pos;
		dayForm.rot = rot;
		dayForm.reactivate();
		//Copy over weapon if existing
		if(dayForm instanceof ArmableUnit && getWeapon() != null) {
			((ArmableUnit)dayForm).setWeapon(getWeapon(), false);
		}
		// Copy over possessing ghost
		if(isPossessed() && !dayForm.isPossessed()) {
			dayForm.preSpawnPossess(this.ghostSource());
		}
		// Have unit take village's place
		level.spawnUnitPastLimit(dayForm);
		// Deactivate vampire
		transform();
		// Dispense effect clouds
		for (int s = 0; s < 5; ++s) {
			// The smoke uses pos after transform(), which is still the spot where the change
			// happened.
			level.addVisualEffect(new SmokeEffect(pos, SmokeEffect.SmokeColor.GREY), true);
		}
	}

	@Override
	public void onTurnToNight() {

	}

	// Get the UnitType (enumerator useful for save/load and reconstruction)
	@Override
	public UnitType getType() {
		return UnitType.VAMPIRE;
	}

	@Override
	protected int hair() {
		return 21;
	}

	@Override
	protected int body() {
		return (alliance == Alliance.ZOMBIE) ? 5 : 7;
	}
	
	@Override
	public boolean canInfect() {
		//Cannot be infected
		return false;
	}
	
	@Override
	protected TexturedGroup addComponent() {
		TexturedGroup group = super.addComponent();
		//Wings
		group.add(new Textured(null, (alliance == Alliance.ZOMBIE)? Atlas.GREEN_WINGS_RECT : Atlas.BLACK_WINGS_RECT, 9, 42, -6.5f, 0));
		return group; 
	}


	@Override
	public void save(BufferedOutputStream out) throws IOException {
		dayForm.save(out);
	}
}
