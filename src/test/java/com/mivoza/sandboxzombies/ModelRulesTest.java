package com.mivoza.sandboxzombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The model's rules that run without GL (units, terrain and weapons need a texture, so the game's own run tests them). */
public class ModelRulesTest {

	@Test
	public void pushFadesAndExpiresAfterItsDuration() {
		Push push = new Push(0, 100, 1);
		// Half the duration in, the force lies strictly between 0 and 100.
		assertFalse(push.tick(0.5f));
		assertTrue(push.force > 0 && push.force < 100);
		float half = push.force;
		assertFalse(push.tick(0.25f));
		assertTrue(push.force < half);
		// 0.5 + 0.25 = 0.75 stays within the duration; 0.3 more makes 1.05, and tick reports
		// expiry.
		assertTrue(push.tick(0.3f));
	}

	@Test
	public void infectionTakesEffectOnceAfterItsDuration() {
		final int[] completions = {0};
		Infection infection = new Infection(null, 3) {
			@Override
			void onInfectionCompletion() {
				completions[0]++;
			}
		};
		// 2.9 + 0.2 = 3.1 passes 3; the further 5 seconds must not complete it again.
		infection.tick(2.9f);
		assertEquals(0, completions[0]);
		infection.tick(0.2f);
		assertEquals(1, completions[0]);
		infection.tick(5);
		assertEquals(1, completions[0]);
	}
}
