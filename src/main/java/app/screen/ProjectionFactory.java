/*
 * Builds an orthographic projection centred on the origin, with the y axis pointing down.
 */
package app.screen;

import com.badlogic.gdx.math.Matrix4;

public class ProjectionFactory {
	public static Matrix4 createProjection(float width, float height) {
		Matrix4 projection = new Matrix4();
		projection.setToOrtho2D(-width/2f, height/2f, width, -height);

		return projection;
	}
}
