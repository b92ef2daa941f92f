/*
 * Creates Pane objects from one shared texture region, sized to the region's pixel dimensions and
 * then optionally placed, rotated and tinted. Every build variant starts from build and layers
 * position, rotation or color on top.
 */
package app.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import geom.Vec2;

/*
 * Builder for streamlining pane creation with predefined properties.
 */
public class ComponentBuilder {

	public TextureRegion font;
	public final float defaultWidth,defaultHeight;
	public ComponentBuilder(TextureRegion font) {
		this.font = font;
		// The default size is the region's pixel size, captured once here, so assigning a new font
		// later does not change it.
		defaultWidth = font.getRegionWidth();
		defaultHeight = font.getRegionHeight();
	}
	
	public Pane<Object> build() {
		Pane<Object> pane = new Pane<>(font);
		pane.batch.setSize(defaultWidth, defaultHeight);
		return pane;
	}
	public Pane<Object> buildAt(float x, float y, float rotation) {
		Pane<Object> pane = build();
		pane.setPosition(x, y);
		pane.setRotation(rotation);
		return pane;
	}
	public Pane<Object> buildAtRotated(float x, float y, float rotation, Color color) {
		// Moves the centre by Vec2.polar(rotation, half the default width) before placing, so the
		// pane extends outward from (x, y) along the rotation.
		Vec2<Object> offset = Vec2.polar(rotation, defaultWidth/2f);
		var out = buildAt(
				x + offset.x,
				y + offset.y,
				rotation);
		out.batch.setColor(color);
		return out;
	}
	public Pane<Object> buildColored(Color color) {
		Pane<Object> pane = build();
		pane.batch.setColor(color);
		return pane;
	}
	public Pane<Object> buildAtPoint(Vec2<Object> origin, float rotation, Color color) {
		return buildAtRotated(origin.x, origin.y, rotation, color);
	}
}
