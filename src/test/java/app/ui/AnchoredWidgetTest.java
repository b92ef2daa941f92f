/*
 * Checks that one update of a top-left AnchoredWidget leaves its image's horizontal scale at 1,
 * and that setRotation replaces the batch rotation rather than adding to it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import app.screen.InteractiveWidget;
import app.screen.Viewport;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Align;
import org.junit.Test;

public class AnchoredWidgetTest {

	@Test
	public void theFrameStepLeavesAButtonImageItsScaleAndRotationIsSetNotAdded() {
		InteractiveWidget image = new InteractiveWidget(new Sprite());
		AnchoredWidget button = new AnchoredWidget(image, Align.topLeft, new Viewport(800, 600, 100, 100, 0, 0, 0, 0)) {
			@Override
			public float getHorizontalUnit() {
				return 0.05f;
			}

			@Override
			public float getVerticalUnit() {
				return 0.05f;
			}
		};
		button.update(1 / 60f);
		assertEquals(1f, image.batch.getScaleX(), 0f);
		image.setRotation(0.5f);
		// The same angle is set a second time. 0.5 radians is about 28.65 degrees, and a rotation
		// that was added would read twice that.
		image.setRotation(0.5f);
		assertEquals(0.5f * 57.295776f, image.batch.getRotation(), 0.01f);
	}
}
