/*
 * Base for screens the Renderer drives. Subclasses supply simulation, world and UI drawing, camera
 * location, scaling, shake, time of day, the post-process effect, and input and lifecycle hooks.
 * The two concrete helpers turn raw touch positions into game coordinates or into inches from the
 * screen centre.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.math.Matrix4;
import com.mivoza.elliotutil.E_Vector;

public abstract class Screen {
    abstract Renderer getRenderer();
    abstract void touchDragOnePointer(E_Vector prevRawPoint, E_Vector newRawPoint);
    abstract void touchDragTwoPointers(E_Vector prevRawPoint1, E_Vector newRawPoint1, E_Vector prevRawPoint2, E_Vector newRawPoint2);

    abstract void pointerUp(E_Vector rawPoint);

    abstract void touchDown(E_Vector rawPoint);
    abstract void touchUp(E_Vector rawPoint);

    public abstract void render();
    public abstract void renderUI();
    public abstract void simulate(float dt);
    public abstract void onBackPressed();

    public abstract void onSwapTo();
    public abstract void onSwapFrom();

    public abstract float getGameLocX();
    public abstract float getGameLocY();

    public abstract void onPause();
    public abstract void onResume();

    /**
     * Renderer treats 0.5 as full day and 0 or 1 as full night.
     */
    public abstract float time();

    public abstract float getScaling();

    /**
     * Implementations add into the vector, which Renderer zeroes beforehand.
     */
    public abstract void getScreenshake(E_Vector screenshake);

    public abstract PostProcessEffect currentPostProcessEffect();

    /**
     * Raw y is flipped to a bottom-up pixel y, then the Renderer's inverse matrix maps it into
     * game coordinates; the third component 1 keeps translation applied.
     */
    public E_Vector findTouchPoint(E_Vector p) {
        float[] p3 = new float[]{p.x, ConcentricCore.screenHeightPixels - p.y, 1};
        Matrix4.mulVec(getRenderer().getInverseMatrix().getValues(), p3);
        return new E_Vector(p3[0], p3[1]);
    }

    /**
     * Gives inches from the centre with y up, e.g. ppiX 400, width 2.5 in, p.x 600 gives 1.5 -
     * 1.25 = 0.25.
     */
    public E_Vector findInchesPoint(E_Vector p) {
        return new E_Vector((p.x / ConcentricCore.ppiX) - (ConcentricCore.screenWidthInches / 2.f), (ConcentricCore.screenHeightInches / 2.f) - (p.y / ConcentricCore.ppiY));
    }
}
