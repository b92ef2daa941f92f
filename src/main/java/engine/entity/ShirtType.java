/*
 * Fixed shirt variants, each pairing speed limits and a sprite size with the asset paths for its
 * shirt and hands sprites. Base and maximum speed rise in declared order from NORMAL to ARMED.
 */
package engine.entity;

public enum ShirtType {
  NORMAL(0, 0.0F, 10.5F, 4, "units/shirts/normal/shirt", "units/hands/normal/hands"), SLANT(1, 1.5F, 11.5F, 8, "units/shirts/slanted/shirt_slanted", "units/hands/slanted/hands"), ARMED(2, 3.5F, 13.0F, 9, "units/shirts/armed/shirt_armed", "units/hands/armed/hands");

  /**
   * Set but never read inside this enum.
   */
  private final int typeId;

  public final float baseSpeed;

  public final float maxSpeed;

  public final int spriteSize;

  public final String shirtPath;

  public final String handsPath;

  ShirtType(int typeId, float baseSpeed, float maxSpeed, int spriteSize, String shirtPath, String handsPath) {
    this.typeId = typeId;
    this.baseSpeed = baseSpeed;
    this.maxSpeed = maxSpeed;
    this.spriteSize = spriteSize;
    this.shirtPath = shirtPath;
    this.handsPath = handsPath;
  }
}
