/*
 * Stores time scale and speed index; the index is clamped through MathUtil with SPEEDS.length - 1
 * and -1 as bounds.
 */
package app.save;

import app.creature.TimeSlider;
import util.MathUtil;

public class TimeSaveData {

  final float timeScale;
  final int timeIndex;

  public TimeSaveData(float timeScale, int timeIndex) {
    this.timeScale = timeScale;
    this.timeIndex = MathUtil.clamp(timeIndex, TimeSlider.SPEEDS.length - 1, -1);
  }
}
