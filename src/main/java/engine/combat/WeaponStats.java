/*
 * Stores three weapon distances squared so they can be compared with squared distances; the
 * constructor logs when the threat, range and fire distances are not in ascending order.
 */
package engine.combat;

import app.screen.Log;

public class WeaponStats {

    final public float rangeDistSq, fireDistSq, threatRangeSq;

    public WeaponStats(float fireDist, float rangeDist, float threatRange) {
        fireDistSq = fireDist * fireDist;
        rangeDistSq = rangeDist * rangeDist;
        this.threatRangeSq = threatRange * threatRange;

        if (threatRange > rangeDist) {
            Log.info("Threat range " + threatRange + " is higher than range dist " + rangeDist);
        }

        if (rangeDist > fireDist) {
            Log.info("Range dist " + rangeDist + " is higher than fire dist " + fireDist);
        }
    }

    @Override
    public String toString() {
        // The square root gives back the fire distance passed in, e.g. 650.
        return "FireDist: " + Math.sqrt(fireDistSq);
    }

}
