package scrolling;

/**
 * A one-axis fling scroller. The offset moves against scrollBy's distance while dragging, then glides on with the
 * velocity of the drag, slowed by drag, and is pulled back into [min, max(max, contentHeight)] at speed.
 */
public class ScrollState {
	public float drag = 3.5f;
	public float speed = 10f;
	public float contentHeight;
	public float offset;
	public float velocity;
	public float min;
	public float max;
	public boolean dragging;
	private float moved;

	public ScrollState() {
	}

	public ScrollState(float drag, float speed, float contentHeight, float offset, float velocity) {
		this.drag = drag;
		this.speed = speed;
		this.contentHeight = contentHeight;
		this.offset = offset;
		this.velocity = velocity;
	}

	public void scrollBy(float distance) {
		offset -= distance;
		moved -= distance;
		dragging = true;
	}

	public void update(float delta) {
		if (dragging) {
			if (delta > 0)
				velocity = moved / delta;
		} else {
			offset += velocity * delta;
			velocity -= velocity * Math.min(1f, drag * delta);
			float top = Math.max(max, contentHeight);
			float pull = Math.min(1f, speed * delta);
			if (offset < min)
				offset += (min - offset) * pull;
			else if (offset > top)
				offset -= (offset - top) * pull;
		}
		moved = 0;
	}
}
