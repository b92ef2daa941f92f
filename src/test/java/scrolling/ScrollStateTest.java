/*
 * Steps ScrollState at a fixed 0.02 seconds to check its physics: a fling keeps moving after
 * dragging is cleared and comes to rest inside the content, and an offset past either edge is held
 * during a drag and pulled to the nearest bound only after release.
 */
package scrolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScrollStateTest {

	@Test
	public void flingGlidesOnAfterReleaseAndSettlesInsideTheContent() {
		ScrollState s = new ScrollState(3.5f, 10f, 100f, 0f, 0f);
		s.scrollBy(-2f);
		s.update(0.02f);
		s.dragging = false;
		for (int i = 0; i < 10; i++)
			s.update(0.02f);
		assertTrue("keeps moving after release: " + s.offset, s.offset > 5f);
		for (int i = 0; i < 1000; i++)
			s.update(0.02f);
		assertTrue(s.offset > 5f && s.offset <= 100f);
		assertEquals(0f, s.velocity, 0.01f);
	}

	@Test
	public void overscrollIsPulledBackToTheNearestEdgeOnlyAfterRelease() {
		ScrollState s = new ScrollState();
		s.min = -3f;
		// A negative scrollBy raises the offset, so this puts it at +5, above the upper bound of
		// 0.
		s.scrollBy(-5f);
		s.update(0.02f);
		s.update(0.02f);
		assertEquals("held beyond the top", 5f, s.offset, 0.001f);
		s.dragging = false;
		for (int i = 0; i < 500; i++)
			s.update(0.02f);
		assertEquals(0f, s.offset, 0.01f);
		// This moves the offset downward, past min of -3, so release must bring it back up to -3.
		s.scrollBy(10f);
		s.dragging = false;
		for (int i = 0; i < 500; i++)
			s.update(0.02f);
		assertEquals(-3f, s.offset, 0.01f);
	}
}
