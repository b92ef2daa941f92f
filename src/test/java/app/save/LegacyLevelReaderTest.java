/*
 * Writes a version 17 level file byte by byte into a temporary folder, opens it with
 * SaveIO.loadLevel, and checks how the chosen reader converts the old layout. The width is capped,
 * and the tiles keep their turret and spawner settings. Each old creature role, team, weapon and
 * infection comes back as a creature type with an ordered list of power entries. creatureHeader
 * and types keep the byte writing and the power checks short.
 */
package app.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.creature.Alliance;
import app.creature.SpanData;
import com.badlogic.gdx.files.FileHandle;
import engine.combat.WeaponType;
import engine.entity.PowerType;
import game.monster.CreatureType;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import terrain.TerrainType;
import turret.Turret;

/** A version 17 file, laid out by hand, read through SaveIO: the old roles become today's forms and powers. */
public class LegacyLevelReaderTest {

	/**
	 * Gives each test a fresh folder that JUnit deletes afterwards, so the file written here never
	 * outlives the run.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the start that every creature record in this layout shares: the role as one byte,
	 * then position and angle as three big-endian floats. DataOutputStream.write keeps only the
	 * low eight bits of the ordinal.
	 */
	private static void creatureHeader(DataOutputStream out, Role role, float x, float y, float angle) throws Exception {
		out.write(role.ordinal());
		out.writeFloat(x);
		out.writeFloat(y);
		out.writeFloat(angle);
	}

	/**
	 * Keeps the entry types in order, so the list assertions below check the order in which the
	 * reader adds powers as well as which powers it adds.
	 */
	private static List<PowerType> types(SpanData data) {
		List<PowerType> types = new ArrayList<>();
		for (SpanData.SpanEntry e : data.entries) {
			types.add(e.type);
		}
		return types;
	}

	@Test
	public void version17RolesTimeAndAlliancesRead() throws Exception {
		File file = folder.newFile("old.sbz");
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			// The first byte picks the reader; SaveIO.loadLevel is expected to return a
			// LevelReader17 for it.
			out.write(17);
			out.write(40); // wider than the readers allow
			out.write(12);

			out.writeInt(2);
			out.write(TerrainType.TURRET.ordinal());
			out.write(3);
			out.write(4);
			out.write(Turret.TurretType.SNIPER.ordinal());
			out.write(Alliance.ZOMBIE.ordinal());
			out.writeFloat(1.5f);
			out.write(TerrainType.SPAWNER.ordinal());
			out.write(5);
			out.write(6);
			// The old role GHOUL, with its delay and max units, is expected to become building
			// GHOUL with count 3, level 7 and a single DEVOUR entry.
			out.write(Role.GHOUL.ordinal());
			out.write(3); // delay
			out.write(7); // max units
			out.write(Role.Team.NONE.ordinal());
			out.write(0);
			out.write(WeaponType.UNARMED.ordinal());
			out.write(Role.Infection.NONE.ordinal());
			out.write(2); // ghoul level
			out.write(0); // no metal armour

			// Three creature records follow. The assertions tie the survivor's bytes 5 and 6 to
			// its owner tile, its float 0.5 to reviveProgress and its alliance byte to the first
			// entry's data.
			out.writeInt(3);
			// a green survivor: owned, burning, brain-wormed, frozen, armoured
			creatureHeader(out, Role.SURVIVOR, 100, 120, 0.25f);
			out.write(Role.Team.GREEN.ordinal());
			out.write(WeaponType.SHOTGUN.ordinal());
			out.write(Role.Infection.VAMPIRISM.ordinal());
			out.writeBoolean(true);
			out.write(5);
			out.write(6);
			out.writeFloat(0.4f); // health, not kept
			out.writeBoolean(true);
			out.writeBoolean(true);
			out.write(Alliance.ZOMBIE.ordinal());
			out.writeFloat(0.5f);
			out.writeBoolean(false);
			out.write(0);
			out.write(1);
			// a ghost has none of the living unit's fields
			creatureHeader(out, Role.GHOST, 200, 210, 0);
			// The only byte after the ghost's header; the loaded ghost has no owner.
			out.writeBoolean(false);
			// an evil priest possessed by the ghost of tile (7, 8)
			creatureHeader(out, Role.PRIEST, 300, 310, 1);
			out.writeBoolean(true);
			// With EVIL_BOOK the priest is expected to load as RED_PRIEST, and its weapon to sit
			// in an ARMED_TOOLS entry rather than ARMED.
			out.write(WeaponType.EVIL_BOOK.ordinal());
			out.write(Role.Infection.NONE.ordinal());
			out.writeBoolean(false);
			out.writeFloat(1);
			out.writeBoolean(false);
			out.writeBoolean(false);
			out.writeFloat(0);
			out.writeBoolean(true);
			out.writeBoolean(true);
			out.write(7);
			out.write(8);
			out.write(0);
			out.write(0);

			// The trailing section: a float that the reader keeps as timeScale, then the bytes
			// checked below as timeIndex 5 and one alliance pair, ZOMBIE with HOLY.
			out.writeFloat(0.7f);
			out.write(1);
			out.write(Alliance.ZOMBIE.ordinal());
			out.write(Alliance.HOLY.ordinal());
		}
		FileHandle handle = new FileHandle(file);

