/*
 * Play/pause toggle button placed in the same column as the arrow button and offset past it. It
 * keeps both texture pairs, and setPlayingState swaps which pair the base button treats as up and
 * down. update advances a looping 5.5-second phase that draw turns into a pulsing scale while the
 * play icons are shown.
 */
package app.ui;

import app.screen.InteractiveWidget;
import app.screen.RenderContext;
import app.screen.UiRoot;
import util.Trig;
import geom.Vec2;
import com.badlogic.gdx.math.MathUtils;

// On-screen button that allows toggling game running state on and off
public class PauseButton extends TextureButton {
    @Override
    public float getHorizontalUnit() {
        return ArrowButton.horizontalUnit;
    }
    @Override
    public float getVerticalUnit() {
        // 0.05 + 0.39285713 + 0.099 = 0.54185713 units: the arrow's offset, plus the arrow's
        // height, plus a gap.
        return ArrowButton.verticalUnit +0.39285713f +0.099f;
    }

    public float pulseTime = 0;
    protected InteractiveWidget playUp;
    protected InteractiveWidget playDown;
    protected InteractiveWidget pauseUp;
    protected InteractiveWidget pauseDown;

    public PauseButton(UiRoot root, boolean paused) {
        super(root, "pause", 10, new Vec2<Object>(0.33f, 0.495f));
        playUp = loadTexture(root, "play_unpressed");
        playDown = loadTexture(root, "play_pressed");
        playUp.resizeScaled(0.33f, 0.495f, viewport2);
        playDown.resizeScaled(0.33f, 0.495f, viewport2);
        pauseUp = upTexture;
        pauseDown = downTexture;
        pauseUp.resizeScaled(0.33f, 0.495f, viewport2);
        pauseDown.resizeScaled(0.33f, 0.495f, viewport2);
        // Runs last because it overwrites upTexture and downTexture, which must already be saved
        // in pauseUp and pauseDown.
        setPlayingState(paused);
    }

    // Show the play icons while paused, the pause icons otherwise
    public void setPlayingState(boolean paused) {
        upTexture = paused ? playUp : pauseUp;
        downTexture = paused ? playDown : pauseDown;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        final float period = 5.5f;
        pulseTime = (pulseTime + dt) % period;
    }

    @Override
    public void draw(RenderContext g) {
        if (downTexture == playDown) {
            // Scale swings from 1.2 at phase 0 down to 0.8 at 2.75 seconds and back, repeating
            // every 5.5 seconds.
            float p = Trig.cos(pulseTime * MathUtils.PI2 / 5.5f) * 0.2f + 1f;
            downTexture.batch.setScale(p);
            upTexture.batch.setScale(p);
        }
        super.draw(g);
    }
}
