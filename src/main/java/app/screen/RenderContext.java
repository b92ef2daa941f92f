/*
 * Holds the sprite batch, shape renderer, font, shader and viewport used for drawing, and sets up
 * a centred projection and scissor rectangles in viewport units.
 */
package app.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public class RenderContext implements Disposable, MessageListener {
	public final ShaderProgram camera;
	public final BitmapFont batch;
	public Viewport viewport;
	public SpriteBatch root;
	protected final ShapeRenderer shapes;

	public RenderContext(ShaderProgram camera, BitmapFont batch, Viewport viewportIn) {
		this.camera = camera;
		this.batch = batch;
		this.viewport = viewportIn;
		root = new SpriteBatch();
		// Every sprite drawn through root uses the supplied shader.
		root.setShader(camera);
		shapes = new ShapeRenderer();
		// Auto shape type lets callers begin the renderer without naming a shape type.
		shapes.setAutoShapeType(true);
	}
	@Override
	public void dispose() {
		if(root != null) root.dispose();
		if(shapes != null) shapes.dispose();
	}

	@Override
	public void onMessage(String message, Object value) {

	}
	public void applyProjection() {
		var projection = root.getProjectionMatrix();
		// Puts the origin at the viewport centre with y up, the same layout TouchProcessor gives
		// to touches.
		projection.setToOrtho2D(-viewport.width/2f, -viewport.height/2f, viewport.width, viewport.height);
		// Resets the transform so that transforms left over from earlier draws do not offset this
		// frame.
		root.setTransformMatrix(new Matrix4());
		root.setProjectionMatrix(projection);
		shapes.setProjectionMatrix(projection);
	}

	public void clearScreen() {
		Gdx.gl.glClearColor(0f,0f,0f,0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Returns the shape renderer.
	 */
	public ShapeRenderer getShapes() {
		return shapes;
	}
	
	public void setClipRect(float x, float y, float width, float height) {
        // Converts viewport units to back-buffer pixels: a 1920-pixel-wide screen with a 960-unit
        // viewport gives sx 2.
        float sx = (float) Gdx.graphics.getWidth() / (float) viewport.width;
        float sy = (float) Gdx.graphics.getHeight() / (float) viewport.height;
		Gdx.gl.glScissor((int)(x * sx), (int)(y * sy), (int)(width * sx), (int)(height * sy));
	}
}
