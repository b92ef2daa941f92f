package game.monster;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import engine.entity.Creature;

/**
 * The images of the forms drawn as one sprite (GameScreen.creatures): per CreatureType the region "units/<form>"
 * and its corpse "units/entrails/<form>", and the ghoul's four growth tiers "units/ghoul" indexed 0-3.
 */
public class CreatureSprites {
	public final Map<CreatureType, Sprites> byType = new EnumMap<>(CreatureType.class);
	public final List<Sprites> tiers = new ArrayList<>();

	public CreatureSprites(TextureAtlas atlas) {
		for (CreatureType type : CreatureType.values()) {
			String name = type.name().toLowerCase();
			byType.put(type, new Sprites(atlas.findRegion("units/" + name), atlas.findRegion("units/entrails/" + name)));
		}
		for (int i = 0; i < 4; i++) {
			tiers.add(new Sprites(atlas.findRegion("units/ghoul", i), byType.get(CreatureType.GHOUL).corpseTexture));
		}
	}

	public float getYOffset(Creature unit) {
		return byType.get(unit.body.getMonsterType()).getYOffset(unit);
	}

	public AtlasRegion getFrameTexture(Creature unit) {
		return byType.get(unit.body.getMonsterType()).getFrameTexture(unit);
	}

	public static class Sprites {
		public final AtlasRegion frame;
		public final AtlasRegion corpseTexture;

		Sprites(AtlasRegion frame, AtlasRegion corpseTexture) {
			this.frame = frame;
			this.corpseTexture = corpseTexture;
		}

		/** The sprite forms are drawn centred on the unit. */
		public float getYOffset(Creature unit) {
			return 0f;
		}

		public AtlasRegion getFrameTexture(Creature unit) {
			return frame;
		}
	}
}
