/*
 * Supplies the platform factory with its random source, building a new ThreadRandomSource on each
 * call.
 */
package app.factory;

import app.platform.PlatformFactory;
import app.random.ThreadRandomSource;
import app.rng.RandomSource;

public class ScreenFactory extends PlatformFactory {

	@Override
	public RandomSource createRandomSource() {
		return new ThreadRandomSource();
	}
}
