/*
 * Extends StateContext with one final entity reference of a chosen Body subtype.
 */
package app.creature;

import geom.Body;

public class TypedContext<T extends Body> extends StateContext {

    public final T entity;

    public TypedContext(GameScreen screen, Level state, T entity) {
        super(screen, state);
        this.entity = entity;
    }
}
