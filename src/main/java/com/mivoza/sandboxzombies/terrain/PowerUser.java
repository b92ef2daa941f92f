/*
 * Powered block that can also be switched off and asked to checkIndependence.
 */
package com.mivoza.sandboxzombies.terrain;

public interface PowerUser extends PowerInflow {

    public void disable();
    public void checkIndependence();

}
