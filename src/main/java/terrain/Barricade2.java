/*
 * Builds a short sandbag barricade tile whose sprite is assembled from parts. There is an edge
 * sandbag on each of the four sides that has no neighbouring Barricade2, plus a base texture
 * turned by a random quarter-turn variant. The variant is fixed in the constructor before the
 * first initSprite, and refresh rebuilds the sprite so it follows changes to the neighbouring
 * tiles.
 */
package terrain;

import app.creature.StateContext;
import app.screen.Group;
import app.screen.Log;
import app.screen.Pane;
import app.screen.Sized;
import util.RandomUtil;
import com.badlogic.gdx.math.MathUtils;

public class Barricade2 extends Terrain {
	private enum BarricadePart {
		VERTICAL_SANDBAG,
		HORIZONTAL_SANDBAG,
		BASE,
		TIRE,
	}
	
	int variant;
	
	public Barricade2(int x, int y, StateContext context) {
		super(x, y, Terrain.Height.SHORT, TerrainType.SANDBAGS, context);
		// Truncation picks a whole quarter-turn step for the base; e.g. a draw of 0.6 gives 0.6 *
		// 4 = 2.4, which becomes 2, a half turn.
		variant = (int)(RandomUtil.nextFloat() * 4.0f);
		initSprite();
	}

	private Pane<Object> createPart(BarricadePart part, float x, float y) {
		Pane<Object> image = new Pane<Object>(context.getTexture(texturePath(part)));
		image.batch.setOriginCenter();
		image.centerOrigin(-x, -y);
		return image;
	}
	private String texturePath(BarricadePart part) {
		switch (part) {
		case VERTICAL_SANDBAG:
			return "terrain/sandbag_vertical";
		case HORIZONTAL_SANDBAG:
			return "terrain/sandbag_horizontal";
		case BASE:
			return "terrain/sandbags";
		// TIRE has no case of its own, so it is logged and drawn with the vertical sandbag
		// texture.
		default:
			Log.info("BarricadeComponent not recognized: " + part);
			return "terrain/sandbag_vertical";
		}

	}
	@Override
	protected Sized<Object> createSprite() {
		Group<Object> composition = new Group<Object>();
		
		boolean withEast =  level.getTile(tileX + 1, tileY) instanceof Barricade2;
		boolean withSouth = level.getTile(tileX, tileY + 1) instanceof Barricade2;
		boolean withWest =  level.getTile(tileX - 1, tileY) instanceof Barricade2;
		boolean withNorth = level.getTile(tileX, tileY - 1) instanceof Barricade2;
		
		// Sides that touch another barricade get no sandbag, so joined tiles read as one wall;
		// 15.5 places each piece near the tile edge.
		if (!withEast)
			composition.insertChild(createPart(BarricadePart.VERTICAL_SANDBAG, 15.5f, 0.0f));
		if (!withSouth)
			composition.insertChild(createPart(BarricadePart.HORIZONTAL_SANDBAG, 0.0f, 15.5f));
		if (!withWest)
			composition.insertChild(createPart(BarricadePart.VERTICAL_SANDBAG, -15.5f, 0.0f));
		if (!withNorth)
			composition.insertChild(createPart(BarricadePart.HORIZONTAL_SANDBAG, 0.0f, -15.5f));
		
		Pane<Object> base = createPart(BarricadePart.BASE, 0.0f, 0.0f);
		// Variant 3 gives 3 * 2π / 4 = 3π/2.
		base.setRotation(variant * MathUtils.PI2 / 4.0f);
		
		composition.insertChild(base);
		return composition;
	}
	@Override
	public void refresh() {
		initSprite();
	}
}
