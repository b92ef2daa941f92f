package app.creature;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import app.screen.FrameBufferRenderer;
import app.screen.Pane;
import app.screen.RenderContext;
import sprites.DigitSprites;
import com.badlogic.gdx.math.Matrix4;
import terrain.Terrain;
import terrain.TerrainType;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * FrameBufferRenderer that draws queued sprites, queued decals and the
 * level's wall tiles into its offscreen buffer on each
 * {@link #draw(RenderContext)}. The queues may be filled from other threads.
 */
public class WallRenderer
    extends FrameBufferRenderer<Object>
{
    private final Level2 level;
    private final Pane<Object> wallSprite;
    private final ConcurrentLinkedQueue<float[]> decals;
    private final ConcurrentLinkedQueue<Pane<Object>> sprites;

    public WallRenderer(int w, int h, ShaderProgram shad, Level lvl)
    {
        // The projection and batch both start at 42, one tile in, matching the loop below that
        // skips the outer ring of tiles.
        super(
            w, h, shad, createMatrix(w, h), false
        );
        this.level = lvl.grid;
        wallSprite = lvl.cursorSprite;
        decals = new ConcurrentLinkedQueue<>();

        getBatchView().batch.setPosition(
            42,
            42
        );
        sprites = new ConcurrentLinkedQueue<>();
    }

    private static Matrix4 createMatrix(int w, int h)
    {
        Matrix4 ret = new Matrix4();
        ret.setToOrtho2D(
            42, 42,
            w,h
        );
        return ret;
    }

    // Queues a sprite to be drawn into the buffer on the next draw
    public void addSprite(Pane<Object> sprite)
    {
        sprites.add(sprite);
    }

    // Queues a decal to be cut out of the buffer on the next draw
    public void addDecal(float x, float y, float radius, float alpha)
    {
        // Layout is {x, y, radius, alpha}; draw sizes the decal to 2 * radius.
        decals.add(new float[] {x, y, radius, alpha});

    }

    public void draw(RenderContext ctx)
    {
        SpriteBatch root = ctx.root;
        ctx.root = stage; // To render children
        stage.begin(); // To render children

        // Both queues are drained fully here, so each queued item is drawn once.
        frameBuffer.begin();
        // Colour blends normally, while the buffer's alpha accumulates additively.
        Gdx.gl20.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA, GL20.GL_ONE);

        // Draw basic sprites
        while(true)
        {
            Pane<Object> next = sprites.poll();
            if (next == null) break;
            else next.batch.draw(stage);
        }

        // Flushes so queued sprites use the previous blend before it changes.
        stage.flush();
        Gdx.gl20.glBlendFuncSeparate(GL20.GL_ZERO, GL20.GL_ONE, GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        // RGB becomes dst * 1 - src * 0, so it is unchanged. Alpha becomes dstA - srcA * srcA, so
        // decals only cut alpha.
        Gdx.gl.glBlendEquation(GL20.GL_FUNC_REVERSE_SUBTRACT);

        // Decals are drawn with reverse subtraction, removing what lies below
        while (true)
        {
            float[] next = decals.poll();
            if (next == null) break;
            else
            {
                // DigitSprites.decal is one shared sprite, reconfigured for each decal.
                DigitSprites.decal.batch.setSize(
                    next[2] * 2,
                    next[2] * 2
                );
                DigitSprites.decal.batch.setOriginCenter();
                DigitSprites.decal.setX(next[0]);
                DigitSprites.decal.setY(next[1]);
                DigitSprites.decal.batch.setAlpha(next[3]);
                DigitSprites.decal.batch.draw(stage);
            }
        }

        int realW = level.width;
        int realH = level.height;

        // Wall tiles are drawn while the decal blend is still active, so they too only lower the
        // buffer's alpha.
        wallSprite.batch.setSize(42, 42);
        // Draw a sprite for each inner wall tile
        for (int i = 1; i < realW - 1; i++)
        {
            for (int j = 1; j < realH - 1; j++)
            {
                Terrain tile = level.tileAt(i, j);
                if (tile != null && tile.type == TerrainType.WALL)
                {
                    wallSprite.batch.setPosition(
                        i * 42,
                        j * 42
                    );
                    // ctx.root is stage here, set at the start of draw.
                    wallSprite.batch.draw(ctx.root);
                }
            }
        }

        stage.flush();

        // The equation is reset after the last flush, so every batched draw used reverse
        // subtraction.
        Gdx.gl.glBlendEquation(GL20.GL_FUNC_ADD); // reset
        stage.end();
        frameBuffer.end();

        // The caller's batch is restored only after stage and the buffer have ended.
        ctx.root = root;
    }
}
