/*
 * A drawable whose scale, alpha, colour channels, rotation in radians and position can be set
 * before it is drawn.
 */
package com.mivoza.elliotutil;

import com.badlogic.gdx.graphics.Color;

public interface StandardRenderable extends E_Renderable {
    void scaleBy(float scaleFactor);

    void setAlpha(float alpha);

    void setRed(float red);

    void setGreen(float green);

    void setBlue(float blue);

    void setColor(Color color);

    void setRot(float radians);

    void translate(float x, float y);

    void setPos(E_Vector pos);
}