		LevelReader reader = SaveIO.loadLevel(handle);
		assertTrue(reader instanceof LevelReader17);
		SaveData data = reader.read(handle);

		// The reader is expected to cap the 40 written as the width at 32; the height of 12 is in
		// range and kept.
		assertEquals(32, data.width);
		assertEquals(12, data.height);
		assertEquals(handle, data.file);

		UnitSaveData turret = data.units.get(0);
		assertEquals(TerrainType.TURRET, turret.kind);
		assertEquals(3, turret.x);
		assertEquals(4, turret.y);
		assertEquals(Turret.TurretType.SNIPER, turret.definition.powerSource);
		assertEquals(Alliance.ZOMBIE, turret.definition.pendingAlliance);
		assertEquals(1.5f, turret.angle, 0);
		SpanData spawner = data.units.get(1).definition;
		assertEquals(CreatureType.GHOUL, spawner.building);
		assertEquals(3, spawner.count);
		assertEquals(7, spawner.level);
		assertEquals(List.of(PowerType.DEVOUR), types(spawner));
		assertArrayEquals(new byte[] {3}, spawner.entries.get(0).data);

		SpawnSaveData survivor = data.spawns.get(0);
		assertEquals(CreatureType.GREEN_TEAM, survivor.definition.building);
		assertEquals(List.of(PowerType.BRAIN_WORMS, PowerType.ARMED, PowerType.VAMPIRISM, PowerType.ARMOR_METAL),
				types(survivor.definition));
		assertEquals(Alliance.ZOMBIE.ordinal(), survivor.definition.entries.get(0).data[0]);
		assertEquals(WeaponType.SHOTGUN.ordinal(), survivor.definition.entries.get(1).data[0]);
		assertEquals(100, survivor.position.x, 0);
		assertEquals(120, survivor.position.y, 0);
		assertEquals(0.25f, survivor.position.angle, 0);
		assertEquals(5, survivor.owner.x);
		assertEquals(6, survivor.owner.y);
		// The 0.4 written for health is dropped, and the unit loads at full health, 1.
		assertEquals(1, survivor.health, 0);
		assertTrue(survivor.reviving);
		assertEquals(0.5f, survivor.reviveProgress, 0);

		SpawnSaveData ghost = data.spawns.get(1);
		assertEquals(CreatureType.GHOST, ghost.definition.building);
		assertEquals(200, ghost.position.x, 0);
		assertNull(ghost.owner);

		SpawnSaveData priest = data.spawns.get(2);
		assertEquals(CreatureType.RED_PRIEST, priest.definition.building);
		assertEquals(List.of(PowerType.GHOST_POSSESSION, PowerType.ARMED_TOOLS), types(priest.definition));
		assertArrayEquals(new byte[] {1, 7, 8, 0}, priest.definition.entries.get(0).data);
		assertEquals(WeaponType.EVIL_BOOK.ordinal(), priest.definition.entries.get(1).data[0]);
		assertEquals(300, priest.position.x, 0);

		assertEquals(0.7f, data.time.timeScale, 0);
		assertEquals(5, data.time.timeIndex);
		assertEquals(1, data.alliances.pairs.size());
		assertEquals(Alliance.ZOMBIE, data.alliances.pairs.get(0).first);
		assertEquals(Alliance.HOLY, data.alliances.pairs.get(0).second);
	}
}
