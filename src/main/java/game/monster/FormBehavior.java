package game.monster;

/**
 * The body of the forms drawn as one sprite with no behaviour of their own (demon, witch).
 */
public class FormBehavior extends SpriteBehavior {

	private final CreatureType form;

	public FormBehavior(CreatureType form) {
		this.form = form;
	}

	@Override
	public CreatureType getMonsterType() {
		return form;
	}
}
