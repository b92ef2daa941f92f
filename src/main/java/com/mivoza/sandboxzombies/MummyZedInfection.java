/*
 * Holds a mummy host; when the infection completes it calls zombify on that mummy.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.units.Mummy;

public class MummyZedInfection extends Infection {
    public MummyZedInfection(Mummy host) {
        super(host, 5);
    }

    @Override
    void onInfectionCompletion() {
        ((Mummy) host).zombify();
    }
}
