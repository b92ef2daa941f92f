/*
 * Renders into an offscreen RGBA framebuffer through its own Canvas, then exposes the color
 * texture as a Pane that can be drawn elsewhere. The constructor configures the canvas, creates
 * the buffer through resize, and sets texture parameters on the color texture that
 * createFrameBuffer leaves bound. resize throws away the cached view and rebuilds the buffer.
 * getBatchView lazily wraps the new texture in a flipped sprite.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public class FrameBufferRenderer<T> implements Disposable {

    public FrameBuffer frameBuffer;
    private Pane<T> batchView;

    public final Canvas<T> stage;
    public final boolean flip;

    /**
     * resize sets a projection sized to the buffer, and the next step then replaces it with
     * matrix4, so the given matrix stays in effect only until the next resize call.
     */
    public FrameBufferRenderer(int width, int height, ShaderProgram shader, Matrix4 matrix4, boolean flip) {
        this.flip = flip;
        stage = new Canvas<>();
        stage.setBlendFunction(-1, -1);
        stage.setShader(shader);
        resize(width, height);
        stage.setProjectionMatrix(matrix4);

        // 2D texture: clamp to edge on both axes, nearest filtering, then unbind
        Gdx.gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, GL20.GL_CLAMP_TO_EDGE);
        Gdx.gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, GL20.GL_CLAMP_TO_EDGE);
        Gdx.gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_NEAREST);
        Gdx.gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_NEAREST);
        // The parameters above apply to the framebuffer's color texture, because createFrameBuffer
        // ends by binding it. Binding texture 0 keeps later GL calls from changing it.
        Gdx.gl20.glBindTexture(GL20.GL_TEXTURE_2D, 0);
    }

    /**
     * Clears color and depth once so the new buffer starts empty, and leaves its color texture
     * bound for the constructor's glTexParameteri calls.
     */
    private void createFrameBuffer(int FrameBufferWidth, int FrameBufferHeight, boolean shouldFlip) {
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888,
                FrameBufferWidth, FrameBufferHeight, shouldFlip);
        frameBuffer.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        frameBuffer.end();
        frameBuffer.getColorBufferTexture().bind();
    }


    @Override
    public void dispose() {
        if (this.frameBuffer != null) {
            this.frameBuffer.dispose();
        }
        if (stage != null) {
            stage.dispose();
        }
    }

    /**
     * Cached until resize clears it. The sprite is flipped vertically because OpenGL stores
     * framebuffer rows bottom-up. Positioning the origin at 0,0 centres it: an 800x600 buffer
     * covers -400..400 by -300..300.
     */
    public Pane<T> getBatchView() {

        if (batchView != null) {
            return batchView;
        }

        Texture frameBufferTexture = frameBuffer.getColorBufferTexture();

        batchView = new Pane<>(new Sprite(frameBufferTexture,
                0, 0, frameBufferTexture.getWidth(),
                frameBufferTexture.getHeight()));
        batchView.batch.setSize(frameBufferTexture.getWidth(), frameBufferTexture.getHeight());
        batchView.batch.setOriginCenter();

        batchView.batch.setFlip(false, true);
        batchView.batch.setOriginBasedPosition(0, 0);

        return batchView;
    }

    public String toString() {
        return "FrameBufferRenderer " + frameBuffer.getWidth() + "x" + frameBuffer.getHeight();
    }

    /**
     * The buffer size is truncated to int (640.7 gives 640), while the projection uses the
     * unrounded floats. The old buffer is disposed before the new one is made.
     */
    public void resize(float width, float height) {
        batchView = null;
        if (frameBuffer != null) {
            frameBuffer.dispose();
        }
        createFrameBuffer((int) width, (int) height, flip);

        stage.setProjectionMatrix(ProjectionFactory.createProjection(width, height));
    }
}
