/*
 * Draws on-screen diagnostics when debug settings are switched on: heap use with averaged tick and
 * render times and a frame count, display metrics and safe insets, and a green outline of the
 * viewport's safe area. FrameStats holds the state. recordFrame must be called once per frame to
 * fill a trailing one-second list of frame timestamps and two 20-slot ring buffers of timings.
 * onContextReady reads the settings and those buffers to decide what to draw. The static drawing
 * methods are called from there, and each takes its font, shapes and viewport from the
 * RenderContext.
 */
package app.debug;

import app.creature.GameScreen;
import app.creature.GameSettings;

import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import java.util.ArrayList;
import java.util.List;

import app.screen.ContextCallback;
import app.screen.RenderContext;
import app.screen.Viewport;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import com.badlogic.gdx.graphics.Color;

public class DebugInfo {
    /**
     * Length of both timing ring buffers, and the fixed divisor used by both averages.
     */
    private static final int FRAME_TIMER_SAMPLES = 20;

    public static class FrameStats implements ContextCallback {
        public static class FrameSample {
            public final long timestamp;

            public FrameSample(long timestamp) {
                this.timestamp = timestamp;
            }
        }

        /**
         * Timestamps of recent frames, oldest first; recordFrame trims entries 1000 or more older
         * than the newest, so the size is the frames per second.
         */
        public List<FrameSample> frameSamples = new ArrayList<>();
        /**
         * Next slot to write in both ring buffers; it wraps from 19 back to 0.
         */
        public int sampleIndex = 0;
        public long[] tickTimes = new long[FRAME_TIMER_SAMPLES];
        public long[] renderTimes = new long[FRAME_TIMER_SAMPLES];

        final GameScreen game;
        final GameSettings debugFlags;

        public FrameStats(GameScreen gameScreen) {
            this.game = gameScreen;
            this.debugFlags = gameScreen.settings;
        }

        @Override
        public void onContextReady(RenderContext renderContext) {
            boolean renderPerf = debugFlags.performanceToggle.isEnabled();
            boolean renderDisplay = debugFlags.displayToggle.isEnabled();
            if (renderPerf || renderDisplay) {
                renderContext.root.begin();
                {
                    if (renderPerf) {
                        DebugInfo.drawMemoryInfo(renderContext, this);
                    }
                    if (renderDisplay) {
                        DebugInfo.drawDisplayInfo(renderContext);
                    }
                }
                renderContext.root.end();
                // The border opens its own shape pass, so it is drawn only after the text pass has
                // been closed with root.end.
                if (renderDisplay) {
                    DebugInfo.drawViewportBorder(renderContext);
                }
            }
        }

        /**
         * Sums every slot and always divides by 20, however many frames were recorded, so
         * unwritten zero slots count too: five frames of 10 give 50 / 20 = 2. Integer division
         * truncates.
         */
        public long averageRenderTime() {
            long sum = 0;
            for (long t : renderTimes) {
                sum += t;
            }
            return sum / FRAME_TIMER_SAMPLES;
        }

        /**
         * Same averaging as averageRenderTime, applied to tickTimes.
         */
        public long averageTickTime() {
            long sum = 0;
            for (long t : tickTimes) {
                sum += t;
            }
            return sum / FRAME_TIMER_SAMPLES;
        }

        /**
         * Frames kept by recordFrame's one-second trim, shown as fps.
         */
        public int sampleCount() {
            return this.frameSamples.size();
        }

        /**
         * Trimming only inspects the front of the list, so now is expected not to decrease between
         * calls.
         */
        public void recordFrame(long now, long tickTime, long renderTime) {
            frameSamples.add(new FrameSample(now));
            // Keep only the frames of the last second
            while(!this.frameSamples.isEmpty()) {
                FrameSample oldFrame = this.frameSamples.get(0);
                // With now = 5000, a frame stamped 4000 is dropped and one stamped 4001 is kept.
                if (oldFrame.timestamp <= now - 1000) {
                    this.frameSamples.remove(0);
                } else {
                    break;
                }
            }
            // Overwrites the oldest slot, so the buffers hold the 20 most recent timings.
            tickTimes[sampleIndex] = tickTime;
            renderTimes[sampleIndex] = renderTime;
            sampleIndex += 1;
            if (sampleIndex == FRAME_TIMER_SAMPLES) {
                sampleIndex = 0;
            }
        }
    }

