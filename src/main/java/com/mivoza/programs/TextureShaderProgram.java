/*
 * Wraps a textured-quad shader pair. Both constructors resolve the matrix, sampler, position and
 * texture-coordinate locations and build one unit-square mesh per instance. useProgram activates
 * the program and binds that mesh to the position attribute. swapTexture binds a texture to unit 0
 * only when it differs from the last one bound by any instance. Subclasses pass their own shader
 * resources through the three-argument constructor.
 */
package com.mivoza.programs;

import android.content.Context;

import com.mivoza.androidutil.VertexArray;
import com.mivoza.sandboxzombies.R;

import static android.opengl.GLES20.*;

public class TextureShaderProgram extends ShaderProgram {
    protected static final String U_MATRIX = "u_Mat";
    protected static final String U_TEXTURE_UNIT = "u_TextureUnit";

    protected static final String A_POSITION = "a_Pos";
    protected static final String A_TEXTURE_COORDINATES = "a_TexCoords";

    /**
     * Static, so every instance and subclass shares it, and a texture bound through one program is
     * not rebound through another. It starts at 0, so swapTexture(0) before any other call does
     * nothing.
     */
    private static int currentTexture = 0;

    protected int uMatrixLocation;
    protected int uTextureUnitLocation;

    protected int aPositionLocation;
    protected int aTextureCoordinatesLocation;

    VertexArray meshVertexArray;

    private static final int LOCATION_COMPONENTS = 2;

    public TextureShaderProgram(Context context) {
        super(context, R.raw.texture_vshader, R.raw.texture_fshader);
        constructorHelper();
    }

    public TextureShaderProgram(Context context, int vShaderId, int fShaderId) {
        super(context, vShaderId, fShaderId);
        constructorHelper();
    }

    /**
     * Setup shared by both constructors: looks up locations and builds the quad mesh
     */
    private void constructorHelper() {
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX);
        uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT);

        aPositionLocation = glGetAttribLocation(program, A_POSITION);
        aTextureCoordinatesLocation = glGetAttribLocation(program, A_TEXTURE_COORDINATES);

        // Two triangles cover a square from -0.5 to 0.5 on both axes, with two floats per vertex.
        float[] meshVertexData = {//Y Interpretation
                0.5f , 0.5f, //Right top
                -0.5f, 0.5f, //Left top
                -0.5f, -0.5f, //Left bottom
                -0.5f, -0.5f, //Left bottom
                0.5f , -0.5f, //Right bottom
                0.5f , 0.5f //Right top
        };

        meshVertexArray = new VertexArray(meshVertexData);
    }

    public void useMatrix (float[] matrix) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
    }

    public void swapTexture (int newTexture) {
        if (currentTexture != newTexture) {
            currentTexture = newTexture;

            glActiveTexture(GL_TEXTURE0);
            glBindTexture(GL_TEXTURE_2D, newTexture);
            // The sampler always reads unit 0, matching the glActiveTexture call above.
            glUniform1i(uTextureUnitLocation, 0);
        }
    }

    public int getTextureCoordinatesAttributeLocation () {
        return aTextureCoordinatesLocation;
    }

    /**
     * Binds the shared quad mesh to the position attribute
     */
    @Override
    public void useProgram() {
        super.useProgram();
        // Only position is bound here; callers bind texture coordinates themselves using
        // getTextureCoordinatesAttributeLocation.
        meshVertexArray.setVertexAttribPointer(0, aPositionLocation, 2,0);
    }
}
