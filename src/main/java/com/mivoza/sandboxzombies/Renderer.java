/*
 * Each tick advances the active Screen and a list of background stars. It then draws the screen's
 * game world into an offscreen buffer through gameBatch. Next it composites the background tiles,
 * the stars and that buffer onto the display, with an optional post-process shader, and draws the
 * UI through uiBatch. load must run before tick, because it creates the batches, the star list and
 * the first screen. Screen changes requested through switchScreens wait until the end of tick, so
 * one frame never mixes two screens. Input callbacks go unchanged to the current screen.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;

import java.util.ArrayList;

public class Renderer {
    /**
     * The spawn test compares E_Math.randPos() against this times dt times nightness, so the
     * product acts as a per-frame chance; with dt 1/60 and nightness 0.5 the threshold is about
     * 0.50, and even above 1 at most one star is added per frame.
     */
    private static final float STAR_CHANCE_PER_SECOND = 60.15f;

    /**
     * These decal blend factors are public and not final, so any code can change them; this class
     * itself only applies the SCREEN_BUFFER set.
     */
    public static int DECAL_SRC_RBG = GL20.GL_SRC_ALPHA;
    public static int DECAL_DST_RBG = GL20.GL_ONE_MINUS_SRC_ALPHA;
    public static int DECAL_SRC_ALPHA = GL20.GL_SRC_ALPHA;
    public static int DECAL_DST_ALPHA = GL20.GL_ONE;

    /**
     * Passed to glBlendFuncSeparate in renderScreenBuffer: colour uses ordinary alpha blending,
     * while alpha uses ONE, ONE, so alpha adds up in the buffer.
     */
    public static int SCREEN_BUFFER_SRC_RBG = GL20.GL_SRC_ALPHA;
    public static int SCREEN_BUFFER_DST_RBG = GL20.GL_ONE_MINUS_SRC_ALPHA;
    public static int SCREEN_BUFFER_SRC_ALPHA = GL20.GL_ONE;
    public static int SCREEN_BUFFER_DST_ALPHA = GL20.GL_ONE;

    SpriteBatch gameBatch, uiBatch;
    Matrix4 gameTransformMatrix;
    /**
     * Reused each frame; renderScreenBuffer zeroes it before the screen adds its shake offsets.
     */
    private E_Vector screenshake;
    public MenuScreen menuScreen;

    /**
     * swapTo holds the screen requested by switchScreens and is null when no switch is pending.
     */
    private Screen screen, swapTo;

    private ArrayList<Star> stars;

    public void load() {
        screenshake = E_Vector.zero();
        stars = new ArrayList<Star>();

        gameBatch = new SpriteBatch();

        // In libGDX a source factor of -1 makes SpriteBatch leave the GL blend state alone, so the
        // glBlendFuncSeparate call in renderScreenBuffer stays in effect while the batch draws.
        gameBatch.setBlendFunction(-1, -1);
        gameBatch.setShader(AssetLoader.baseShader.shaderProgram);

        Matrix4 gameProjMatrix = new Matrix4();
        // Width w and height -h put the origin at the centre: x runs from -w/2 to w/2, and y = h/2
        // sits at the bottom edge of the target with -h/2 at the top, so world y grows downward.
        gameProjMatrix.setToOrtho2D(
                -ConcentricCore.screenWidthPixels / 2, ConcentricCore.screenHeightPixels / 2,
                ConcentricCore.screenWidthPixels, -ConcentricCore.screenHeightPixels);
        gameBatch.setProjectionMatrix(gameProjMatrix);

        // Rebuilt each frame in renderScreenBuffer and also handed to the post-process effect, so
        // the effect and the world share one camera.
        gameTransformMatrix = new Matrix4();

        uiBatch = new SpriteBatch();
        uiBatch.setShader(AssetLoader.baseShader.shaderProgram);

        Matrix4 transform = new Matrix4();
        // UI coordinates are measured from the screen centre, matching the centred game
        // projection.
        transform.translate(ConcentricCore.screenWidthPixels / 2, ConcentricCore.screenHeightPixels / 2, 0);
        uiBatch.setTransformMatrix(transform);

        Gdx.gl.glClearColor(.0f, .0f, .0f, .0f);

        Gdx.gl.glBlendEquation(GL30.GL_FUNC_ADD);

        // Front-face culling stays on for good; which winding counts as front is set at the start
        // of each pass (CW in renderScreenBuffer, CCW in renderScreen).
        Gdx.gl.glEnable(GL20.GL_CULL_FACE);
        Gdx.gl.glCullFace(GL20.GL_FRONT);

        // The first screen gets onSwapTo directly instead of going through switchScreens.
        menuScreen = new MenuScreen(this);
        screen = menuScreen;
        screen.onSwapTo();
    }

    /**
     * Undoes the centring, the game offset and the scale: game x = (pixel x - w/2 -
     * gameLocX*scale)/scale, e.g. w 1000, scale 2, gameLocX 10 maps pixel 520 to 0. Screenshake is
     * not included, so touch mapping ignores shake.
     */
    public Matrix4 getInverseMatrix() {
        Matrix4 mat = new Matrix4();
        float scale = screen.getScaling();
        E_Vector gameLoc = new E_Vector(screen.getGameLocX(), screen.getGameLocY());
        mat.setToTranslationAndScaling(-(ConcentricCore.screenWidthPixels / 2.f + gameLoc.x*scale) / scale, -(ConcentricCore.screenHeightPixels / 2.f + gameLoc.y*scale) / scale, 0, 1.f / scale, 1.f / scale, 1);
        return mat;
    }

    private void simulate(float dt) {
        screen.simulate(dt);

        // Nightness is 0 at time 0.5 and 1 at time 0 or 1 (time 0.2 gives 0.6); stars spawn only
        // above 0.4, i.e. when time is below 0.3 or above 0.7.
        float nightness = Math.abs(screen.time() - .5f)*2.f;
        if (nightness > .4f) {
            if (E_Math.randPos() < STAR_CHANCE_PER_SECOND*dt* nightness) {
                stars.add(new Star(E_Math.rand()*((ConcentricCore.screenWidthPixels / 2.f)), E_Math.rand()*((ConcentricCore.screenHeightPixels / 2.f))));
            }
        }

        // Each star is simulated first. On removal, i and l are both decremented so the element
        // shifted into slot i is visited next. All stars are cleared once nightness drops below
        // 0.05.
        int l = stars.size();
        for (int i = 0;i < l;i++) {
            Star star = stars.get(i);
            star.simulate(dt);
            if (nightness < .05f || star.timeLeft <= 0) {
                stars.remove(i);
                i--;
                l--;
            }
        }
    }

    /**
     * The effect shader is chosen before anything is drawn, so it applies to the background, the
     * stars and the buffer alike.
     */
    public void renderScreen() {
        Gdx.gl.glFrontFace(GL20.GL_CCW);
        AssetLoader.screenBatch.begin();
        // render background
        PostProcessEffect effect = screen.currentPostProcessEffect();
        if (effect != null) {
            AssetLoader.screenBatch.setShader(effect.getShader().shaderProgram);
            effect.setShaderData(gameTransformMatrix.getValues(), screen.getScaling());
        } else {
            AssetLoader.screenBatch.setShader(AssetLoader.baseShader.shaderProgram);
        }

        // Background alpha is 1 - nightness, fully opaque at time 0.5 and invisible at 0 or 1,
        // while stars are drawn with nightness itself.
        AssetLoader.backgroundTile.setAlpha(1.f - Math.abs(screen.time() - .5f)*2.f);
        AssetLoader.backgroundTile.renderTiled(AssetLoader.screenBatch,
                AssetLoader.backgroundTileColumns, AssetLoader.backgroundTileRows,
                AssetLoader.backgroundTile.getWidth(), AssetLoader.backgroundTile.getHeight());

        float nightness = Math.abs(screen.time() - .5f)*2.f;

        int l = stars.size();
        for (int i = 0;i < l;i++) {
            stars.get(i).render(AssetLoader.screenBatch, nightness);
        }

        // render contents of screen buffer and effects
        AssetLoader.screenTextured.draw(AssetLoader.screenBatch);
        AssetLoader.screenBatch.end();

        uiBatch.begin();
        screen.renderUI();
        uiBatch.end();
    }

    /**
     * Order matters: clear, simulate, fill the buffer, composite, then switch. A switch requested
     * during the frame takes effect after the old screen has drawn its last frame.
     */
    public void tick(float dt) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        simulate(dt);
        renderScreenBuffer();
        renderScreen();
        if (swapTo != null)
            doScreenSwitch();
    }

    public void renderScreenBuffer() {
        Gdx.gl.glFrontFace(GL20.GL_CW);
        gameBatch.setTransformMatrix(new Matrix4());
        float scale = screen.getScaling();
        // Zeroed first because the screen adds into the vector rather than setting it.
        screenshake.set(0, 0);
        screen.getScreenshake(screenshake);
        // Translation is (game location + shake) * scale, e.g. location x 10, shake x 1, scale 2
        // gives 22 pixels.
        gameTransformMatrix.setToTranslationAndScaling(
                (screen.getGameLocX() + screenshake.x) * scale, (screen.getGameLocY() + screenshake.y) * scale, 0,
                scale, scale, 1);
        gameBatch.setTransformMatrix(gameTransformMatrix);

        AssetLoader.screenBuffer.begin();
        gameBatch.begin();
        // Cleared after the buffer's begin, so only the offscreen buffer is wiped, not the
        // display.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl20.glBlendFuncSeparate(SCREEN_BUFFER_SRC_RBG, SCREEN_BUFFER_DST_RBG, SCREEN_BUFFER_SRC_ALPHA, SCREEN_BUFFER_DST_ALPHA);
        screen.render();
        gameBatch.end();
        AssetLoader.screenBuffer.end();
    }

    /**
     * Switching to the current screen is logged and ignored; a second request before the next tick
     * replaces the first.
     */
    public void switchScreens(Screen newScreen) {
        if (screen == newScreen)
            Logger.e("ZRenderer", "Attempted to swap to current screen. Huh.");
        else
            swapTo = newScreen;
    }

    /**
     * swapTo is cleared before the new screen's onSwapTo runs, so a switch requested inside
     * onSwapTo stays pending for the next tick.
     */
    private void doScreenSwitch() {
        screen.onSwapFrom();
        screen = swapTo;
        swapTo = null;
        screen.onSwapTo();
    }

    /**
     * Null checks make repeated calls harmless; only the two batches are released here.
     */
    public void dispose() {
        if (gameBatch != null) {
            gameBatch.dispose();
            gameBatch = null;
        }
        if (uiBatch != null) {
            uiBatch.dispose();
            uiBatch = null;
        }
    }

    public void touchDragOnePointer(E_Vector prevRawPoint, E_Vector newRawPoint) {
        screen.touchDragOnePointer(prevRawPoint, newRawPoint);
    }

    public void touchDragTwoPointers(E_Vector prevRawPoint1, E_Vector newRawPoint1, E_Vector prevRawPoint2, E_Vector newRawPoint2) {
        screen.touchDragTwoPointers(prevRawPoint1, newRawPoint1, prevRawPoint2, newRawPoint2);
    }

    public void pointerUp(E_Vector rawPoint) {
        screen.pointerUp(rawPoint);
    }

    public void touchDown(E_Vector rawPoint) {
        screen.touchDown(rawPoint);
    }

    public void touchUp(E_Vector rawPoint) {
        screen.touchUp(rawPoint);
    }

    public void onBackPressed() {
        screen.onBackPressed();
    }
}