    public static void drawDisplayInfo(RenderContext renderContext) {
        BitmapFont batch = renderContext.batch;
        // The font is shared with other drawers that set their own scale and colour, so both are
        // set again here.
        batch.getData().setScale(2);
        batch.setColor(Color.WHITE);
        batch.draw(renderContext.root, (
            "ppi: " + getDisplay().getPpiX() + "x" + getDisplay().getPpiY() +
            " w: " + getDisplay().getWidth() +
            " h: " + getDisplay().getHeight() +
            " density: " + getDisplay().getDensity() +
            " displayMode: " + getDisplay().getDisplayMode().width + "x" + getDisplay().getDisplayMode().height +
            " rot: " + Gdx.input.getRotation() +
            " fullscreen: " + getDisplay().isFullscreen()
        ), -getDisplay().getWidth()/2f + 10, getDisplay().getHeight()/2f - 25);
        batch.draw(renderContext.root, (
            "Insets | left: " + getDisplay().getSafeInsetLeft() + " top: " + getDisplay().getSafeInsetTop() + " right: " + getDisplay().getSafeInsetRight() + " bottom: " + getDisplay().getSafeInsetBottom()
        ), -getDisplay().getWidth()/2f + 10, getDisplay().getHeight()/2f - 75);
    }

    public static void drawMemoryInfo(RenderContext renderContext, FrameStats frameTimer) {
        long heap = Runtime.getRuntime().totalMemory();
        long max = Runtime.getRuntime().maxMemory();
        long use = heap / max;

        BitmapFont renderer = renderContext.batch;
        renderer.getData().setScale(2);

        // The colour steps up with the allocated heap: white below 16 MiB, then yellow, orange and
        // red as the next two thresholds are passed.
        if (heap < (16 * 1024 * 1024)) {
            renderer.setColor(Color.WHITE);
        } else if (heap < 66322432L) {
            renderer.setColor(Color.YELLOW);
        } else if (heap < 132644864L) {
            renderer.setColor(Color.ORANGE);
        } else {
            renderer.setColor(Color.RED);
        }
        long tickTime = frameTimer.averageTickTime();
        long renderTime = frameTimer.averageRenderTime();
        // Drawn 25 units above the bottom edge when the origin is at the centre; FrameTime is the
        // sum of the two averages.
        renderer.draw(renderContext.root, "Heap: " + formatBytes(heap) + " of " + formatBytes(max) +
                " TickTime: " + tickTime +
                " RenderTime: " + renderTime +
                " FrameTime: " + (tickTime + renderTime) +
                " fps: " + frameTimer.sampleCount(), -getDisplay().getWidth() / 2f + 10, -getDisplay().getHeight() / 2f + 25);
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // z counts whole 1024 steps below the highest set bit. For 1536 the top bit is bit 10, so
        // z = 1, and 1536 / 1024 = 1.5 gives "1.5 KB". Values under 1024 return earlier, so z is
        // at least 1 and the leading space is never picked.
        int z = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format("%.1f %sB", (double) bytes / (1L << (z * 10)), " KMGTPE".charAt(z));
    }

    private static Graphics getDisplay() {
        return Gdx.app.getGraphics();
    }

    public static void drawViewportBorder(RenderContext renderContext) {
        ShapeRenderer shapes = renderContext.getShapes();
        shapes.setColor(Color.GREEN);
        Gdx.gl.glLineWidth(1);
        // An identity transform plus a projection over the viewport in pixels from the bottom-left
        // lets the rectangle be given directly in viewport coordinates.
        shapes.setTransformMatrix(new Matrix4());

        Matrix4 cameraWeight = new Matrix4();

        Viewport viewport = renderContext.viewport;

        cameraWeight.setToOrtho2D(0, 0, viewport.width, viewport.height);
        shapes.setProjectionMatrix(cameraWeight);

        shapes.begin(ShapeRenderer.ShapeType.Line);
        // Outlines the area inside the safe insets; a 1080 by 1920 viewport with no insets gives a
        // rect at (1, 0) sized 1079 by 1919.
        shapes.rect(
                viewport.insetLeft + 1,
                viewport.insetBottom,
                viewport.width - viewport.insetRight - viewport.insetLeft - 1,
                viewport.height - viewport.insetTop - viewport.insetBottom - 1
        );
        shapes.end();
    }
}
