/*
 * Draws a thick line segment as a rectangle of two triangles through the line shader. Colors are
 * set per vertex, so the color can blend from one end to the other. The constructors set the
 * colors first, then the corners. setLocations and setColors can be called again to rebuild either
 * vertex array, and render binds both arrays and draws six vertices.
 */
package com.mivoza.androidutil;

import android.opengl.GLES20;

import com.mivoza.programs.LineShaderProgram;
import com.mivoza.sandboxzombies.ZRenderer;

import java.util.ArrayList;

/**
 * Simple line drawable.
 */
public class Line implements Renderable {
    private static final int LOCATION_COMPONENTS = 2;
    private static final int COLOR_COMPONENTS = 4;

    private static final int X = 0;
    private static final int Y = 1;
    private static final int Z = 2;
    private static final int R = 0;
    private static final int G = 1;
    private static final int B = 2;
    private static final int A = 3;

    VertexArray locationVertexArray;
    VertexArray colorVertexArray;

    public Line(float width, float[] p1, float[] p2, float[] color) {
        setColors(color, color);
        setLocations(width, p1, p2);
    }

    public Line(float width, float[] p1, float[] p2, float[] color1, float[] color2) {
        setColors(color1, color2);
        setLocations(width, p1, p2);
    }

    /**
     * Corners come from offsetting each endpoint by disp: half the width, along the direction of
     * p2-p1 turned by π/2. So r1 and r2 flank p1, and r4 and r3 flank p2.
     */
    public void setLocations(float width, float[] p1, float[] p2) {
        float angle = Vector2.angle(Vector2.difference(p2, p1)) + (float) Math.PI / 2;
        float[] disp = Vector2.scale(Vector2.unit(angle), width / 2);
        float[] r1 = Vector2.sum(p1, disp);
        float[] r2 = Vector2.difference(p1, disp);
        float[] r3 = Vector2.difference(p2, disp);
        float[] r4 = Vector2.sum(p2, disp);
        locationVertexArray = toArray(r1, r2, r3, r4);
    }

    /**
     * Corners r1 and r2 get color1 and r3 and r4 get color2, matching the order in which
     * setLocations passes corners to toArray.
     */
    public void setColors(float[] color1, float[] color2) {
        colorVertexArray = toArray(color1, color1, color2, color2);
    }

    /**
     * Emits two triangles, (p1,p2,p3) and (p3,p4,p1), which share the p1–p3 diagonal. With corners
     * A, B, C and D the flat data is A B C C D A: six entries, each as long as its input.
     */
    private VertexArray toArray(float[] p1, float[] p2, float[] p3, float[] p4) {
        ArrayList<float[]> points = new ArrayList<>();
        points.add(p1);
        points.add(p2);
        points.add(p3);
        points.add(p3);
        points.add(p4);
        points.add(p1);

        return new VertexArray(Organize.compactArrays(points));
    }

    @Override
    public void render(ZRenderer renderer) {
        LineShaderProgram shader = renderer.useLineShader();
        bindData(shader);
        // Six matches the vertex count that toArray always produces.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }

    private void bindData(LineShaderProgram program) {
        locationVertexArray.setVertexAttribPointer(0, program.aPosLocation, LOCATION_COMPONENTS, 0);
        colorVertexArray.setVertexAttribPointer(0, program.aColorLocation, COLOR_COMPONENTS, 0);
    }
}
