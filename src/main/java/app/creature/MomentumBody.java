package app.creature;

import geom.Body;
import geom.Vec2;

/**
 * A body that can save momentum and use it when updating.  Also has some
 * built-in boundary behaviour that depends on the level's size.
 */
public class MomentumBody extends Body {

	public Vec2<Object> momentum = Vec2.zero();
	public TypedContext<?> context;
	
	public void applyForce(Vec2<Object> force, Vec2<Object> p) {
		Vec2<Object> direction = p.sub(force); 
		// Dividing by zoom makes the same drag move the body less when zoomed in.
		Vec2<Object> scaled = new Vec2<Object>(direction.x / zoom, direction.y / zoom);
		position = position.add(scaled);
		momentum = momentum.add(scaled);
	}
	
	/**
	 * When restricted, neither position nor momentum changes.
	 */
	public void update(float delta, boolean restricted) {
		if (!restricted) {
			float half_width = context.state.getWidth() * 42 / 2f;
			float half_height = context.state.getHeight() * 42 / 2f;
			/*
			 * Pull the camera back when it drifts past the edges of the level.
			 */
			float forceX = 0;
			float forceY = 0;
			// Past an edge, half the overshoot is added to momentum as a pull back. Example: half
			// width 210 and x = 250 give forceX = -20.
			if (position.x > half_width) {
				float diff = position.x - half_width;
				forceX = -diff / 2;
			} else if (position.x < -half_width) {
				float diff = position.x + half_width;
				forceX = -diff / 2;
			}
			float top_wall = -half_height;
			/*
			 * Allow some extra camera space for the tutorial panel.
			 */
			if (context.state.tutorial != null) {
				top_wall -= (context.state.tutorial.getPanelWidth() + context.state.tutorial.getGridSize());
			}
			if (position.y > half_height) {
				float diff = position.y - half_height;
				forceY = -diff / 2;
			} else if (position.y < top_wall) {
				// The pull below top_wall is still measured from -half_height.
				float diff = position.y + half_height;
				forceY = -diff / 2;
			}
			
			momentum = momentum.add(forceX, forceY);			
			

			position = position.add(momentum.times(delta));
		}		
		if (!momentum.isZero() && !restricted) {
			// Each update removes delta * 3.5 of the momentum, 35% at delta 0.1; once both axes
			// fall below 1 it snaps to zero.
			momentum = momentum.sub(momentum.times(delta * 3.5f));
			if (Math.abs(momentum.x) < 1 && Math.abs(momentum.y) < 1) {
				momentum = Vec2.zero();
			}
		}
	}
	
	@Override
	public String toString() {
		return super.toString() + " Momentum: " + momentum;
	}

}
