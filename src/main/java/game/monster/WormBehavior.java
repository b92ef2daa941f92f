package game.monster;

/**
 * The body of a worm, what the witch's spell turns an enemy into.
 */
public class WormBehavior extends SpriteBehavior {

	@Override
	public CreatureType getMonsterType() {
		return CreatureType.WORM;
	}
}
