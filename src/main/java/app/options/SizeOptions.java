/*
 * Four ghoul-size choices, each adding a DEVOUR power entry whose single data byte is 0, 1, 3 or 6
 * in list order. The values are not consecutive, so a choice's index cannot stand in for its byte.
 * There is no getDefaultIndex override here.
 */
package app.options;

import app.creature.SpanData;
import app.creature.SpanData.SpanEntry;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import engine.entity.PowerType;

import java.util.ArrayList;
import java.util.List;

public class SizeOptions extends Tray {
  @Override
  public String getLabel() { return "SIZE"; }

  public SizeOptions() {
    super(buildOptions());
  }
  private static List <SelectionDataNode> buildOptions() {
    List <SelectionDataNode> sizeOptions = new ArrayList<>();

    sizeOptions.add(new SelectionDataNode("Starving", "Small and fast", "ui/icons/ghoul0", false, false) {
      @Override
      public void bindTo(SpanData attributes) {
        // Each node builds a fresh one-byte array on every bindTo call, so entries never share a
        // payload array.
        attributes.entries.add(new SpanEntry(PowerType.DEVOUR, new byte[]{0}));
      }
    });

    sizeOptions.add(new SelectionDataNode("Hungry", "An average strength ghoul", "ui/icons/ghoul1", false, false) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.entries.add(new SpanEntry(PowerType.DEVOUR, new byte[]{1}));
      }
    });

    sizeOptions.add(new SelectionDataNode("Threatening", "It's getting scary", "ui/icons/ghoul2", false, false) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.entries.add(new SpanEntry(PowerType.DEVOUR, new byte[]{3}));
      }
    });

    sizeOptions.add(new SelectionDataNode("Powerful", "An absolute unit", "ui/icons/ghoul3", false, false) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.entries.add(new SpanEntry(PowerType.DEVOUR, new byte[]{6}));
      }
    });

    return sizeOptions;
  }
}
