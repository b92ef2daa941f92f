package app.screen;

import com.badlogic.gdx.math.Matrix4;

public class FrameBufferRenderer<T> implements g0.g_2 {

    public y.b_2 frameBuffer;
    private Pane<T> batchView;

    public final Canvas<T> stage;
    public final boolean flip;

    public FrameBufferRenderer(int width, int height, y.n_2 shader, Matrix4 matrix4, boolean flip) {
        this.flip = flip;
        stage = new Canvas<>();
        stage.A(-1, -1);
        stage.D(shader);
        resize(width, height);
        stage.C(matrix4);

        // 2D texture: clamp to edge on both axes, nearest filtering, then unbind
        d.i_2.g.r(3553, 10242, 33071);
        d.i_2.g.r(3553, 10243, 33071);
        d.i_2.g.r(3553, 10240, 9728);
        d.i_2.g.r(3553, 10241, 9728);
        d.i_2.h.p0(3553, 0);
    }

    private void createFrameBuffer(int FrameBufferWidth, int FrameBufferHeight, boolean shouldFlip) {
        frameBuffer = new y.b_2(l.i_2.c_2.RGBA8888,
                FrameBufferWidth, FrameBufferHeight, shouldFlip);
        frameBuffer.v();
        d.i_2.g.c0(16640); // clear color and depth

        frameBuffer.B();
        frameBuffer.D().o();
    }


    @Override
    public void a() {
        if (this.frameBuffer != null) {
            this.frameBuffer.a();
        }
        if (stage != null) {
            stage.a();
        }
    }

    public Pane<T> getBatchView() {

        if (batchView != null) {
            return batchView;
        }

        l.k_2 frameBufferTexture = frameBuffer.D();

        batchView = new Pane<>(new m.j_2(frameBufferTexture,
                0, 0, frameBufferTexture.M(),
                frameBufferTexture.J()));
        batchView.batch.M(frameBufferTexture.M(), frameBufferTexture.J());
        batchView.batch.H();

        batchView.batch.E(false, true);
        batchView.batch.G(0, 0);

        return batchView;
    }

    public String toString() {
        return "FrameBufferRenderer " + frameBuffer.H() + "x" + frameBuffer.E();
    }

    public void resize(float width, float height) {
        batchView = null;
        createFrameBuffer((int) width, (int) height, flip);

        stage.C(ProjectionFactory.createProjection(width, height));
    }
}
