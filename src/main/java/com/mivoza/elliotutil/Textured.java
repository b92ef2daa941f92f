/*
 * Wraps a libGDX Sprite so callers place it by a pivot point, rotate it in radians and set single
 * color channels. Every size change goes through the overridden setSize, which puts the origin at
 * the center minus offsetX and offsetY, and setPos then puts that origin at the requested point. A
 * null texture falls back to AssetLoader.generalSpritesheet, and sourceRectangle is read as x, y,
 * width and height in texels.
 */
package com.mivoza.elliotutil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.sandboxzombies.AssetLoader;

public class Textured extends Sprite implements StandardRenderable {

    //Texture to Coordinate conversion stuff
    private float offsetX;
    private float offsetY;


    public Textured(Texture texture, int[] sourceRectangle, float scaleX, float scaleY) {
        super((texture == null) ? AssetLoader.generalSpritesheet : texture, sourceRectangle[0], sourceRectangle[1], sourceRectangle[2], sourceRectangle[3]);
        setSize(scaleX, scaleY);
        // Moves the sprite so that its origin lands where its lower-left corner was.
        translate(-getOriginX(), -getOriginY());
    }

    public Textured(Texture texture, int[] sourceRectangle, float scaleX, float scaleY, float offsetX, float offsetY) {
        super((texture == null) ? AssetLoader.generalSpritesheet : texture, sourceRectangle[0], sourceRectangle[1], sourceRectangle[2], sourceRectangle[3]);
        setSize(scaleX, scaleY);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // setSize ran before the offsets were stored, so the origin is still the plain center here
        // and the offsets are subtracted afterwards.
        setOrigin(getOriginX() - offsetX, getOriginY() - offsetY);
        translate(-getOriginX(), -getOriginY());
    }

    @Override
    public void scaleBy(float scaleFactor) {
        // Example: size 4x2 with offset (1, 0) and factor 2 gives offset (2, 0), size 8x4 and
        // origin (4 - 2, 2) = (2, 2).
        offsetX *= scaleFactor;
        offsetY *= scaleFactor;
        setSize(getWidth() * scaleFactor, getHeight() * scaleFactor);
    }


    @Override
    public void setSize(float scaleX, float scaleY) {
        super.setSize(scaleX, scaleY);
        setOrigin(getWidth() / 2 - offsetX, getHeight() / 2 - offsetY);
    }

    public float getAlpha() {
        return getColor().a;
    }

    @Override
    public void rotate(float radians) {
        super.rotate(radians * 57.295776F);
    }

    public void setRot(float radians) {
        setRotation(57.295776F * radians);
    }

    public float getRot() {
        return getRotation() * 0.017453294F;
    }

    public void setPos(E_Vector pos) {
        setPos(pos.x, pos.y);
    }

    public void setPos(float x, float y) {
        setPosition(x - getOriginX(), y - getOriginY());
    }

    public void renderTiled(SpriteBatch batch, int columns, int rows) {
        renderTiled(batch, columns, rows, getWidth(), getHeight());
    }

    /**
     * Draws columns times rows copies stepped from the current position, then restores that
     * position; zero columns or rows draws nothing.
     */
    public void renderTiled(SpriteBatch batch, int columns, int rows, float columnWidth, float rowHeight) {
        float origX = getX();
        float origY = getY();
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                setPosition(x * columnWidth + origX, y * rowHeight + origY);
                draw(batch);
            }
        }
        setPosition(origX, origY);
    }

    @Override
    public void setGreen(float green) {
        Color c = getColor();
        c.g = green;
        setColor(c);
    }

    @Override
    public void setBlue(float blue) {
        Color c = getColor();
        c.b = blue;
        setColor(c);
    }

    @Override
    public void setRed(float red) {
        Color c = getColor();
        c.r = red;
        setColor(c);
    }

    @Override
    public void draw(SpriteBatch batch) {
        super.draw(batch);
    }
}
