package turret;

/** Marks a tile that takes part in the power network (a source, a conductor or a powered device). */
public interface Device {
}
