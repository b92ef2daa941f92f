/*
 * Builds the unit picker. Each choice names a creature type through SpanData.building, sometimes
 * adds a power entry, and carries a list of child trays that refine the unit. The child trays are
 * created once at the top of buildOptions, and the same instances are handed to many choices, so
 * those units share any state the trays keep. Each unit's list decides which affliction variant it
 * gets and whether armor, mind-stealing, AI widget, composite or size trays appear.
 */
package app.options;

import app.creature.Alliance;
import app.creature.GameSettings;
import app.creature.SpanData;
import app.creature.SpanData.SpanEntry;
import app.rowmode.SelectionDataNode;
import app.rowmode.Tray;
import engine.combat.WeaponType;
import engine.entity.PowerType;
import game.monster.CreatureType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnitOptions extends Tray {

  @Override
  public String getLabel() { return "Units"; }

  /**
   * Index 1 is Survivor, the second node added.
   */
  @Override
  public int getDefaultIndex() { return 1; }

  public UnitOptions(GameSettings gameSettings) {
    super(buildOptions(gameSettings));
  }
  /**
   * gameSettings is read for the alliance-tray toggle and is also passed to the affliction and
   * armor trays built here.
   */
  private static List<SelectionDataNode> buildOptions(GameSettings gameSettings) {
    // When the toggle is off, mindStolenOptions stays null, and each Arrays.asList below holds a
    // null in that position. Those lists are fixed-size, so the slot cannot be removed from them
    // afterwards.
    boolean showFaction = gameSettings.allianceTrayToggle.isEnabled();
    // The false variant omits the Zombification Infection choice and the true variant includes it.
    // Below, the true variant goes to Ninja, Survivor, the four teams, Ghoul and Skeleton. The
    // false variant goes to Zombie, Mummy, Ghost, Demon, Angel, both priests and Witch.
    AfflictionOptions aliveAfflictionOptions = new AfflictionOptions(gameSettings, false);
    AfflictionOptions zombieAfflictionOptions = new AfflictionOptions(gameSettings, true);

    // One Widget is used directly by Ninja, Survivor and the four teams, and again inside the
    // composite tray given to Angel.
    Widget aiWidget = new Widget();

    MindStolenOptions mindStolenOptions = null;
    // The plain composite goes to Mummy, Skeleton, Demon and both priests; the widget-carrying one
    // goes only to Angel.
    CompositeTray demonicCompositeTray = new CompositeTray(null, null);
    CompositeTray demonicCompositeTrayWithAIWidget = new CompositeTray(aiWidget, null);
    ArmorOptions armorOptions = new ArmorOptions(gameSettings);

    if (showFaction) {
      // Passing an empty list gives every Alliance a brain-worms choice.
      List <Alliance> alliancesToExclude = new ArrayList<>();
      mindStolenOptions = new MindStolenOptions(alliancesToExclude);
    }

    List <SelectionDataNode> unitOptions = new ArrayList<>();

    // Within each list, the trays appear in the order given. Ninja gets no armor tray, unlike
    // Survivor and the four teams.
    unitOptions.add(new SelectionDataNode(Alliance.SURVIVOR, "Ninja", "Teleports, rotates fast, and can see through fog", "ui/icons/ninja", false, true, Arrays.asList(new Tray[]{aiWidget, zombieAfflictionOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.NINJA;
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.SURVIVOR, "Survivor", "Basic gun wielding units", "ui/icons/survivor", false, false, Arrays.asList(new Tray[]{aiWidget, zombieAfflictionOptions, armorOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.HUMAN;
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.GREEN_TEAM, "Green Team", "One of the four teams. They will not attack regular survivors, but will attack other teams on sight.", "ui/icons/team_green", false, false, Arrays.asList(new Tray[]{aiWidget, zombieAfflictionOptions, armorOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.GREEN_TEAM;
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.BLUE_TEAM, "Blue Team", "One of the four teams. They will not attack regular survivors, but will attack other teams on sight.", "ui/icons/team_blue", false, false, Arrays.asList(new Tray[]{aiWidget, zombieAfflictionOptions, armorOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.BLUE_TEAM;
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.YELLOW_TEAM, "Yellow Team", "One of the four teams. They will not attack regular survivors, but will attack other teams on sight.", "ui/icons/team_yellow", false, false, Arrays.asList(new Tray[]{aiWidget, zombieAfflictionOptions, armorOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.YELLOW_TEAM;
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.RED_TEAM, "Red Team", "The most vile of the four teams. They will attack nearly anyone they see", "ui/icons/team_red", false, false, Arrays.asList(new Tray[]{aiWidget, zombieAfflictionOptions, armorOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.RED_TEAM;
      }
    });
    // Zombie has no creature type of its own. It reuses HUMAN, like Survivor, and differs by the
    // ZOMBIFIED power entry added alongside.
    unitOptions.add(new SelectionDataNode(Alliance.ZOMBIE, "Zombie", "One bite is certain undeath", "ui/icons/zombie", false, false, Arrays.asList(new Tray[]{aliveAfflictionOptions, armorOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.HUMAN;
        attributes.entries.add(new SpanEntry(PowerType.ZOMBIFIED));
      }
    });
    // Ghoul is the only unit given its own SizeOptions, built here rather than shared, and it gets
    // no armor tray.
    unitOptions.add(new SelectionDataNode(Alliance.ZOMBIE, "Ghoul", "Grows more and more powerful as they consume their enemies.", "ui/icons/ghoul", false, false, Arrays.asList(new Tray[]{new SizeOptions(), zombieAfflictionOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.GHOUL;
      }
    });

    unitOptions.add(new SelectionDataNode(Alliance.ZOMBIE, "Mummy", "Spews locusts and regenerates health", "ui/icons/mummy", false, true, Arrays.asList(new Tray[]{demonicCompositeTray, aliveAfflictionOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.MUMMY;
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.ZOMBIE, "Skeleton", "Fragile but ferocious.", "ui/icons/skeleton", false, true, Arrays.asList(new Tray[]{demonicCompositeTray, zombieAfflictionOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.SKELETON;
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.GHOST, "Ghost", "They possess units, and can only be killed by divine powers", "ui/icons/ghost", false, false, Arrays.asList(new Tray[]{aliveAfflictionOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.GHOST;
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.DEMONIC, "Demon", "Fast, tough, regenerates health, and breaths fire", "ui/icons/demon", false, false, Arrays.asList(new Tray[]{demonicCompositeTray, aliveAfflictionOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.DEMON;
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.HOLY, "Angel", "Everything a priest can do AND they get weapons and fly", "units/angel", false, false, Arrays.asList(new Tray[]{demonicCompositeTrayWithAIWidget, aliveAfflictionOptions, armorOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.ANGEL;
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.HOLY, "Good priest", "They have powerful divine powers and can convert ghosts into powerful allies", "units/priest", false, false, Arrays.asList(new Tray[]{demonicCompositeTray, aliveAfflictionOptions, armorOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.PRIEST;
        // The data array is sized by powerType.size, and only byte 0 is written, holding the
        // weapon's ordinal. The remaining bytes stay zero, and a size of 0 would throw
        // ArrayIndexOutOfBoundsException at the write.
        PowerType powerType = PowerType.ARMED_TOOLS;
        byte[] data = new byte[powerType.size];
        data[0] = (byte) WeaponType.HOLY_BOOK.ordinal();
        attributes.entries.add(new SpanEntry(powerType, data));
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.DEMONIC, "Red priest", "They have powerful divine powers and can convert ghosts into powerful allies", "units/red_priest", false, false, Arrays.asList(new Tray[]{demonicCompositeTray, aliveAfflictionOptions, armorOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.RED_PRIEST;
        // Casting the ordinal to byte keeps only its low eight bits, so an ordinal of 130 would be
        // stored as -126.
        PowerType powerType = PowerType.ARMED_TOOLS;
        byte[] data = new byte[powerType.size];
        data[0] = (byte) WeaponType.EVIL_BOOK.ordinal();
        attributes.entries.add(new SpanEntry(powerType, data));
      }
    });
    unitOptions.add(new SelectionDataNode(Alliance.DEMONIC, "Witch", "Their magic is a bit unpredictable" , "units/witch", false, true, Arrays.asList(new Tray[]{aliveAfflictionOptions, mindStolenOptions})) {
      @Override
      public void bindTo(SpanData attributes) {
        attributes.building = CreatureType.WITCH;
        // Witch uses ARMED_ONE_HANDED, so the array length follows that power type's size rather
        // than the size of ARMED_TOOLS.
        PowerType powerType = PowerType.ARMED_ONE_HANDED;
        byte[] data = new byte[powerType.size];
        data[0] = (byte) WeaponType.MAGIC.ordinal();
        attributes.entries.add(new SpanEntry(powerType, data));
      }
    });

    return unitOptions;
  }
}
