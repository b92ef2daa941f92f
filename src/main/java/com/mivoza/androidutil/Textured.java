package com.mivoza.androidutil;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.support.annotation.Nullable;

import com.mivoza.programs.ShaderProgram;
import com.mivoza.programs.TextureShaderProgram;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.ZRenderer;

/**
 * VertexArray wrapper for texture-containing images and their metadata. Also contains convenience methods
 * to modify them in a variety of ways as well as the actual rendering method.
 */
public class Textured implements Drawable{
    /**
     * Size of an element in bytes (two coordinates * 4 bytes/float)
     */
    private static final int STRIDE = 8;
    /**
     * Each texture coordinate is an (s, t) pair, so with an 8-byte STRIDE the pairs are tightly
     * packed.
     */
    private static final int TEXTURE_COORDINATES_COMPONENT_COUNT = 2;
    /**
     * Texture shading data, chiefly comprised of the coordinates for the texture
     */
    protected VertexArray vertexArray;
    /**
     * Texture id in GL container
     */
    protected int texture;
    /**
     * Scale multiplier to image dimensions
     */
    protected float[] scale;
    /**
     * Position in world space [x,y]
     */
    protected float[] pos;
    /**
     * Rotation in rads about the z axis.
     */
    protected float rot;
    /**
     * Offset of origin to center coordinate
     */
    @Nullable
    private float[] offset;
    /**
     * Model matrix. Describes the transformations from original vertex mesh to current
     * location in world position.
     */
    protected final float[] modelMatrix = new float[16];

    /**
     * Creates a new texture with the given texture id and the given width and height multipliers.
     * @param texture
     *          texture id
     * @param scale
     *          Two float vector denoting x and y scale
     */
    public Textured(int texture, float[] sourceRectangle, float[] scale) {
        constructorHelper(texture, sourceRectangle, scale, null);
    }

    /**
     * The offset is in world units; resetMatrix divides it by scale so it is applied after
     * scaling.
     */
    public Textured(int texture, float[] sourceRectangle, float[] scale, float[] offset) {
        constructorHelper(texture, sourceRectangle, scale, offset);
    }

    /**
     * Copy Constructor
     */
    public Textured(Textured original) {
        // Only pos is cloned. The scale and offset arrays and the vertex array are shared with the
        // original, so changing their contents in place affects both objects.
        texture = original.texture;
        scale = original.scale;
        pos = original.pos.clone();
        rot = original.rot;
        offset = original.offset;
        vertexArray = original.vertexArray;
        resetMatrix();
    }

    /**
     * Creates a new texture using the default Spritesheet
     */
    public Textured(float[] sourceRectangle, float[] scale) {
        constructorHelper(AssetLoader.generalSpritesheet, sourceRectangle, scale, null);
    }

    public Textured(float[] sourceRectangle, float[] scale, float[] offset) {
        constructorHelper(AssetLoader.generalSpritesheet, sourceRectangle, scale, offset);
    }

    private void constructorHelper(int texture, float[] sourceRectangle, float[] scale, @Nullable float[] offset) {
        this.texture = texture;
        this.scale = scale;
        pos = new float[2];
        rot = 0.0f;
        this.offset = offset;
        vertexArray = createArray(sourceRectangle);
        resetMatrix();
    }


    /**
     * sourceRectangle is [x, y, width, height] in texture space. It yields 6 vertices (12 floats)
     * for two triangles, e.g. [0, 0, 0.5, 0.25] starts at (0.5, 0).
     */
    public static VertexArray createArray(float[] sourceRectangle) {
        final float ox = sourceRectangle[0];
        final float oy = sourceRectangle[1];
        final float width = sourceRectangle[2];
        final float height = sourceRectangle[3];
        float[] textureVector = new float[]{
                ox + width, oy, ox, oy,
                ox, oy + height, ox, oy + height,
                ox + width, oy + height, ox + width, oy,
        };
        // Buffers the vertices of the 2 triangles to form a square
        return new VertexArray(textureVector);
    }

    /**
     * Scale doubles as the rendered size, so width and height are the x and y scale.
     */
    public float width() {
        return scale[0];
    }

    public float height() {
        return scale[1];
    }

    public float[] getScale() {
        return scale.clone();
    }

    /**
     * Returns a copy, so callers cannot move the object without going through resetMatrix.
     */
    public float[] getPos() {
        return pos.clone();
    }

    public void setTexture(int texture) {
        this.texture = texture;
    }

    @Override
    public void rotate(float radians) {
        rot += radians;
        resetMatrix();
    }

    @Override
    public void setRot(float radians) {
        rot = radians;
        resetMatrix();
    }

    @Override
    public void translate(float[] displacement) {
        Vector2.addTo(pos, displacement);
        resetMatrix();
    }

