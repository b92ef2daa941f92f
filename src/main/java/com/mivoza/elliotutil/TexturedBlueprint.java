/*
 * Stores the texture, source rectangle and size needed to build Textured sprites, and each create
 * call constructs a new Textured from them, optionally placing, rotating and tinting it. The same
 * sourceRectangle array is handed to every sprite built.
 */
package com.mivoza.elliotutil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.mivoza.sandboxzombies.AssetLoader;

public class TexturedBlueprint {

    public final Texture textureSource;
    public final int[] sourceRectangle;
    public final float sizeX;
    public final float sizeY;

    public TexturedBlueprint(Texture textureSource, int[] sourceRectangle, float sizeX, float sizeY) {
        this.textureSource = textureSource;
        this.sourceRectangle = sourceRectangle;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    public TexturedBlueprint(int[] sourceRectangle, float sizeX, float sizeY) {
        // Binds the blueprint to AssetLoader.generalSpritesheet, the same texture Textured falls
        // back to when given null.
        this.textureSource = AssetLoader.generalSpritesheet;
        this.sourceRectangle = sourceRectangle;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    public Textured create(E_Vector pos, float rot) {
        Textured textured = new Textured(textureSource, sourceRectangle, sizeX, sizeY);
        textured.setPos(pos);
        textured.setRot(rot);
        return textured;
    }

    public Textured create() {
        return new Textured(textureSource, sourceRectangle, sizeX, sizeY);
    }

    public Textured create(E_Vector pos, float rot, Color c) {
        // The position handed on is derived from pos, rot and half of sizeX, not pos itself.
        Textured t =  create(E_Vector.unit(rot).scale(sizeX / 2).sum(pos), rot);
        t.setColor(c);
        return t;
    }

    public Textured create(Color c) {
        Textured t = create();
        t.setColor(c);
        return t;
    }

}
