/*
 * Lists the turret types in a fixed order, and each choice stores its Turret.TurretType in
 * SpanData.powerSource. The icon and the final flag come from the type through getSpritePath and
 * isAnimated, while each call supplies its own label and description.
 */
package app.options;

import app.creature.GameScreen;
import app.creature.SpanData;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import turret.Turret;

import java.util.ArrayList;
import java.util.List;

public class TurretTypeOptions extends Tray {
  @Override
  public String getLabel() { return "Turret Type"; }

  public TurretTypeOptions() {
    super(buildOptions());
  }
  /**
   * Shared builder for every entry. bindTo writes the captured type, so the label passed in never
   * affects the stored value.
   */
  private static SelectionDataNode buildTurretOption(Turret.TurretType type, String label, String description) {
    return new SelectionDataNode(
      label,
      description,
      type.getSpritePath(),
      false,
      type.isAnimated())
    {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.powerSource = type;
      }
    };
  }
  private static List <SelectionDataNode> buildOptions() {
    List <SelectionDataNode> turretOptions = new ArrayList<>();

    // The adds run in menu order, and with no default override the starting entry is inherited
    // from Tray.
    turretOptions.add(buildTurretOption(Turret.TurretType.STANDARD, "Standard", "Fires bullets rapidly"));
    turretOptions.add(buildTurretOption(Turret.TurretType.SNIPER, "Sniper", "Slower, but more accurate"));
    turretOptions.add(buildTurretOption(Turret.TurretType.ROCKET, "Rocket", "Fires explosive rockets"));

    turretOptions.add(buildTurretOption(Turret.TurretType.FLAME, "Flamethrower", "Oof, ouch, hot"));
    turretOptions.add(buildTurretOption(Turret.TurretType.WATER, "Waterthrower", "A bit pushy"));
    turretOptions.add(buildTurretOption(Turret.TurretType.FROST, "Frosthrower", "Calms things down"));

    turretOptions.add(buildTurretOption(Turret.TurretType.PULSE, "Pulse", "Purposefully overpowered"));
    // GameScreen.isTuesday is read once when buildOptions runs, so this tray instance keeps its
    // label even if the flag changes later; both labels bind the same BAT type.
    turretOptions.add(buildTurretOption(Turret.TurretType.BAT, GameScreen.isTuesday ? "Turtlegun" : "Batgun", "Fires the only projectile that goes over walls"));

    turretOptions.add(buildTurretOption(Turret.TurretType.INJECTOR, "Injector", "Turn your enemies into zombies"));
    turretOptions.add(buildTurretOption(Turret.TurretType.MIND_STEALER, "Brain Wormifier", "Changes what alliance units fight for"));

    turretOptions.add(buildTurretOption(Turret.TurretType.TELEPORTER, "Teleporter", "Teleports units to a random location"));

    turretOptions.add(buildTurretOption(Turret.TurretType.HEATSEEKING_ROCKET, "Heatseeking Rocket", "Enemy-seeking i guess"));

    return turretOptions;
  }
}
