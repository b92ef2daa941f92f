/*
 * Tiles one pane's sprite in a grid, using either fixed counts or enough tiles to cover the
 * viewport plus padding.
 */
package app.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class GridLayer<T> implements Drawable {
	public int rows, columns;
	public Pane<T> pane;
	private final Viewport viewport;
	public GridLayer(int columns, int rows, Pane<T> pane, Viewport viewport) {
		this.rows = rows;
		this.columns = columns;
		this.pane = pane;
		this.viewport = viewport;
	}
	public static void drawGrid(RenderContext context, Sprite pane, int columns, int rows, float spacing) {
		float x = pane.getX(),
			y = pane.getY(),
			offsetX = pane.getWidth(),
			offsetY = pane.getHeight(),
			width = pane.getScaleX(),
			height = pane.getScaleY();
		// Scale is widened by spacing only while drawing, and scale and position are restored
		// afterwards, so the shared sprite is left as it was found.
		pane.setScale(width + spacing, height + spacing);
		for(int a = 0; a < columns; a++) {
			for(int b = 0; b < rows; b++) {
				pane.setPosition(x + (float)a * offsetX, y + (float)b * offsetY);
				pane.draw(context.root);
			}
		}
		pane.setScale(width, height);
		pane.setPosition(x, y);
	}
	protected float padding() {
		return pane.widthInUnits(viewport) * 0.25f;
	}
	@Override
	public void draw(RenderContext context) {
		// Zero means auto-fit: a 5-inch-wide viewport with a 1-unit pane gives padding 0.25 and
		// ceil((5 + 0.5) / 1) = 6 columns.
		int columns = this.columns == 0 ?
			(int)Math.ceil((viewport.getWidthInches() + padding() * 2f) / pane.widthInUnits(viewport)) : this.columns;
		int rows = this.rows == 0 ?
			(int)Math.ceil((viewport.getHeightInches() + padding() * 2f) / pane.heightInUnits(viewport)) : this.rows;

		drawGrid(context, pane.batch, columns, rows, 0);
	}
}
