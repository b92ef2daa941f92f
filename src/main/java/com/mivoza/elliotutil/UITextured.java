/*
 * Sizes and places a Textured in inches, multiplying by ConcentricCore.ppiX and ppiY to get pixels
 * and dividing by them to report the size back.
 */
package com.mivoza.elliotutil;

import com.badlogic.gdx.graphics.Texture;
import com.mivoza.sandboxzombies.ConcentricCore;

public class UITextured extends Textured {

    public UITextured(Texture texture, int[] sourceRectangle, float sizeInInchesX, float sizeInInchesY) {
        super(texture, sourceRectangle, ConcentricCore.ppiX * sizeInInchesX, ConcentricCore.ppiY * sizeInInchesY);
    }

    public UITextured(int[] sourceRectangle, float sizeInInchesX, float sizeInInchesY) {
        super(null, sourceRectangle, ConcentricCore.ppiX * sizeInInchesX, ConcentricCore.ppiY * sizeInInchesY);
    }

    public void setPosInches(float posInInchesX, float posInInchesY) {
        // Centers the sprite on the point using half its size and ignoring the origin; for example
        // ppiX 100, width 50 and x 2 give a left edge of 175.
        setPosition(posInInchesX * ConcentricCore.ppiX - getWidth() / 2, posInInchesY * ConcentricCore.ppiY - getHeight() / 2);
    }

    public void setPosInches(E_Vector posInInches) {
        setPosition(posInInches.x * ConcentricCore.ppiX - getWidth() / 2, posInInches.y * ConcentricCore.ppiY - getHeight() / 2);
    }

    public void setScaleInches(E_Vector scaleInInches) {
        // Goes through the overridden setSize, so the origin is recomputed for the new size.
        setSize(scaleInInches.x * ConcentricCore.ppiX, scaleInInches.y * ConcentricCore.ppiY);
    }

    public E_Vector getScaleInches() {
        return new E_Vector(getWidth() / ConcentricCore.ppiX, getHeight() / ConcentricCore.ppiY);
    }


}
