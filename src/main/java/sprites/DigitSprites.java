package sprites;

import app.screen.ComponentBuilder;
import app.screen.Pane;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import java.util.HashMap;
import java.util.Map;

/** The shared sprites, taken from the atlas once by init and dropped by dispose. */
public final class DigitSprites {
	/** The characters of the glyph font, as TextLabel writes them (lower case). */
	public static final String GLYPHS = "abcdefghijklmnopqrstuvwxyz0123456789 :-?!.,'\"";

	/** Seven-segment digits 0-9. */
	public static TextureRegion[] digits;
	/** The same digits as panes. */
	public static Pane<Object>[] sprites;
	/** Crate damage overlays, light to heavy. */
	public static Pane<Object>[] damage;
	/** The round stamp cut out of the decal buffer. */
	public static Pane<Object> decal;
	/** Ring under a player-controlled unit, glow of a reviving unit. */
	public static Pane<Object> ring, glow;
	/** Glow particles, and the coloured circle of the mop trail. */
	public static ComponentBuilder glowBuilder, circle;
	/** Blood stencils by size, paint splatters, grey puffs of dust and smoke. */
	public static ComponentBuilder[] large, medium, small, splatters, puffs;
	public static Map<Character, Pane<Object>> boldGlyphs = new HashMap<>(), regularGlyphs = new HashMap<>();

	private DigitSprites() {
	}

	public static void init(TextureAtlas atlas) {
		digits = new TextureRegion[10];
		sprites = panes(10);
		for (int i = 0; i < 10; i++) {
			digits[i] = atlas.findRegion("ui/sevenseg_digits/" + i);
			sprites[i] = new Pane<>(digits[i]);
		}
		Array<AtlasRegion> cracks = atlas.findRegions("terrain/crate/damage");
		damage = panes(cracks.size);
		for (int i = 0; i < cracks.size; i++)
			damage[i] = new Pane<>(cracks.get(i));
		decal = new Pane<>(atlas.findRegion("effects/circle"));
		ring = new Pane<>(atlas.findRegion("units/ring"));
		glow = new Pane<>(atlas.findRegion("units/glow"));
		glowBuilder = new ComponentBuilder(atlas.findRegion("units/glow"));
		circle = new ComponentBuilder(atlas.findRegion("effects/circle"));
		large = builders(atlas, "effects/blood/large");
		medium = builders(atlas, "effects/blood/medium");
		small = builders(atlas, "effects/blood/small");
		splatters = builders(atlas, "effects/splatter");
		puffs = builders(atlas, "effects/puff");
		for (char c : GLYPHS.toCharArray()) {
			boldGlyphs.put(c, new Pane<>(atlas.findRegion("ui/glyphs/bold/" + (int) c)));
			regularGlyphs.put(c, new Pane<>(atlas.findRegion("ui/glyphs/regular/" + (int) c)));
		}
	}

	public static boolean isSupported(char c) {
		return GLYPHS.indexOf(c) >= 0;
	}

	/** Drops the sprites; their textures belong to the atlas. */
	public static void dispose() {
		digits = null;
		sprites = damage = null;
		decal = ring = glow = null;
		glowBuilder = circle = null;
		large = medium = small = splatters = puffs = null;
		boldGlyphs.clear();
		regularGlyphs.clear();
	}

	@SuppressWarnings("unchecked")
	private static Pane<Object>[] panes(int n) {
		return new Pane[n];
	}

	private static ComponentBuilder[] builders(TextureAtlas atlas, String name) {
		Array<AtlasRegion> regions = atlas.findRegions(name);
		ComponentBuilder[] out = new ComponentBuilder[regions.size];
		for (int i = 0; i < regions.size; i++)
			out[i] = new ComponentBuilder(regions.get(i));
		return out;
	}
}
