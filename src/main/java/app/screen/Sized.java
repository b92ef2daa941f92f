package app.screen;

public interface Sized<T> extends Component<T> {
    void setColor(l.a_2 color);

    void act(float delta);

    void update(float delta);

    void setScale(float scale);

}
