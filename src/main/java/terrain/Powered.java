/*
 * A device that reports whether it is currently powered.
 */
package terrain;

import turret.Device;

public interface Powered extends Device {
    boolean isPowered();
}
