package com.mivoza.sandboxzombies.units;

import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.DaylightSensitive;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Lycanthropy;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.SmokeEffect;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.WolfInfection;
import com.mivoza.sandboxzombies.terrain.Spawner;

import java.io.BufferedOutputStream;
import java.io.IOException;

public class Werewolf extends MortalUnit implements DaylightSensitive {
	private static final float DPS = 100;
	private static final float MAX_HEALTH = 200;
	private static final float SPEED = 140;
	private static final float SPEED_VARIATION = 26;

	private Unit target;
	public Humanoid dayForm;

	public Werewolf(float x, float y, float rot, Spawner source, Humanoid dayForm, Level level) {
		// Radius is 10. A zombie day form makes the werewolf start in the zombie alliance.
		super(x, y, rot, source, 10, (dayForm instanceof Zombie)? Alliance.ZOMBIE : Alliance.WEREWOLF, Mobile.Mobility.WALK, MAX_HEALTH, variedSpeed(SPEED, SPEED_VARIATION), level);
		this.dayForm = dayForm;
	}

	public void zombify() {
		// Change to zombie alliance
		level.changeAlliance(this, alliance, Alliance.ZOMBIE);
		alliance = Alliance.ZOMBIE;
		// Create a zombie from the day form
		dayForm = Zombie.turn(dayForm);
		// Put werewolf curse on new zombie
		dayForm.afflict(new Lycanthropy());
		generateImage();
	}

	@Override
	protected float[] bloodColor() {
		if(dayForm instanceof Zombie) return dayForm.bloodColor();
		return new float[] { 0.2f, 0.2f, 0.2f, 1 };
	}

	// Get the UnitType (enumerator useful for save/load and reconstruction)
	@Override
	public UnitType getType() {
		return UnitType.WEREWOLF;
	}

	// Get priority unit sought out by AI
	@Override
	protected void infrequentAITick() {
		// Take from level
		if (alliance == Alliance.ZOMBIE)
			target = level.findClosestHostile(this, true, SearchRule.injectorTargetRule);
		else
			target = level.findClosestHostile(this, true);
	}

	// Tick AI
	@Override
	protected void doAI(float dt) {
		if (target != null) {
			// Face the target
			turnTowards(target, dt);
			// If in the target's radius.
			if (pos.squaredDist(target.pos) < (radius + target.radius) * (radius + target.radius) * 1.1f && target instanceof MortalUnit) {
				// Attempt to do melee damage, or randomly attempt damage anyway
				MortalUnit mortalUnit = (MortalUnit) target;
				if (mortalUnit.canMelee(pos) || E_Math.randPos() < 3.5f * dt) {
					mortalUnit.damage(DPS * dt, rot, pos);
				}
				//Attempt to transfer the werewolf curse
				if(target instanceof Humanoid && mortalUnit.canInfect() && ((Humanoid)mortalUnit).getAffliction() == null) {
					mortalUnit.infect(new WolfInfection((Humanoid)target));
				}
			}
			E_Vector dir = E_Vector.unit(rot).scale(getSpeed() *dt);
			pos.add(dir);
		} else {
			wander(dt);
		}
	}

	@Override
	public void onTurnToDay() {
		// Put current dayform into level
		dayForm.health = dayForm.maxHealth * (health / maxHealth);
		// Spawn at current werewolf position and props
		dayForm.pos = pos;
		dayForm.rot = rot;
		dayForm.reactivate();
		//Copy over possessing ghost
		if(isPossessed() && !dayForm.isPossessed()) {
			dayForm.preSpawnPossess(this.ghostSource());
		}
		// Have unit take village's place
		level.spawnUnitPastLimit(dayForm);
		// Deactivate werewolf
		transform();
		// Dispense effect clouds
		for (int s = 0; s < 5; ++s) {
			level.addVisualEffect(new SmokeEffect(pos, SmokeEffect.SmokeColor.GREY), true);
		}
	}

	@Override
	public void onTurnToNight() {

	}
	
	@Override
	public boolean canInfect() {
		//Cannot infect
		return false;
	}

	// Return a standard image recreated from the base image
	@Override
	public final void generateImage() {
		// The image depends only on whether the day form is a zombie, so zombify() regenerates it
		// after replacing dayForm.
		if(dayForm instanceof Zombie) {
			drawable = AssetLoader.zombieWerewolf.create();
		} else {
			drawable = AssetLoader.werewolf.create();
		}
		drawable.setAlpha(1);
	}

	/**
	 * Only the day form is written, so a reload yields the day form rather than the werewolf.
	 */
	@Override
	public void save(BufferedOutputStream out) throws IOException {
		dayForm.save(out);
	}
}
