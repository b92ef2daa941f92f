/*
 * Humanoid creature look built from layered atlas parts on top of the base weapon group. initState
 * picks head, body and hair indices once, and they stay at -1 until then. createParts stacks
 * shirt, an optional metal armor overlay, head, hands, tinted hair and hover wings. Lycanthropic
 * units skip the parts and use a single werewolf sprite. Hair color is set only for randomly
 * colored hair and is reapplied whenever the hair pane is rebuilt.
 */
package game.monster;

import java.util.Calendar;
import java.util.TimeZone;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import engine.entity.ShirtType;
import engine.entity.Entity;
import engine.entity.Power;
import engine.entity.PowerType;

import app.screen.Group;
import app.screen.Pane;

import abilities.WeaponAbility;

import app.creature.ColorUtil;

import util.RandomUtil;

public abstract class HumanoidBehavior extends MonsterBehavior {

	/**
	 * Probability that a new humanoid gets randomly colored hair, computed once at class load from
	 * the local date. Some specific days give 0.4, two whole months get a raised chance, and any
	 * other day gives 0.03.
	 */
	private static final float holidayChance;
	static {
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		float chance;
		if(month == Calendar.JUNE) {
			if(day == 28) {
				chance = 0.4f;
			} else {
				chance = 0.1f;
			}
		} else if(month == Calendar.OCTOBER && (day == 11 || day == 19)) {
			chance = 0.4f;
		} else if(month == Calendar.SEPTEMBER && day == 23) {
			chance = 0.4f;
		} else if(month == Calendar.OCTOBER && day == 26) {
			chance = 0.4f;
		} else if(month == Calendar.APRIL && day == 26) {
			chance = 0.4f;
		} else if(month == Calendar.MAY && day == 17) {
			chance = 0.4f;
		} else if(month == Calendar.MARCH && day == 31) {
			chance = 0.4f;
		} else if(month == Calendar.NOVEMBER && day == 8) {
			chance = 0.4f;
		} else if(month == Calendar.FEBRUARY) {
			chance = 0.08f;
		} else {
			chance = 0.03f;
		}
		holidayChance = chance;
	}

	protected int headType = -1;
	protected int bodyType = -1;
	protected int hairType = -1;
	public float[] hairColor = null;
	Pane<Object> hair;

	@Override
	protected Group<Object> createParts() {
		Group<Object> group = super.createParts();
		// The weapon's stance selects the shirt and hands artwork. Units with no armed power or no
		// weapon keep the normal stance.
		ShirtType appearance = ShirtType.NORMAL;
		WeaponAbility w = unit.motors.getArmed();
		if(w != null && w.getWeapon() != null) {
			appearance = w.getWeapon().getStance();
		}
		TextureAtlas atlas = unit.context.getAtlas();
		// Vampiric units, angels and both priest kinds replace the picked body index with a fixed
		// one. Vampirism is checked first, so it wins over the monster type.
		int skinPart = bodyType;
		unit.getAlliance();
		if(unit.isVampiric()) {
			skinPart = 18;
		} else if(getMonsterType() == CreatureType.ANGEL) {
			skinPart = 17;
		} else if(getMonsterType() == CreatureType.PRIEST) {
			skinPart = 15;
		} else if(getMonsterType() == CreatureType.RED_PRIEST) {
			skinPart = 16;
		}
		group.addChild(new Pane<>(atlas.findRegion(appearance.shirtPath, skinPart)));

		Power armor = unit.motors.getArmor();
		if(armor != null && armor.getType() == PowerType.ARMOR_METAL) {
			group.addChild(new Pane<>(atlas.findRegion(appearance.shirtPath + "_armor")));
		}

		group.addChild(new Pane<>(atlas.findRegion("units/heads/head", headType)));
		group.addChild(new Pane<>(atlas.findRegion(appearance.handsPath, headType)));
		AtlasRegion ref = atlas.findRegion("units/hair/hair", hairType);
		hair = new Pane<>(ref);
		hair.batch.setSize(ref.getRegionWidth(), ref.getRegionHeight());
		applyHairColor();
		group.addChild(hair);

		// Wings are added only for hovering units. Zombified units get green wings whether or not
		// they are vampiric.
		Entity.UnitState mobility = unit.computeMobility();
		if(mobility == Entity.UnitState.HOVER) {
			String wings = "units/wings/" + (unit.isVampiric() ? "black" : "white");
			AtlasRegion wing = atlas.findRegion(unit.isZombified() ? "units/wings/green" : wings);
			group.addChild(new Pane<>(wing, wing.getRegionWidth(), wing.getRegionHeight(), 6.5f, 0.0f));
		}
		return group;
	}

	@Override
	public float getYOffset() {
		return unit.isLycanthropic() ? -6.5f : 0.0f;
	}

	@Override
	public void initState() {
		// Each index is chosen only while it is still -1, so values set beforehand survive and
		// repeated calls don't reroll the appearance.
		if(headType == -1) {
			headType = pickHeadType();
		}
		if(bodyType == -1) {
			bodyType = pickBodyType();
		}
		if(hairType == -1) {
			hairType = pickHairType();
		}
	}

	@Override
	public AtlasRegion getCorpseTexture() {
		return unit.context.getAtlas().findRegion("units/heads/head", headType);
	}

	@Override
	public void loadSprite() {
		if(unit.isLycanthropic()) {
			sprite = new Pane<>(unit.context.getAtlas().findRegion(
					unit.isZombified() ? "units/werewolf_zombie" : "units/werewolf"));
			sprite.setScale(unit.computeRadius() / 10.0f);
			sprite.setColor(unit.team);
			return;
		} else if(unit.isZombified()) {
			// A zombified non-werewolf always shows head index 5, overwriting any earlier pick
			// before the parts are rebuilt.
			headType = 5;
		}
		super.loadSprite();
		applyHairColor();
	}

	protected int pickHeadType() {
		if(unit.isZombified()) {
			return 5;
		} else if(unit.isVampiric()) {
			return 7;
		} else if(unit.body.getMonsterType() == CreatureType.NINJA) {
			return 6;
		} else {
			return (int) (5 * Math.random());
		}
	}

	protected int pickHairType() {
		if(unit.isVampiric()) {
			return 21;
		} else {
			double chance = Math.random();
			// Within holidayChance the hair gets index 22 to 26 and a random HSV color with
			// saturation 0.5 to 1 and value 0.25 to 0.75. Otherwise it gets index 0 to 21 and no
			// color.
			if(chance < holidayChance) {
				float hue = (float) Math.random();
				float sat = (float) Math.random() * 0.5f + 0.5f;
				float val = (float) Math.random() * 0.5f + 0.25f;
				hairColor = ColorUtil.hsvToRgb(hue, sat, val);
				return (int) (22 + Math.random() * 5);
			} else {
				return (int) (22 * Math.random());
			}
		}
	}

	protected int pickBodyType() {
		if(unit.body.getMonsterType() == CreatureType.NINJA) {
			return 19;
		}
		return (int) (11 * RandomUtil.nextFloat());
	}

	/**
	 * Does nothing before createParts has built the hair pane, or when no color was picked.
	 */
	public void applyHairColor() {
		if(hairColor == null || hair == null) {
			return;
		}

		hair.batch.setColor(hairColor[0], hairColor[1], hairColor[2], 1.0f);
	}
}
