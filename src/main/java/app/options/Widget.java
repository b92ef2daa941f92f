/*
 * Builds one weapon node per WeaponType, skipping both books and magic. Choosing a node adds an
 * ARMED entry to the unit config, with the weapon's ordinal in the first byte. The default choice
 * is the one at the tommy gun's ordinal.
 */
package app.options;

import app.creature.SpanData;
import app.creature.SpanData.SpanEntry;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import engine.combat.WeaponType;
import engine.entity.PowerType;

import java.util.ArrayList;
import java.util.List;

/** The weapon tray: what a unit holds. The books and magic come with the priests and the witch. */
public class Widget extends Tray {
  @Override
  public String getLabel() { return "WEAPONS"; }

  @Override
  public int getDefaultIndex() { return WeaponType.TOMMY_GUN.ordinal(); }

  public Widget() {
    super(buildOptions());
  }
  private static List<SelectionDataNode> buildOptions() {
    List<SelectionDataNode> weaponOptions = new ArrayList<>();
    for (WeaponType type : WeaponType.values()) {
      if (type == WeaponType.HOLY_BOOK || type == WeaponType.EVIL_BOOK || type == WeaponType.MAGIC) continue;
      weaponOptions.add(new SelectionDataNode(type.getDisplayName(), type.getDescription(), type.getIconPath(), false, type.isHoldable()) {
        @Override
        public void bindTo(SpanData attributes) {
          // Unarmed adds no entry, so the unit is set up with no ARMED power at all.
          if (type == WeaponType.UNARMED) return;
          // The data has the size that ARMED takes, and every byte after the first stays zero.
          byte[] data = new byte[PowerType.ARMED.size];
          data[0] = (byte) type.ordinal();
          attributes.entries.add(new SpanEntry(PowerType.ARMED, data));
        }
      });
    }
    return weaponOptions;
  }
}
