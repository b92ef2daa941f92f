/*
 * Turret tiles that, on each step while powered, count down a firing cooldown, find the closest
 * hostile unit, turn toward it at a capped rate, and call the subclass's fire once aimed and
 * cooled down. Drawing is split in two. doSetDrawable returns the group drawn under units: wire
 * stubs toward adjacent power providers plus a base tile. It also builds a separate group drawn
 * over units: body, barrel and optional red lights. Only rot is saved beyond the superclass state,
 * and loading it reapplies it to the sprites. Concrete turrets come from createTurret and must
 * implement fire.
 */
package com.mivoza.sandboxzombies.terrain;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.Cardinal;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.IOHelper;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.BulletShell;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SearchRule;
import com.mivoza.sandboxzombies.units.Unit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public abstract class Turret extends BasicPowerUser {
	/**
	 * Turn rate of 3π/4 radians per unit of dt; simulate scales it by dt to get the step's largest
	 * allowed turn.
	 */
	private static final float ROT_SPEED = (float) (Math.PI * 3f / 4f);
	/**
	 * Firing is allowed only once rot is within π/60 radians (3 degrees) of the goal angle.
	 */
	private static final float SHOOT_PRECISION = (float) (Math.PI / 60);
	public static final Alliance[] EXCLUDED_ALLIANCES = { Alliance.GHOST };
	
	Textured barrel;
	Textured body;
	TexturedGroup overUnitsImg;
	Textured redLights;
	
	/**
	 * Maps each TurretType to its subclass; the default case logs and falls back to a
	 * StandardTurret.
	 */
	public static Terrain createTurret(int x, int y, TurretType turretType, Alliance alliance, Level level) {
		Turret rtn;
		switch(turretType) {
		case STANDARD:
			rtn = new StandardTurret(x, y, alliance, level);
			break;
		case ROCKET:
			rtn = new RocketTurret(x, y, alliance, level);
			break;
		case FLAME:
			rtn = new FlameTurret(x, y, alliance, level);
			break;
		case WATER:
			rtn = new WaterTurret(x, y, alliance, level);
			break;
		case FROST:
			rtn = new FrostTurret(x, y, alliance, level);
			break;
		case PULSE:
			rtn = new PulseTurret(x, y, alliance, level);
			break;
		case BAT:
			rtn = new BatTurret(x, y, alliance, level);
			break;
		case INJECTOR:
			rtn = new InjectorTurret(x, y, alliance, level);
			break;
		case MIND_STEALER:
			rtn = new MindStealerTurret(x, y, alliance, level);
			break;
		case TELEPORTER:
			rtn = new TeleporterTurret(x, y, alliance, level);
			break;
		default:
			Logger.e("Turret", "Could not recognize turret type: " + turretType);
			rtn = new StandardTurret(x, y, alliance, level);
		}
		return rtn;
	}
	
	protected float rot;
	public final Alliance alliance;
	
	private final float maxCooldown;
	protected final float accuracy; // in radians that the bullet may be off from the base angle
	public final TurretType turretType;
	
	private float cooldown;
	
	public Turret(int gridX, int gridY, Alliance alliance,
			float maxCooldown, TurretType turretType, float accuracy, Level level) {
		// provide a fake drawable to get setDrawable() to run
		super(gridX, gridY, Palpability.SHORT, new TexturedGroup(), TerrainType.TURRET, level);
				
		this.alliance = alliance;
		this.maxCooldown = maxCooldown;
		this.accuracy = accuracy;
		this.turretType = turretType;
		
		// Starting at maxCooldown makes a new turret wait one full period before its first shot.
		cooldown = maxCooldown;
		
		// Runs after alliance and turretType are assigned, because doSetDrawable reads both to
		// pick sprites.
		setDrawable();
	}
	
	@Override
	public E_Vector intersects(Mobile mob) {
		// Collision treats the turret as an 11 by 11 rectangle around its center, not the full
		// tile.
		return E_Math.circleIntersectsRect(mob.pos, mob.radius, center, 11f, 11f);
	}
	
	/**
	 * Default adds no extra filtering; subclasses may override to narrow targets.
	 */
	public SearchRule[] searchRules() {
		return new SearchRule[0];
	}
	
	@Override
	public void simulate(float dt) {
		if (on) {
			if (cooldown > 0) {
				cooldown -= dt;
				// Clamped to exactly 0 because firing tests cooldown == 0; with maxCooldown 0.05
				// and dt 0.016 it goes 0.034, 0.018, 0.002, then 0.
				if (cooldown < 0)
					cooldown = 0;
			}
			
			SearchRule[] rules = searchRules();
			// Werewolf and vampire turrets get one extra rule appended to a copy, so the array
			// from searchRules is not modified.
			if (alliance == Alliance.WEREWOLF || alliance == Alliance.VAMPIRE) {
				SearchRule[] newRules = new SearchRule[rules.length + 1];
				System.arraycopy(rules, 0, newRules, 0, rules.length);
				if (alliance == Alliance.WEREWOLF) {
					newRules[newRules.length - 1] = SearchRule.wereRule;
				} else {
					newRules[newRules.length - 1] = SearchRule.vampRule;
				}
				rules = newRules;
			}
			Unit target = level.findClosestHostile(center, alliance, true, rules);
			if (target != null) {
				// The goal is shifted by −π/2, the same quarter turn that shotOffsetAngle adds
				// back when placing the muzzle.
				float goal = target.pos.angleBetween(center) + (float) (-Math.PI / 2);
				rot = E_Math.turnTowards(goal, rot, ROT_SPEED * dt);
				if (E_Math.angleWithinPrecision(goal, rot, SHOOT_PRECISION) && cooldown == 0) {
					fire(dt);
					// Cooldown is 0 here, so this resets it to exactly maxCooldown.
					cooldown += maxCooldown;
				}
				// Sprites are only re-rotated when a target exists, so an idle turret keeps its
				// last facing.
				onTurn();
			}
		}
	}
	
	private void onTurn() {
		body.setRot(rot);
		barrel.setRot(rot);
		if (!on)
			redLights.setRot(rot);
	}
	
	@Override
	protected StandardRenderable doSetDrawable() {
		// create a fake under render because turrets need to be be under the units
		// and have a separate over render
		TexturedGroup underGroup;
		// alliance is null whenever this runs before the constructor assigns it; only an empty
		// group is returned then, and body, barrel and overUnitsImg stay unset.
		if (alliance == null) {
			underGroup = new TexturedGroup();
		} else {
			underGroup = new TexturedGroup();
			overUnitsImg = new TexturedGroup();
			
			if (level.getTerrain(gridX + 1, gridY) instanceof PowerProvider)
				underGroup.add(Wire.getWireSide(Cardinal.EAST));
			if (level.getTerrain(gridX, gridY + 1) instanceof PowerProvider)
				underGroup.add(Wire.getWireSide(Cardinal.NORTH));
			if (level.getTerrain(gridX - 1, gridY) instanceof PowerProvider)
				underGroup.add(Wire.getWireSide(Cardinal.WEST));
			if (level.getTerrain(gridX, gridY - 1) instanceof PowerProvider)
				underGroup.add(Wire.getWireSide(Cardinal.SOUTH));
			
			// Tiles are 42 units square, so this base covers the whole tile.
			underGroup.add(new Textured(null, Atlas.getRectangle(76),
					42f, 42f));
			
			int bodyIndex;
			// Picks the body sprite index from the alliance; unknown alliances log and use 8, the
			// same sprite as SURVIVOR.
			switch(alliance) {
			case WEREWOLF:
				bodyIndex = 1;
				break;
			case VAMPIRE:
				bodyIndex = 2;
				break;
			case BLUE_GANG:
				bodyIndex = 3;
				break;
			case RED_GANG:
				bodyIndex = 4;
				break;
			case HOLY:
				bodyIndex = 5;
				break;
			case DEMONIC:
				bodyIndex = 6;
				break;
			case ZOMBIE:
				bodyIndex = 7;
				break;
			case SURVIVOR:
				bodyIndex = 8;
				break;
			case GREEN_GANG:
				bodyIndex = 9;
				break;
			case YELLOW_GANG:
				bodyIndex = 0;
				break;
			default:
				Logger.e("Turret", "Alliance not recognized: " + alliance);
				bodyIndex = 8;
			}
			body = new Textured(null, Atlas.getTurretBodyRect(bodyIndex), 22, 20, 2, 1);
			body.setRot(rot);
			overUnitsImg.add(body);
			
			E_Vector barrelSize = Atlas.getTurretBarrelSize(turretType);
			E_Vector barrelOffset = Atlas.getTurretBarrelOffset(turretType);
			barrel = new Textured(null, Atlas.getTurretBarrelRect(turretType),
					barrelSize.x, barrelSize.y, barrelOffset.x, barrelOffset.y);
			barrel.setRot(rot);
			overUnitsImg.add(barrel);
			
			// Red lights are only built if the turret is off when the drawable is made.
			if (!on) {
				redLights = new Textured(null, Atlas.TURRET_RED_LIGHT_RECT,
						1, 3, -7.5f, .5f);
				redLights.setRot(rot);
				overUnitsImg.add(redLights);
			}
			
			// Moves the over-units group to the tile center, for example gridX 3 gives x = 3.5 ×
			// 42 = 147.
			overUnitsImg.translate((gridX + 0.5f) * 42f, (gridY + 0.5f) * 42f);
		}
		
		return underGroup;
	}
	
	@Override
	public void renderOverUnits(SpriteBatch batch) {
		overUnitsImg.draw(batch);
	}
	
	float shotOffsetAngle() { // this is for the fire angle, not facing angle
		return (float) (Math.PI / 2);
	}
	float shotOffsetDist() {
		return 21;
	}
	protected E_Vector shotOrigin() {
		// Muzzle point 21 units, half a tile, from center at angle rot + π/2; with rot 0 it is
		// center + (0, 21).
		return E_Vector.unit(rot + shotOffsetAngle()).scale(shotOffsetDist()).add(center);
	}
	protected float shotOriginX() {
		// Same x component as shotOrigin, computed without allocating a vector.
		return (float) Math.cos(rot + shotOffsetAngle()) * shotOffsetDist() + center.x;
	}
	protected float shotOriginY() {
		return (float) Math.sin(rot + shotOffsetAngle()) * shotOffsetDist() + center.y;
	}
	
	@Override
	protected void extraSave(BufferedOutputStream out) throws IOException {
		IOHelper.saveFloat(out, rot);
	}

	@Override
	protected void extraLoad(BufferedInputStream in) throws IOException {
		rot = IOHelper.loadFloat(in);
		// Applies the loaded rot to the already built sprites.
		onTurn();
	}

	protected BulletShell bulletShell() {
		return null;
	}
	
	protected abstract void fire(float dt);
	
	public enum TurretType {
		STANDARD(false),
		ROCKET(false),
		FLAME(true),
		WATER(true),
		FROST(true),
		PULSE(true),
		BAT(true),
		INJECTOR(true),
		MIND_STEALER(true),
		TELEPORTER(true);
		
		private final boolean iap;
		
		private TurretType(boolean isIap) {
			iap = isIap;
		}
		
		/**
		 * STANDARD and ROCKET return false; every other type returns true.
		 */
		public boolean isIap() {
			return iap;
		}
	}
}