    @Override
    public void setPos(float[] pos) {
        // Keeps the caller's array. A later translate changes it in place, so the caller sees the
        // move.
        this.pos = pos;
        resetMatrix();
    }

    public void setScale(float[] scale) {
        this.scale = scale;
        resetMatrix();
    }

    /**
     * translateM, rotateM and scaleM multiply on the right, so vertices are offset first, then
     * scaled, rotated and finally translated.
     */
    protected void resetMatrix() {
        // Note: Ordering of transformations is CRUCIAL for getting desired output

        // Uses identity as starting matrix, enforcing no cumulative effect
        Matrix.setIdentityM(modelMatrix, 0);

        // Translation
        Matrix.translateM(modelMatrix, 0, pos[0], pos[1], 0.0f);

        // Rotation
        if (rot != 0.0f) Matrix.rotateM(modelMatrix, 0, rot * VMath.RAD, 0f, 0f, 1f);

        // Scale
        Matrix.scaleM(modelMatrix, 0, scale[0], scale[1], 0.0f);

        if (offset != null) {
            // Dividing by scale keeps the offset in world units. For example, offset [2, 0] with
            // scale [4, 4] shifts by 0.5 before scaling, which ends up as 2. With an offset set,
            // both scale components must be nonzero.
            Matrix.translateM(modelMatrix, 0, offset[0]/scale[0], offset[1]/scale[1], 0.0f);
        }
    }

    @Override
    public final void render(ZRenderer renderer) {
        // render is final, so subclasses customise it through prepRender, getMatrix and
        // postRender. The shader must be active before the texture, attributes and matrix are set.
        TextureShaderProgram textureProgram = prepRender(renderer);
        textureProgram.swapTexture(texture);
        bindData(textureProgram);
        textureProgram.useMatrix(prepMatrix(textureProgram));

        // draws the 6 vertices in a triangles formation (which will be a pair of connected triangles that make a square
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
        postRender();
    }

    protected TextureShaderProgram prepRender(ZRenderer renderer) {
        return renderer.useTextureShader();
    }

    protected void postRender() {
        // Does nothing in default implementation
    }

    /**
     * The result is view (or projection) times model, so the model transform is applied to
     * vertices first.
     */
    protected float[] prepMatrix(ShaderProgram shaderProgram) {
        float[] viewMatrix = getMatrix(shaderProgram);
        float[] finalMatrix = new float[16]; // caution: potential performance bottleneck
        Matrix.multiplyMM(finalMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        return finalMatrix;
    }

    /**
     * Draws the texture in a tiled pattern, building out from its current position in the positive x and y
     * directions.
     *
     * @param renderer ZRenderer
     * @param xNum X Tile count
     * @param yNum Y Tile Count
     */
    public void renderTiled(ZRenderer renderer, int xNum, int yNum) {
        renderTiled(renderer, xNum, yNum, scale[0], scale[1]);
    }

    /**
     * The texture and attributes are bound once for all tiles. Tile (x, y) is drawn at pos +
     * (x*xDis, y*yDis), e.g. (3, 1) with xDis 2 lands 6 units right. Vector2.sum returns new
     * arrays, so origPos stays unchanged and is restored afterwards. Zero or negative counts draw
     * nothing. postRender is not called here.
     */
    public void renderTiled(ZRenderer renderer, int xNum, int yNum, float xDis, float yDis) {
        TextureShaderProgram textureProgram = prepRender(renderer);
        textureProgram.swapTexture(texture);
        bindData(textureProgram);
        float[] viewMatrix = getMatrix(textureProgram);
        float[] origPos = pos;
        final float[] finalMatrix = new float[16]; // caution: potential performance bottleneck
        final float[] tileLoc = new float[2];
        for (int x = 0; x < xNum; x++) {
            for (int y = 0; y < yNum; y++) {
                tileLoc[0] = x * xDis;
                tileLoc[1] = y * yDis;
                setPos(Vector2.sum(origPos, tileLoc));
                Matrix.multiplyMM(finalMatrix, 0, viewMatrix, 0, modelMatrix, 0);
                textureProgram.useMatrix(finalMatrix);
                // draws the 6 vertices in a triangles formation (which will be a pair of connected triangles that make a square
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
            }
        }
        setPos(origPos);
    }

    /**
     * Gets the desired matrix to use from the given ShaderProgram (proj vs view)
     */
    protected float[] getMatrix(ShaderProgram program) {
        // Default is the combined view-projection matrix. UITextured overrides this to use
        // projection only.
        return program.getViewProjMatrix();
    }

    /**
     * Only the texture-coordinate attribute is bound here, starting at offset 0.
     */
    private void bindData(TextureShaderProgram textureProgram) {
        vertexArray.setVertexAttribPointer(
                0, textureProgram.getTextureCoordinatesAttributeLocation(), TEXTURE_COORDINATES_COMPONENT_COUNT, STRIDE);
    }
}
