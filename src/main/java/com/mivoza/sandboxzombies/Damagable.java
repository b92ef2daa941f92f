package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Vector;

public interface Damagable {
    /**
     * Damages an entity.
     * @param amount - The amount of damage to be dealt.
     * @param penetration - The penetration of the attack.
     * @param pos - The location the attack originated from.
     */
    void damage(float amount, float penetration, E_Vector pos);
}
