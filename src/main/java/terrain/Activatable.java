/*
 * A device that can be switched on through activate().
 */
package terrain;

import turret.Device;

public interface Activatable extends Device {
    void activate();
}
