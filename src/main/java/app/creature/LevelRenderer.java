/*
 * Draws the HUD, then renders the level into this renderer's frame buffer under a camera
 * transform. The transform centres the tile grid in the viewport and offsets it by the camera
 * body's position. When screen shake is enabled, it also adds the level's accumulated shockwaves.
 * The static helpers do the inverse mapping, turning a screen-relative point into level-local
 * coordinates for the same body.
 */
package app.creature;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import app.debug.WorldDebugRenderer;
import app.screen.FrameBufferRenderer;
import app.screen.ProjectionFactory;
import app.screen.RenderContext;
import app.screen.Viewport;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import geom.Body;
import geom.Vec2;

/**
 * Renders the contents of a level to the screen.
 */
public class LevelRenderer extends FrameBufferRenderer<Object> {
	
	/**
	 * @param viewport the screen dimensions.
	 */
	public LevelRenderer(ShaderProgram stage, Viewport viewport) {
		super(viewport.width, viewport.height, stage,
				ProjectionFactory.createProjection(viewport.width, viewport.height),
				true);
	}

	public static Matrix4 computeTransform(Matrix4 matrix,
			TypedContext<?> context) {
		Level level = context.state;
		Body e = context.entity;
		Vec2<?> offset;
		if (context.screen.settings.screenshakeToggle.isEnabled()) {
			offset = level.accumulateShockwaves();
		} else {			
			offset = Vec2.zero();
		}
		// Centres the scaled grid, then shifts it by the zoomed position. With a viewport 800
		// wide, a grid 10 cells wide and zoom 1, originX is (800 - 420) / 2 = 190, and a position
		// x of 5 gives 195.
		float x = originX(context) + (e.position.x + offset.x) * e.zoom; 
		float y = originY(context) + (e.position.y + offset.y) * e.zoom; 
		return matrix.setToTranslationAndScaling(x, y, 0, e.zoom, e.zoom, 1f);
	}

	public static void enableBlending() {
		// Colour is blended by source alpha while alpha values add together, so layered
		// translucent sprites build up coverage in the buffer.
		Gdx.gl20.glBlendFuncSeparate(
				GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA,
				GL20.GL_ONE, GL20.GL_ONE);
	}

	private static float originX(TypedContext<?> context) {
		return (context.screen.context.viewport.width 
				- context.state.grid.width * 42 * context.entity.zoom
				) / 2f;
	}

	private static float originY(TypedContext<?> context) {
		return (context.screen.context.viewport.height 
				- context.state.grid.height * 42 * context.entity.zoom
				) / 2f;
	}

	public static Vec2<Object> toLocal(Vec2<Object> p, TypedContext<?> context) {
		return toLocalPosition(p, context.entity, context.state);
	}	
	
	public static Vec2<Object> toLocalPosition(Vec2<Object> p, Body body, Level level) {
		float scale = body.zoom;
		Vec2<?> focus = toLocalScaled(p, level, scale);
		return new Vec2<Object>(focus.x - body.position.x, 
				focus.y - body.position.y);
	}
	
	private static Vec2<?> toLocalScaled(Vec2<Object> p, Level level,
			float scale) {
		float half_width = level.getWidth() * 42 / 2f;
		float half_height = level.getHeight() * 42 / 2f;
		// Divides by zoom and measures from the level's centre; toLocalPosition then subtracts the
		// body's position.
		return new Vec2<Object>(half_width + p.x / scale, 
				(half_height + p.y / scale));
	}
		
	public void render(RenderContext renderContext, TypedContext<?> context) {
		context.state.hud.draw(renderContext);
		
		Viewport viewport = renderContext.viewport;
		
		computeTransform(stage.getTransformMatrix(), context);
		computeTransform(renderContext.getShapes().getTransformMatrix(), context);
		SpriteBatch root = renderContext.root;
		// The stage batch stands in as root while the level draws, and the saved batch is restored
		// once the buffer ends.
		renderContext.root = stage;
		
		// An orthographic projection sized to the viewport, so the transforms set above work in
		// pixel units.
		Matrix4 inv = new Matrix4();
		inv.setToOrtho2D(0, 0, viewport.width, viewport.height);
		stage.setProjectionMatrix(inv);
		renderContext.getShapes().setProjectionMatrix(inv);

		frameBuffer.begin();		
		// Cleared to transparent black, so only what the level draws this frame shows in the
		// buffer.
		Gdx.gl
				.glClearColor(0f, 0f, 0f, 0f);
		Gdx.gl
				.glClear(GL20.GL_COLOR_BUFFER_BIT);
		enableBlending();
	
		context.state.render(renderContext);
		
		WorldDebugRenderer.render(renderContext, context);

		frameBuffer.end();
		renderContext.root = root;
	}
	
}
