/*
 * Builds the fixed list of affliction choices for a tray. Each choice's bindTo adds at most one
 * power entry to the SpanData being edited. The list starts with a choice that changes nothing and
 * may then include a zombification choice. It ends with vampirism and lycanthropy, each in a full
 * form and an infection form. The isZombieTray flag is the only input that changes which choices
 * appear.
 */
package app.options;

import app.creature.Alliance;
import app.creature.GameSettings;
import app.creature.SpanData;
import app.creature.SpanData.SpanEntry;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import engine.entity.PowerType;

import java.util.ArrayList;
import java.util.List;

public class AfflictionOptions extends Tray {
  @Override
  public String getLabel() { return "AFFLICTIONS"; }

  @Override
  public int getDefaultIndex() { return 0; }

  public AfflictionOptions(GameSettings gameSettings, boolean isZombieTray) {
    super(buildOptions(gameSettings, isZombieTray));
  }
  /**
   * The order of the adds fixes each choice's index. With isZombieTray false, Vampirism sits at
   * index 1; with it true, the zombification choice takes index 1 and Vampirism moves to 2, so
   * anything keyed on positions shifts by one between the two variants.
   */
  private static List <SelectionDataNode> buildOptions(GameSettings gameSettings, boolean isZombieTray) {
    List <SelectionDataNode> afflictionOptions = new ArrayList<>();

    // The empty bindTo leaves attributes untouched, and getDefaultIndex returning 0 makes this
    // no-op choice the default.
    afflictionOptions.add(new SelectionDataNode("No Affliction", "Units will not be given an affliction while this is selected.", "ui/icons/null_injection_affliction", true, false) {
      @Override
      public void bindTo(SpanData attributes) {

      }
    });

    // Only the variant built with the flag set offers this choice, and it is the only one here
    // tagged with the ZOMBIE alliance.
    if (isZombieTray) {
      afflictionOptions.add(new SelectionDataNode(Alliance.ZOMBIE, "Zombification Infection", "oh no", "ui/icons/infected_zombification", false, false) {
        @Override
        public void bindTo(SpanData attributes) {
          attributes.entries.add(new SpanEntry(PowerType.ZOMBIE_INFECTION));
        }
      });
    }

    afflictionOptions.add(new SelectionDataNode(Alliance.VAMPIRE, "Vampirism", "They transform into vampires at night", "ui/icons/vampire", false, false) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.entries.add(new SpanEntry(PowerType.VAMPIRISM));
      }
    });

    afflictionOptions.add(new SelectionDataNode(Alliance.VAMPIRE, "Vampirism Infection", "Almost a vampire, but not yet", "ui/icons/infected_vampirism", false, false) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.entries.add(new SpanEntry(PowerType.VAMPIRISM_INFECTION));
      }
    });

    afflictionOptions.add(new SelectionDataNode(Alliance.WEREWOLF, "Lycanthropy", "They transform into werewolves at night. I guess every night is a full moon?", "ui/icons/werewolf", false, true) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.entries.add(new SpanEntry(PowerType.LYCANTHROPY));
      }
    });

    afflictionOptions.add(new SelectionDataNode(Alliance.WEREWOLF, "Lycanthropy Infection", "Almost a werewolf, but not yet", "ui/icons/infected_lycanthropy", false, true) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.entries.add(new SpanEntry(PowerType.LYCANTHROPY_INFECTION));
      }
    });

    return afflictionOptions;
  }
}
