package app.screen;

import com.badlogic.gdx.graphics.Color;

/**
 * Starts unrotated, white and at unit scale.
 */
public abstract class Node<T> extends BaseComponent<T> implements Sized<T> {

    public float rotation = 0.0f;

    public Color color = Color.WHITE;

    public float scale = 1.0f;

    public Node() {
    }


}
