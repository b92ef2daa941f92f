/*
 * Draws a filled disc as a GL triangle fan through the circle shader, tinted by the color array.
 */
package com.mivoza.androidutil;

import android.opengl.GLES20;

import com.mivoza.programs.CircleShaderProgram;
import com.mivoza.sandboxzombies.ZRenderer;

import java.util.ArrayList;

/**
 * Simple circle drawable.
 */
public class Circle implements Renderable {
    private static final int LOCATION_COMPONENTS = 2;
    private static final int COLOR_COMPONENTS = 4;

    VertexArray locationVertexArray;
    private int vertexCount;
    public float[] color;

    public Circle(float radius, float[] center, float[] color) {
        this.color = color;
    }

    /**
     * Builds the fan from the center plus verticies+1 rim points at angle 2πi/verticies, scaled by
     * r; the last rim point repeats the first and closes the fan. With verticies=4 the list holds
     * the center and five rim points, so vertexCount=6.
     */
    private void setLocations(float r, int verticies) {
        ArrayList<float[]> points = new ArrayList<>();
        points.add(new float[] {0, 0});
        for (int i = 0; i <= verticies; i++) {
            points.add(new float[]{
                    VMath.cos(2 * (float) Math.PI * i / verticies) * r,
                    VMath.sin(2 * (float) Math.PI * i / verticies) * r}
            );
        }
        vertexCount = points.size();
        locationVertexArray = new VertexArray(Organize.compactArrays(points));
    }

    @Override
    public void render(ZRenderer renderer) {
        CircleShaderProgram shader = renderer.useCircleShader(color);
        bindData(shader);
        // Draws vertexCount fan vertices, so setLocations must have filled locationVertexArray
        // first.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, vertexCount);
    }

    private void bindData(CircleShaderProgram program) {
        // Binds positions only; the color reaches the shader through useCircleShader, not per
        // vertex.
        locationVertexArray.setVertexAttribPointer(0, program.aPosLocation, LOCATION_COMPONENTS, 0);
    }
}
