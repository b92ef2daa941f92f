package app.screen;

import app.render.SpriteSheet.ImageRef;
import app.util.Vec2;

/*
 * Builder for streamlining pane creation with predefined properties.
 */
public class ComponentBuilder {

	public ImageRef font;
	public final float defaultWidth,defaultHeight;
	public ComponentBuilder(ImageRef font) {
		this.font = font;
		defaultWidth = font.c();
		defaultHeight = font.n();
	}
	
	public Pane<Object> build() {
		Pane<Object> pane = new Pane<>(font);
		pane.batch.M(defaultWidth, defaultHeight);
		return pane;
	}
	public Pane<Object> buildAt(float x, float y, float rotation) {
		Pane<Object> pane = build();
		pane.setPosition(x, y);
		pane.setScale(rotation);
		return pane;
	}
	public Pane<Object> buildAtRotated(float x, float y, float rotation, l.a_2 color) {
		Vec2<Object> offset = Vec2.polar(rotation, defaultWidth/2f);
		var out = buildAt(
				x + offset.x,
				y + offset.y,
				rotation);
		out.batch.D(color);
		return out;
	}
	public Pane<Object> buildColored(l.a_2 color) {
		Pane<Object> pane = build();
		pane.batch.D(color);
		return pane;
	}
	public Pane<Object> buildAtPoint(Vec2<Object> origin, float rotation, l.a_2 color) {
		return buildAtRotated(origin.x, origin.y, rotation, color);
	}
}
