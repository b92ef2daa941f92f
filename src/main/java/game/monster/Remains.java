package game.monster;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * The remains a zombie, werewolf or vampire leaves when it bursts (GameScreen.remains).
 */
public class Remains {
	public final AtlasRegion zombie;
	public final AtlasRegion werewolf;
	public final AtlasRegion vampire;

	public Remains(TextureAtlas atlas) {
		zombie = atlas.findRegion("effects/remains/zombie");
		werewolf = atlas.findRegion("effects/remains/werewolf");
		vampire = atlas.findRegion("effects/remains/vampire");
	}
}
