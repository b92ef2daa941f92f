/*
 * Checks ButtonPanel.clampSize against SaveData.isOversized and against its fixed bounds. The
 * locked game's largest choice, plus two, is the biggest side that is not oversized.
 */
package app.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.save.PairList;
import app.save.SaveData;

import java.util.ArrayList;

import org.junit.Test;

public class ButtonPanelTest {

	private static boolean oversized(int side) {
		return new SaveData(null, side, side, new ArrayList<>(), new ArrayList<>(), null,
				new PairList(new ArrayList<>())).isOversized();
	}

	@Test
	public void lockedGameChoosesNoOversizedLevel() {
		int largest = ButtonPanel.clampSize(100, false) + 2;
		assertFalse(oversized(largest));
		assertTrue(oversized(largest + 1));
	}

	@Test
	public void unlockedGameGoesUpToTheReadersLimitAndBothStopAtItsMinimum() {
		// 100 clamps to 30 when unlocked, and -3 clamps to 5 either way; 12 is inside the range
		// and kept.
		assertEquals(32, ButtonPanel.clampSize(100, true) + 2);
		assertEquals(7, ButtonPanel.clampSize(-3, true) + 2);
		assertEquals(7, ButtonPanel.clampSize(-3, false) + 2);
		assertEquals(12, ButtonPanel.clampSize(12, false));
	}
}
