/*
 * Places Textured sprites using sizes and positions in inches, converting each to projection units
 * by dividing by ZRenderer.getProjUnitInches(), and draws them with the projection matrix alone
 * rather than the view-projection matrix.
 */
package com.mivoza.androidutil;

import com.mivoza.programs.ShaderProgram;
import com.mivoza.sandboxzombies.ZRenderer;

/**
 * Textured whose size and position are given in inches. Renders with the projection matrix only.
 */
public class UITextured extends Textured {
    /**
     * Creates a new texture using the default Spritesheet
     */
    public UITextured(
                      float[] sourceRectangle,
                      float[] sizeInInches) {
        super(sourceRectangle, fromInches(sizeInInches));
    }

    public UITextured(int texture,
                      float[] sourceRectangle,
                      float[] sizeInInches) {
        super(texture, sourceRectangle, fromInches(sizeInInches));
    }

    private static float[] fromInches(float[] sizeInInches) {
        // Example: if getProjUnitInches returns 0.5, a 1 by 2 inch size becomes 2 by 4 units; a
        // new array is returned each time.
        return new float[]{sizeInInches[0] / ZRenderer.getProjUnitInches(), sizeInInches[1] / ZRenderer.getProjUnitInches()};
    }

    @Override
    protected float[] getMatrix(ShaderProgram program) {
        return program.getProjMatrix();

    }

    public void translateInches(float[] displacementInInches) {
        // Adds into pos in place, so an array given earlier to setPos is changed too; resetMatrix
        // rebuilds modelMatrix.
        Vector2.addTo(pos, fromInches(displacementInInches));
        resetMatrix();
    }

    public void setPosInches(float[] posInInches) {
        pos = fromInches(posInInches);
        resetMatrix();
    }

    public void setScaleInches(float[] scale) {
        this.scale = fromInches(scale);
        resetMatrix();
    }

}
