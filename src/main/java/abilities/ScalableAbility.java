/*
 * Base for powers that report a speed through getSpeed.
 */
package abilities;

import engine.entity.Power;

public abstract class ScalableAbility extends Power {

	public abstract float getSpeed();

}
