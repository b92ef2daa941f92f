package app.debug;

import app.creature.GameScreen;
import app.creature.GameSettings;

import com.badlogic.gdx.math.Matrix4;

import d.Gdx;
import d.Graphics;

import java.util.ArrayList;
import java.util.List;

import app.screen.ContextCallback;
import app.screen.RenderContext;
import app.screen.Viewport;

import y.ShapeRenderer;

import m.BitmapFont;

import l.Color;

public class DebugInfo {
    private static final int FRAME_TIMER_SAMPLES = 20;

    public static class FrameStats implements ContextCallback {
        public static class FrameSample {
            public final long timestamp;

            public FrameSample(long timestamp) {
                this.timestamp = timestamp;
            }
        }

        public List<FrameSample> frameSamples = new ArrayList<>();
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
                renderContext.root.j();
                {
                    if (renderPerf) {
                        DebugInfo.drawMemoryInfo(renderContext, this);
                    }
                    if (renderDisplay) {
                        DebugInfo.drawDisplayInfo(renderContext);
                    }
                }
                renderContext.root.v();
                if (renderDisplay) {
                    DebugInfo.drawViewportBorder(renderContext);
                }
            }
        }

        public long averageRenderTime() {
            long sum = 0;
            for (long t : renderTimes) {
                sum += t;
            }
            return sum / FRAME_TIMER_SAMPLES;
        }

        public long averageTickTime() {
            long sum = 0;
            for (long t : tickTimes) {
                sum += t;
            }
            return sum / FRAME_TIMER_SAMPLES;
        }

        public int sampleCount() {
            return this.frameSamples.size();
        }

        public void recordFrame(long now, long tickTime, long renderTime) {
            frameSamples.add(new FrameSample(now));
            // Keep only the frames of the last second
            while(!this.frameSamples.isEmpty()) {
                FrameSample oldFrame = this.frameSamples.get(0);
                if (oldFrame.timestamp <= now - 1000) {
                    this.frameSamples.remove(0);
                } else {
                    break;
                }
            }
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
        batch.w().l(2);
        batch.B(Color.e);
        batch.j(renderContext.root, (
            "ppi: " + getDisplay().p() + "x" + getDisplay().q() +
            " w: " + getDisplay().a() +
            " h: " + getDisplay().b() +
            " density: " + getDisplay().j() +
            " displayMode: " + getDisplay().f().a + "x" + getDisplay().f().b +
            " rot: " + Gdx.d.d() +
            " fullscreen: " + getDisplay().k()
        ), -getDisplay().a()/2f + 10, getDisplay().b()/2f - 25);
        batch.j(renderContext.root, (
            "Insets | left: " + getDisplay().c() + " top: " + getDisplay().l() + " right: " + getDisplay().o() + " bottom: " + getDisplay().i()
        ), -getDisplay().a()/2f + 10, getDisplay().b()/2f - 75);
    }

    public static void drawMemoryInfo(RenderContext renderContext, FrameStats frameTimer) {
        long heap = Runtime.getRuntime().totalMemory();
        long max = Runtime.getRuntime().maxMemory();
        long use = heap / max;

        BitmapFont renderer = renderContext.batch;
        renderer.w().l(2);

        if (heap < (16 * 1024 * 1024)) {
            renderer.B(Color.e);
        } else if (heap < 66322432L) {
            renderer.B(Color.x);
        } else if (heap < 132644864L) {
            renderer.B(Color.A);
        } else {
            renderer.B(Color.E);
        }
        long tickTime = frameTimer.averageTickTime();
        long renderTime = frameTimer.averageRenderTime();
        renderer.j(renderContext.root, "Heap: " + formatBytes(heap) + " of " + formatBytes(max) +
                " TickTime: " + tickTime +
                " RenderTime: " + renderTime +
                " FrameTime: " + (tickTime + renderTime) +
                " fps: " + frameTimer.sampleCount(), -getDisplay().a() / 2f + 10, -getDisplay().b() / 2f + 25);
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int z = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format("%.1f %sB", (double) bytes / (1L << (z * 10)), " KMGTPE".charAt(z));
    }

    private static Graphics getDisplay() {
        return Gdx.a.o();
    }

    public static void drawViewportBorder(RenderContext renderContext) {
        ShapeRenderer shapes = renderContext.getShapeRenderer();
        shapes.H(Color.s);
        Gdx.g.Z(1);
        shapes.J(new Matrix4());

        Matrix4 cameraWeight = new Matrix4();

        Viewport viewport = renderContext.viewport;

        cameraWeight.l(0, 0, viewport.width, viewport.height);
        shapes.I(cameraWeight);

        shapes.p(ShapeRenderer.ShapeType.Line);
        shapes.C(
                viewport.insetLeft + 1,
                viewport.insetBottom,
                viewport.width - viewport.insetRight - viewport.insetLeft - 1,
                viewport.height - viewport.insetTop - viewport.insetBottom - 1
        );
        shapes.x();
    }
}
