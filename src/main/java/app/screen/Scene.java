package app.screen;

/**
 * Adds nothing to Component; BaseComponent and MultiListener build on it.
 */
public interface Scene<T> extends Component<T> {

}
