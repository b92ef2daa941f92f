/*
 * Serialises SaveData into a binary layout: a header byte, grid size, units, spawns, time and
 * alliance pairs, in that order. Single values go through OutputStream.write(int), which keeps
 * only the low 8 bits, so sizes, coordinates, ordinals and small counts must fit in 0 to 255; unit
 * and spawn counts use 4-byte big-endian ints. The order of writes is the format, so any reader
 * must follow it field by field.
 */
package app.save;

import app.creature.SpanData.SpanEntry;
import com.badlogic.gdx.files.FileHandle;
import util.ByteIo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class SaveWriter {

  /**
   * Decodes four bytes big-endian, ByteBuffer's default order.
   */
  static int bytesToInt(byte[] data) {
    return ByteBuffer.wrap(data).getInt();
  }

  static byte[] intToBytes(int value) {
    return ByteBuffer.allocate(4)
        .putInt(value)
        .array();
  }

  static int readInt(BufferedInputStream input) throws IOException {
    byte[] buffer = ByteBuffer.allocate(4).array();
    input.read(buffer);
    return bytesToInt(buffer);
  }

  public void writeSave(SaveData data, FileHandle file) throws IOException {
    BufferedOutputStream write = new BufferedOutputStream(file.write(false));
    write.write(19); // format header byte
    write.write(data.width);
    write.write(data.height);

    write.write(intToBytes(data.units.size()));
    for (UnitSaveData i : data.units) {
      writeUnit(write, i);
    }
    write.write(intToBytes(data.spawns.size()));
    for (SpawnSaveData i : data.spawns) {
      writeSpawn(write, i);
    }

    ByteIo.writeFloat(write, data.time.timeScale);
    // A time index of -1 writes only the flag; any other index follows as one byte.
    boolean writeTIndex = data.time.timeIndex != -1;
    // the flag marks a missing time index
    ByteIo.writeBoolean(write, !writeTIndex);
    if (writeTIndex) {
      write.write(data.time.timeIndex);
    }

    // The pair count is a single byte, unlike the 4-byte unit and spawn counts.
    write.write(data.alliances.pairs.size());
    for (PairList.Pair e : data.alliances.pairs) {
      write.write(e.first.ordinal());
      write.write(e.second.ordinal());
    }

    write.flush();
    write.close();
  }

  public void writeUnit(BufferedOutputStream o, UnitSaveData data) throws IOException {
    o.write(data.kind.ordinal());
    o.write(data.x);
    o.write(data.y);
    // Kinds other than TURRET and SPAWNER write only kind and coordinates.
    switch (data.kind) {
      case TURRET:
        o.write(data.definition.powerSource.ordinal());
        o.write(data.definition.pendingAlliance.ordinal());
        ByteIo.writeFloat(o, data.angle);
        break;
      case SPAWNER:
        o.write(data.definition.building.ordinal());
        o.write(data.definition.entries.size());
        for (SpanEntry i : data.definition.entries) {
          o.write(i.type.ordinal());
          o.write(i.data);
        }
        o.write(data.definition.count);
        o.write(data.definition.level);
        ByteIo.writeBoolean(o, data.definition.alwaysActive);
        break;
    }
  }

  public void writeSpawn(BufferedOutputStream o, SpawnSaveData data) throws IOException {
    o.write(data.definition.building.ordinal());
    o.write(data.definition.entries.size());
    for (SpanEntry i : data.definition.entries) {
      o.write(i.type.ordinal());
      o.write(i.data);
    }
    boolean isFriendly = data.owner != null;
    boolean isMirrored = data.reviving;
    // Bit 0 marks an owner and bit 1 a revive in progress; an owned, reviving spawn writes 0b11,
    // which is 3.
    byte b = 0;
    if (isFriendly) {
      b |= 0b01;
    }
    if (isMirrored) {
      b |= 0b10;
    }
    o.write(b);
    ByteIo.writeFloat(o, data.position.x);
    ByteIo.writeFloat(o, data.position.y);
    ByteIo.writeFloat(o, data.position.angle);
    ByteIo.writeFloat(o, data.health);
    ByteIo.writeFloat(o, data.reviveProgress);
    // Owner coordinates are present only when bit 0 is set.
    if (isFriendly) {
      o.write(data.owner.x);
      o.write(data.owner.y);
    }
    ByteIo.writeBoolean(o, data.definition.alwaysActive);
  }
}
