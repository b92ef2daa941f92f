package app.screen;

import app.util.Timed;

public interface MultiListener extends GestureListener, Timed, MessageListener, Scene<Object> {

}
