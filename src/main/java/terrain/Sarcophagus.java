/*
 * A sarcophagus whose lid slides open while an entity of the ZOMBIE alliance is within 94.5 of its
 * centre, and once fully open releases a mummy onto a free neighbouring tile. openAmount grows
 * with elapsed time up to OPEN_ANGLE and drives the lid position through setLidAngle. Reaching the
 * cap calls spawnMummy, which starts a 0.3 second spawning phase in which onTick closes the lid
 * and then resets openAmount. With no zombie near for 0.5 seconds the lid closes gradually, and
 * particles appear every 0.4 seconds while it is partly open.
 */
package terrain;

import app.creature.Alliance;
import app.creature.StateContext;
import app.screen.Group;
import app.screen.Pane;
import app.screen.Sized;
import engine.entity.Creature;
import util.MathUtil;
import geom.Position;
import util.RandomUtil;
import geom.Vec2;
import effects.Particle;
import game.monster.CreatureType;

import java.util.ArrayList;
import java.util.List;

public class Sarcophagus extends Terrain {
	Pane<Object> lidLeft;
	Pane<Object> lidRight;
	private float spawnTimer = 0.0f;
	private float openAmount = 0.0f;
	private float quietTime = 0.0f;
	private float particleTimer = 0.0f;

	private static final float SPAWN_DELAY = 0.3f;
	private boolean	spawning = false;

	public Sarcophagus(int tileX, int tileY, StateContext context) {
		super(tileX, tileY, Terrain.Height.SHORT, TerrainType.SARCOPHAGUS, context);
		setLidAngle(0);
	}

	private void animateOpen(float amount) {
		// Negative amounts close the lid; the clamp keeps openAmount between 0 and OPEN_ANGLE, and
		// reaching OPEN_ANGLE triggers the spawn. For example, 1.25 gives a lid fraction of 0.5.
		openAmount = MathUtil.clamp(openAmount + amount, OPEN_ANGLE, 0);
		setLidAngle(openAmount / OPEN_ANGLE);
		if (openAmount == OPEN_ANGLE)
			spawnMummy();
	}
	private final static float OPEN_ANGLE = 2.5f;

	
	// Maps a direction index (0..7) to the coordinates of the neighbouring tile
	private int[] spawnOffset(int index) {
		int tx = tileX, ty = tileY;

		// Left & Right
		if (index >= 3 && index <= 5)
			tx--;
		else if (index <= 1 || index == 7)
			tx++;
	
		// Up & Down
		if (index >= 1 && index <= 3)
			ty--;
		else if (index >= 5)
			ty++;
		
		// Traced: 0 is (x+1, y), 2 is (x, y-1), 4 is (x-1, y), 6 is (x, y+1), and the odd indices
		// are the diagonals between them, e.g. 3 is (x-1, y-1).
		return new int[]{ tx, ty };
	}
	private boolean isClearAt(int direction) {
		int[] pos = spawnOffset(direction);
		Terrain tile = level.getTile(pos[0], pos[1]);
		// A position with no tile counts as clear; otherwise only AURA or GROUND tiles leave room
		// for a unit.
		if (tile == null)
			return true;
		Height of = tile.height;
		return of == Height.AURA || of == Height.GROUND;
	}

	private void spawnMummy() {
		// The spawning phase starts even when no tile is free, so the lid still closes and any
		// reopening starts from zero.
		spawning = true;
		spawnTimer = SPAWN_DELAY;
		
		List<Integer> freeIndices = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			if (isClearAt(i)) freeIndices.add(i);
		}
		if (freeIndices.isEmpty())
			return;

		// With 3 free directions, a draw of 0.7 gives index 2, the third free direction.
		int[] pos = spawnOffset(freeIndices.get((int)(freeIndices.size() * RandomUtil.nextFloat())));
		
		// Tile centre in pixels for 42-pixel tiles; tile 3 gives 3.5 * 42 = 147.
		float x = (pos[0] + 0.5f) * 42.0f;
		float y = (pos[1] + 0.5f) * 42.0f;
		Creature mummy = new Creature(CreatureType.MUMMY, new ArrayList<>(), new Position<>(x, y), null, context);
		// Particles appear only if the level accepted the unit: 12 at the sarcophagus and 12 at
		// the mummy.
		if (level.spawnUnit(mummy)) {
			for (int i = 0; i < 12; i++) {
				level.addEffect(new Particle(getX(), getY(), context.getAtlas()), true);
				level.addEffect(new Particle(x, y, context.getAtlas()), true);
			}
		}
	}
	
	private void setLidAngle(float amount) {
		amount = MathUtil.clamp(amount, 1.0f, 0.0f);
		// Fraction 0 puts the lids at -7 and 3, matching createSprite; fraction 1 moves them out
		// to -14 and 11.
		lidLeft.setPosition(new Vec2<Object>(-7.0f + -7.0f * amount + getX(), getY()));
		lidRight.setPosition(new Vec2<Object>(3.0f + 8.0f * amount + getX(), getY()));
	}
	@Override
	protected Sized<Object> createSprite() {
		Group<Object> group = new Group<Object>();
		group.addChild(new Pane<Object>(context.getTexture("terrain/sarcophagus/open")));
		lidLeft = new Pane<Object>(context.getTexture("terrain/sarcophagus/lid_left"));
		lidRight = new Pane<Object>(context.getTexture("terrain/sarcophagus/lid_right"));
		group.addChild(lidLeft);
		group.addChild(lidRight);

		lidLeft.setPosition(new Vec2<Object>(-7.0f, 0f));
		lidRight.setPosition(new Vec2<Object>(3.0f, 0f));
		
		return group;
	}
	@Override
	public void onTick(float timePassed, boolean halted) {
		if (halted) return;

		if (spawning) {
			spawnTimer -= timePassed;
			if (spawnTimer <= 0.0f) {
				spawning = false;
				openAmount = 0.0f;
			}
			// spawnTimer / SPAWN_DELAY falls from 1 to 0, closing the lid over the phase, and the
			// return blocks any reopening meanwhile.
			setLidAngle(spawnTimer / SPAWN_DELAY);
			return;
		}
		
		if (level.entities.hasNear(getCenter(), 94.5f, Alliance.ZOMBIE)) {
			quietTime = 0.0f;
			animateOpen(timePassed);
		}
		else if ((quietTime += timePassed) >= 0.5f) {
			if (openAmount > 0) {
				animateOpen(-timePassed);
			}
		}
		if (openAmount > 0.0f) {
			particleTimer += timePassed;
			// Subtracting rather than zeroing keeps the 0.4 second rhythm when a tick overshoots.
			if (particleTimer > 0.4f) {
				particleTimer -= 0.4f;
				level.addEffect(new Particle(getX(), getY(), context.getAtlas()), true);
			}
		}
	}
}
