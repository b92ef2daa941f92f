package app.creature;

import effects.Critter;
import effects.Smoke;
import app.screen.Log;
import util.RandomUtil;
import com.badlogic.gdx.math.MathUtils;

/**
 * Spawns {@link Critter}s (rats, cockroaches and turtles) at a random wall
 * of the level, with four puffs of {@link Smoke} at the entry point.
 *
 * <p>{@link #maybeSpawn(Level, float)} is the per-tick entry and rolls
 * against {@code 0.017f * difficulty}.</p>
 */
public class CreatureSpawner
{

    /**
     * Pick a critter species: turtles 2% of the time, or on half of the
     * remaining rolls while {@link GameScreen#isTuesday} is set; otherwise
     * cockroaches or rats with equal odds.
     */
    public static Critter.Kind randomKind()
    {
        float r = RandomUtil.nextFloat();
        // With rolls uniform in [0, 1), turtles come out 2% of the time normally. With isTuesday
        // set it is about 0.02 + 0.98 * 0.5 = 51%. The second roll is drawn only when r <= 0.98.
        if (r > 0.98f
            || (GameScreen.isTuesday && RandomUtil.nextFloat() > 0.5f))
        {
            return Critter.Kind.TURTLE;
        }
        else
        {
            // A fresh third roll, independent of r, splits the rest evenly between cockroaches and
            // rats.
            return RandomUtil.nextFloat() > 0.5f ? Critter.Kind.COCKROACH : Critter.Kind.RAT;
        }
    }

    /**
     * @see #spawn(Level, Critter.Kind)
     */

    public static void spawnRandom(Level level)
    {
        spawn(level, randomKind());
    }

    // Puts a critter of the given kind at a random wall
    public static void spawn(Level level, Critter.Kind type)
    {
        Level2 spawnGrid = level.grid;

        // Determine wall spawn
        int wall = (int) (RandomUtil.nextFloat() * 4);
        // Tiles are 42 units wide. The defaults put the spawn 0.8 tile in from the left wall (case
        // 1) or the bottom wall (case 2).
        float startX = 0.8f * 42;
        float startY = 0.8f * 42;
        float angle;
        switch (wall)
        {
        case 0:
            startY = (spawnGrid.height - 0.8f) * 42;
            // Positions along a wall span tiles 1 to width - 1, keeping clear of corners. Width 10
            // gives x in [42, 378).
            startX = (RandomUtil.nextFloat() * (spawnGrid.width - 2) + 1) * 42;
            // Each angle points from its wall toward the interior.
            angle = -MathUtils.HALF_PI;
            break;
        case 1:
            startY = (RandomUtil.nextFloat() * (spawnGrid.height - 2) + 1) * 42;
            angle = 0;
            break;
        case 2:
            startX = (RandomUtil.nextFloat() * (spawnGrid.width - 2) + 1) * 42;
            angle = MathUtils.HALF_PI;
            break;
        case 3:
            startX = (spawnGrid.width - 0.8f) * 42;
            startY = (RandomUtil.nextFloat() * (spawnGrid.height - 2) + 1) * 42;
            angle = MathUtils.PI;
            break;
        // Reached only if the roll yields 4 or more; logs and falls back to the top wall.
        default:
            startY = (spawnGrid.height - 0.8f) * 42;
            startX = (RandomUtil.nextFloat() * (spawnGrid.width - 2) + 1) * 42;
            Log.infoTagged("Level", "error determining wall for spawnCreature");
            angle = -MathUtils.HALF_PI;
        }
        Critter d = new Critter(type, startX, startY, angle, level);
        level.addEffect(d, false);

        // All four puffs start at the same point as the critter.
        for (int i = 0; i < 4; i++)
        {
            level.addEffect(
                new Smoke(startX, startY, 0.5f,
                    level.levelState.getAtlas()), true
            );
        }
    }

    /**
     * Spawns a random critter with a chance of {@code 0.017f * difficulty}.
     * @see #spawnRandom(Level)
     */
    public static void maybeSpawn(Level level, float difficulty)
    {
        // Difficulty 1 gives a 1.7% chance per call; difficulty of about 58.8 or more spawns on
        // every call.
        if (RandomUtil.nextFloat() < difficulty * 0.017f)
        {
            spawnRandom(level);
        }
    }
}
