package app.screen;

import com.badlogic.gdx.graphics.Color;
import geom.Vec2;

/**
 * A component whose color, scale and position are set from outside.
 */
public interface Sized<T> extends Component<T> {
    void setColor(Color color);

    void setScale(float scale);

    void setPosition(Vec2<T> point);

}
