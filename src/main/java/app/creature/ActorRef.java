package app.creature;

import geom.Vec2;

/**
 * A simple wrapper of an entity and an optional position.
 */
public class ActorRef<T extends ScreenComponent> {
	public T actor;
	/**
	 * Stays null unless the two-argument constructor supplies it.
	 */
	public Vec2<Object> position;
	
	public ActorRef(T entity) {
		this.actor = entity;
	}
	
	public ActorRef(T entity, Vec2<Object> position) {
		this.actor = entity;
		this.position = position;
	}
}
