package app.screen;

public class Canvas<T> extends m.k_2 {

}
