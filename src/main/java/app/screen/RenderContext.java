package app.screen;

import app.render.Renderer;
import com.badlogic.gdx.math.Matrix4;
import app.core.Tickable;

public class RenderContext implements Tickable, MessageListener {
	public final y.n_2 camera;
	public final Renderer batch;
	public Viewport viewport;
	public m.k_2 root;
	protected final y.o_2 shapes;

	public RenderContext(y.n_2 camera, Renderer batch, Viewport viewportIn) {
		this.camera = camera;
		this.batch = batch;
		this.viewport = viewportIn;
		root = new m.k_2();
		root.D(camera);
		shapes = new y.o_2();
		shapes.F(true);
	}
	@Override
	public void tick() {
		if(root != null) root.a();
		if(shapes != null) shapes.a();
	}

	@Override
	public void onMessage(String message, Object value) {

	}
	public void applyProjection() {
		var projection = root.x();
		projection.l(-viewport.width/2f, -viewport.height/2f, viewport.width, viewport.height);
		root.E(new Matrix4());
		root.C(projection);
		shapes.I(projection);
	}

	public void clearScreen() {
		d.i_2.g.A(0f,0f,0f,0f);
		// GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT
		d.i_2.g.c0(16640);
	}

	/**
	 * Returns the shape renderer.
	 */
	public y.o_2 getShapes() {
		return shapes;
	}
	
	public void setClipRect(float x, float y, float width, float height) {
        float sx = (float) d.i_2.b.a() / (float) viewport.width;
        float sy = (float) d.i_2.b.b() / (float) viewport.height;
		d.i_2.g.y((int)(x * sx), (int)(y * sy), (int)(width * sx), (int)(height * sy));
	}
}
