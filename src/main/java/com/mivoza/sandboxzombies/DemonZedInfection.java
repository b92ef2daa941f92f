/*
 * An Infection of a Demon that calls zombify on it when complete; the one-argument constructor
 * uses a duration of 5.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.units.Demon;

public class DemonZedInfection extends Infection {
    public DemonZedInfection(Demon host, float duration) {
        super(host, duration);
    }

    public DemonZedInfection(Demon host) {
        super(host, 5);
    }

    @Override
    void onInfectionCompletion() {
        ((Demon) host).zombify();
    }
}
