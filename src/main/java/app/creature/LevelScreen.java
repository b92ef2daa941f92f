package app.creature;

/**
 * A level context whose body is a momentum-based camera.
 */
public abstract class LevelScreen extends TypedContext<MomentumBody>{

	public SpanData camera;

	public LevelScreen(GameScreen screen, Level level, MomentumBody entity, SpanData camera) {
		super(screen, level, entity);
		this.camera = camera;
	}
	
	/**
	 * Lets the owner tell when this screen has finished.
	 */
	public abstract boolean isDone();

}
