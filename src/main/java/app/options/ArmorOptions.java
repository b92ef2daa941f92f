/*
 * Lists the armor-slot choices. A leading choice leaves SpanData alone, and three more each add
 * one power entry to its entries: metal armor, tele log or crawler bomb. Because getDefaultIndex
 * returns 0, the untouched choice is the default, and the order of the adds fixes every other
 * index.
 */
package app.options;

import app.creature.GameSettings;
import app.creature.SpanData;
import app.creature.SpanData.SpanEntry;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import engine.entity.PowerType;

import java.util.ArrayList;
import java.util.List;

public class ArmorOptions extends Tray {
  @Override
  public String getLabel() { return "ARMOR"; }

  @Override
  public int getDefaultIndex() { return 0; }

  public ArmorOptions(GameSettings gameSettings) {
    super(buildOptions(gameSettings));
  }
  private static List<SelectionDataNode> buildOptions(GameSettings gameSettings) {
    List<SelectionDataNode> armorOptions = new ArrayList<>();

    armorOptions.add(new SelectionDataNode("No Armor", "Pretty vulnerable", "ui/icons/null_shield", true, false) {
      @Override
      public void bindTo(SpanData attributes) {

      }
    });

    // Like the two choices after it, this adds to entries without clearing them, so entries that
    // other trays added to the same SpanData stay in place.
    armorOptions.add(new SelectionDataNode("Metal Armor", "Adds a chance for shots to richochet off", "ui/icons/armor", false, true) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.entries.add(new SpanEntry(PowerType.ARMOR_METAL));
      }
    });
    armorOptions.add(new SelectionDataNode("Tele Log", "Teleport away upon taking damage", "effects/log", false, true) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.entries.add(new SpanEntry(PowerType.TELE_LOG));
      }
    });

    armorOptions.add(new SelectionDataNode("Crawler bomb", "Releases bugs and magic on death", "ui/icons/crawlers", false, true) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.entries.add(new SpanEntry(PowerType.CRAWLER_BOMB));
      }
    });
    return armorOptions;
  }
}
