/*
 * Callbacks that an object implements to react when the game turns to day or to night.
 */
package com.mivoza.sandboxzombies;

public interface DaylightSensitive {
    void onTurnToDay();

    void onTurnToNight();
}
