package game.monster;

/**
 * The body of the human-like forms (survivors, ninja, soldier, the four teams, angel and priests); team members wear
 * their team's shirt.
 */
public class HumanBehavior extends HumanoidBehavior {

	private final CreatureType form;

	public HumanBehavior(CreatureType form) {
		this.form = form;
	}

	@Override
	public CreatureType getMonsterType() {
		return form;
	}

	@Override
	protected int pickBodyType() {
		// The four team forms get body types 11 to 14, their team shirts. Every other form uses
		// the humanoid pick.
		switch (form) {
			case YELLOW_TEAM: return 11;
			case GREEN_TEAM: return 12;
			case BLUE_TEAM: return 13;
			case RED_TEAM: return 14;
			default: return super.pickBodyType();
		}
	}
}
