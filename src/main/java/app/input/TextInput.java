package app.input;

import com.badlogic.gdx.Gdx;

/** The soft keyboard that a level's new name is typed on; the typed keys reach the screens as symbols. */
public class TextInput {
	public static final TextInput instance = new TextInput();

	public void setActive(boolean active) {
		Gdx.input.setOnscreenKeyboardVisible(active);
	}
}
