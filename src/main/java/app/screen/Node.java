package app.screen;

public abstract class Node<T> extends BaseComponent<T> implements Sized<T> {

    public float rotation = 0.0f;

    public l.a_2 color = l.a_2.e;

    public float scale = 1.0f;

    public Node() {
    }


}
