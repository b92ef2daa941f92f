package app.base;

/** A menu page stepped once a frame. */
public interface Scene {
	void update(float delta);
}
