/*
 * A SpriteBatch subtype with a type parameter and no added behaviour.
 */
package app.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Canvas<T> extends SpriteBatch {

}
