package app.creature;

import world.Entity;

public class TypedContext<T extends Entity> extends StateContext {

    public final T entity;

    public TypedContext(GameScreen screen, Level state, T entity) {
        super(screen, state);
        this.entity = entity;
    }
}
