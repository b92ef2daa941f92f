package app.ui;

/** What Level.overlay holds: something drawn over a level's view; nothing sets one yet. */
public interface Overlay {
}
