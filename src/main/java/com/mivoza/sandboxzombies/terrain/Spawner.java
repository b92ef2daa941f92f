/*
 * Runs a powered spawner tile that keeps one unit ready but invisible and fades it in over
 * `spawnerCooldown` seconds before handing it to the level. `simulate` calls `checkSpawning`,
 * which sets `spawning` from `spawnErrorColor` and tints the ring. `simulate` then advances the
 * cooldown only while `spawning` holds. Each `spawn` creates the next unit through `prepSpawn`.
 * `freeSlot` and `fillSlot` let outside code adjust the live count. `draw` shows the cooldown, cap
 * and live count as two-digit numbers.
 */
package com.mivoza.sandboxzombies.terrain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.Mobile;
import com.mivoza.sandboxzombies.SpawnData;
import com.mivoza.sandboxzombies.units.Unit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class Spawner extends BasicPowerUser {
    /**
     * Seconds the ring stays green after a spawn.
     */
    private static final float GREEN_DURATION = 1f;
    private static final float MAX_ROT_SPEED = 12f;
    /**
     * Seconds that must pass after the last `step` before spawning may resume; `timeSinceLastStep`
     * starts at this value so a new spawner is not held orange.
     */
    private static final float TIME_TO_ENABLE = 0.1f;

    /**
     * Ring tints chosen by `checkSpawning`: black when off, red at a unit cap, orange just after a
     * step, green just after a spawn, blue while spawning.
     */
    private static final Color RED = new Color(0.57f, 0.1f, 0.1f, 0.5f);
    private static final Color BLUE = new Color(0.34f, 0.71f, 1f, 0.5f);
    private static final Color ORANGE = new Color(1f, 0.54f, 0f, 0.5f);
    private static final Color GREEN = new Color(0f, 1f, 0f, 0.5f);
    private static final Color BLACK = new Color(0.1f, 0.1f, 0.1f, 0.5f);

    /**
     * Can dip below zero within one frame; that overshoot is carried into the next cooldown by
     * `prepSpawn`.
     */
    private float coolDownLeft;
    private float greenCooldown;

    protected Textured ring;
    /**
     * The next unit, created ahead of time and drawn here at zero alpha until `spawn` passes it to
     * the level.
     */
    protected Unit spawnee;
    protected boolean spawning;

    /**
     * Live slot count: raised by `spawn` and `fillSlot`, lowered by `freeSlot`, checked against
     * `spawnerMaxUnits`.
     */
    private int unitsSpawned = 0;
    private float timeSinceLastStep = TIME_TO_ENABLE;

    protected final SpawnData spawnData;

    //These are cached to reduce computation
    private final int timerDigit1;
    private final int timerDigit2;
    private final int maxUnitsDigit1;
    private final int maxUnitsDigit2;
    private final E_Vector timerDigit1Loc;
    private final E_Vector timerDigit2Loc;
    private final E_Vector spawnedCountDigit1Loc;
    private final E_Vector spawnedCountDigit2Loc;
    private final E_Vector maxUnitsDigit1Loc;
    private final E_Vector maxUnitsDigit2Loc;
    private final Color timerColor;

    public Spawner(int gridX, int gridY, SpawnData spawnData, Level level) {
        super(gridX, gridY, Terrain.Palpability.GROUND, TerrainType.SPAWNER, level);
        this.spawnData = spawnData;

        // Split into tens and units for the digit sprites, e.g. a cooldown of 25 gives 2 and 5.
        timerDigit1 = spawnData.spawnerCooldown / 10;
        timerDigit2 = spawnData.spawnerCooldown % 10;
        maxUnitsDigit1 = spawnData.spawnerMaxUnits / 10;
        maxUnitsDigit2 = spawnData.spawnerMaxUnits % 10;

        timerDigit1Loc = center.sum(Atlas.TIMER_LOC_1);
        timerDigit2Loc = center.sum(Atlas.TIMER_LOC_2);
        spawnedCountDigit1Loc = center.sum(Atlas.SPAWNED_LOC_1);
        spawnedCountDigit2Loc = center.sum(Atlas.SPAWNED_LOC_2);
        maxUnitsDigit1Loc = center.sum(Atlas.MAX_UNITS_LOC_1);
        maxUnitsDigit2Loc = center.sum(Atlas.MAX_UNITS_LOC_2);
        // Red share is cooldown/90 and green the rest, e.g. a cooldown of 9 gives (0.1, 0.9, 0).
        timerColor = new Color((float)spawnData.spawnerCooldown / 90f, 1f - ((float)spawnData.spawnerCooldown / 90f), 0f, 1f);


        // Creates a spawnee up front, because `simulate` and `renderSpawnee` use it without a null
        // check.
        prepSpawn(0);
    }

    /**
     * Same setup for subclasses with their own terrain type, except that the timer color's red and
     * green shares are swapped.
     */
    public Spawner(int gridX, int gridY, SpawnData spawnData, TerrainType terrainType, Level level){
        super(gridX, gridY, Palpability.GROUND, terrainType, level);
        this.spawnData = spawnData;

        timerDigit1 = spawnData.spawnerCooldown / 10;
        timerDigit2 = spawnData.spawnerCooldown % 10;
        maxUnitsDigit1 = spawnData.spawnerMaxUnits / 10;
        maxUnitsDigit2 = spawnData.spawnerMaxUnits % 10;

        timerDigit1Loc = center.sum(Atlas.TIMER_LOC_1);
        timerDigit2Loc = center.sum(Atlas.TIMER_LOC_2);
        spawnedCountDigit1Loc = center.sum(Atlas.SPAWNED_LOC_1);
        spawnedCountDigit2Loc = center.sum(Atlas.SPAWNED_LOC_2);
        maxUnitsDigit1Loc = center.sum(Atlas.MAX_UNITS_LOC_1);
        maxUnitsDigit2Loc = center.sum(Atlas.MAX_UNITS_LOC_2);
        timerColor = new Color(1f - ((float)spawnData.spawnerCooldown / 90f), (float)spawnData.spawnerCooldown / 90f, 0f, 1f);

        prepSpawn(0);
    }

    @Override
    protected void extraSave(BufferedOutputStream out) throws IOException { }

    @Override
    protected void extraLoad(BufferedInputStream in) throws IOException { }

    @Override
    protected StandardRenderable doSetDrawable() {
        // Tile sprite plus ring overlay, both 42 by 42; `ring` is kept so `checkSpawning` can
        // retint it.
        TexturedGroup group = new TexturedGroup();
        group.add(new Textured(null, Atlas.getRectangle(terrainType), 42f, 42f));

        ring = new Textured(null, Atlas.RING_RECT, 42f, 42f);
        group.add(ring);
        return group;
    }

    /**
     * Places the unit at the tile center ((gridX + 0.5) * 42) with a random heading. A 0.02 s
     * overshoot on a 5 s cooldown leaves 4.98 s.
     */
    private void prepSpawn(float excessTime){
        spawnee = Unit.createUnit(spawnData.unitType, (gridX+0.5f) * 42f, (gridY+0.5f) * 42f,
                E_Math.TAU * E_Math.randPos(), spawnData, this, level);
        spawnee.drawable.setAlpha(0);
        coolDownLeft = spawnData.spawnerCooldown - excessTime;
    }

    /**
     * `checkSpawning` runs before `greenCooldown` is set, so the ring turns green only on the next
     * `simulate`.
     */
    private void spawn(float excessTime){
        spawnee.drawable.setAlpha(1);
        level.spawnUnit(spawnee);
        unitsSpawned++;
        checkSpawning();
        prepSpawn(excessTime);
        greenCooldown = GREEN_DURATION;
    }

    @Override
    public void simulate(float dt) {
        super.simulate(dt);

        // Refreshes `spawning` before the cooldown logic below reads it.
        checkSpawning();
        // The counter stops once past the limit, since only the comparison against
        // `TIME_TO_ENABLE` matters.
        if(timeSinceLastStep <= TIME_TO_ENABLE){
            timeSinceLastStep += dt;
        }

        if(unitsSpawned < spawnData.spawnerMaxUnits) {
            if (spawning) {
                coolDownLeft -= dt;
                // Spin slows from full `MAX_ROT_SPEED` to zero as the cooldown runs out; `max(0,
                // …)` keeps an overshooting last frame from spinning backwards.
                spawnee.rot += MAX_ROT_SPEED * Math.max(0, (coolDownLeft/spawnData.spawnerCooldown)) * dt;

                if (coolDownLeft <= 0) {
                    spawn(-coolDownLeft);
                    spawnee.drawable.setAlpha(0);
                } else {
                    // Fades in linearly: with a 4 s cooldown and 1 s left, alpha is 0.75.
                    spawnee.drawable.setAlpha(1-(coolDownLeft/spawnData.spawnerCooldown));
                }
            } else {
                // While blocked, the countdown pauses without resetting and the unit idles at a
                // tenth of the spin speed.
                spawnee.rot += (MAX_ROT_SPEED/10) * dt;
            }
        }
        else{
            // At the cap, the cooldown is held full, so a freed slot starts a whole new countdown.
            coolDownLeft = spawnData.spawnerCooldown;
        }

        if(greenCooldown > 0){
            greenCooldown -= dt;
        }
    }

    @Override
    public void draw(SpriteBatch batch){
        super.draw(batch);
        renderSpawnee(batch);

        Textured[] numbers = AssetLoader.numbers;

        // Goes from 0 (green) with none spawned to 1 (red) at the cap, e.g. 3 of 6 gives (0.5,
        // 0.5, 0).
        float unitCountIntensity = (float)unitsSpawned/(float)spawnData.spawnerMaxUnits;
        Color unitCountColor = new Color(unitCountIntensity, 1f - (unitCountIntensity),0f, 1f);

        // Digit sprites are shared by value, so position and color are set right before each draw;
        // both digits of 11 reuse one sprite.
        numbers[timerDigit1].setPos(timerDigit1Loc);
        numbers[timerDigit1].setColor(timerColor);
        numbers[timerDigit1].draw(batch);

        numbers[timerDigit2].setPos(timerDigit2Loc);
        numbers[timerDigit2].setColor(timerColor);
        numbers[timerDigit2].draw(batch);


        numbers[maxUnitsDigit1].setPos(maxUnitsDigit1Loc);
        numbers[maxUnitsDigit1].setColor(unitCountColor);
        numbers[maxUnitsDigit1].draw(batch);

        numbers[maxUnitsDigit2].setPos(maxUnitsDigit2Loc);
        numbers[maxUnitsDigit2].setColor(unitCountColor);
        numbers[maxUnitsDigit2].draw(batch);


        // Drawn as two digits, so 7 shows as 0 and 7.
        numbers[unitsSpawned/10].setPos(spawnedCountDigit1Loc);
        numbers[unitsSpawned/10].setColor(unitCountColor);
        numbers[unitsSpawned/10].draw(batch);

        numbers[unitsSpawned%10].setPos(spawnedCountDigit2Loc);
        numbers[unitsSpawned%10].setColor(unitCountColor);
        numbers[unitsSpawned%10].draw(batch);
    }

    @Override
    public void step(Mobile mob){
        // Any mobile stepping here blocks spawning (orange) until `TIME_TO_ENABLE` passes with no
        // further step.
        timeSinceLastStep = 0;
    }

    protected void renderSpawnee(SpriteBatch batch) {
        if(on) {
            spawnee.draw(batch);
        }
    }

    /**
     * An underflow is logged and the count stays at 0; the state is rechecked either way.
     */
    public void freeSlot(){
        if(unitsSpawned == 0){
            Logger.e("Spawner", "Tried to free slot when no slots are full!");
        }
        else {
            unitsSpawned--;
        }
        checkSpawning();
    }

    /**
     * Counts an extra slot with no cap check; `checkSpawning` then turns red if the cap is
     * reached.
     */
    public void fillSlot(){
        unitsSpawned++;
        checkSpawning();
    }

    private void checkSpawning(){
        Color errorColor = spawnErrorColor();
        spawning = errorColor == null;

        Textured ring = this.ring;
        // Green overrides every other tint, so spawning the last unit up to the cap shows green
        // for a second before red.
        if(greenCooldown > 0){
            errorColor = GREEN;
        }
        else if(spawning){
            errorColor = BLUE;
        }
        ring.setColor(errorColor);
    }

    // Returns null when the spawner is free to spawn
    protected Color spawnErrorColor(){
        // The first match wins: off, then the spawner's own cap or the level-wide unit cap, then a
        // recent step.
        if(!on){
            return BLACK;
        }
        else if(unitsSpawned >= spawnData.spawnerMaxUnits || level.getUnitCount() >= level.maxUnits){
            return RED;
        }
        else if(timeSinceLastStep < TIME_TO_ENABLE){
            return ORANGE;
        }
        else{
            return null;
        }

    }

}
