/*
 * Tile that wakes when level.existsHostileWithin reports a hostile for the ZOMBIE alliance near
 * its center. disturbTimer climbs while one is within DISTURB_RADIUS and drains after 0.7 seconds
 * without one, and the two lid covers slide apart in step with it. At DISTURB_TIME, open() spawns
 * a Mummy on a random free neighbouring cell. The lid then closes over CLOSING_TIME before the
 * cycle can restart. setOpen moves the covers built in doSetDrawable, so that must run before
 * simulate.
 */
package com.mivoza.sandboxzombies.terrain;

import com.badlogic.gdx.math.MathUtils;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.StandardRenderable;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedGroup;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.SarcophagusParticle;
import com.mivoza.sandboxzombies.UnitType;
import com.mivoza.sandboxzombies.units.Mummy;
import com.mivoza.sandboxzombies.units.Unit;

import java.util.ArrayList;

public class Sarcophagus extends Terrain {

    public static final float DISTURB_RADIUS = 73.5f;

    private static final float DISTURB_TIME = 3.0f;
    private float disturbTimer = 0;

    private static final float WAIT_TIME = 0.7f;
    private float waitTimer = 0;

    private static final float CLOSING_TIME = 0.3f;
    private float closingTimer = 0;
    private boolean closing = false;

    private static final float RIGHT_START = 3;
    private static final float RIGHT_EXTRA = 8;
    Textured rightCover;

    private static final float LEFT_START = -7;
    private static final float LEFT_EXTRA = -7;
    Textured leftCover;

    private static final float PARTCILE_TIME = 0.4f;
    private float particleTimer = 0;

    public Sarcophagus(int x, int y, Level level) {
        super(x, y, Palpability.SHORT, TerrainType.SARCOPHAGUS, level);
    }

    @Override
    public void simulate(float dt) {
        // While closing, nearby units are ignored and no particles are made.
        if(closing) {
            closingTimer -= dt;
            if(closingTimer <= 0) {
                closing = false;
                // Resetting here means the next spawn needs a full DISTURB_TIME of presence again.
                disturbTimer = 0;
            }
            // closingTimer falls from 0.3 to 0, so the covers slide from fully open back to shut;
            // a negative final value is clamped by setOpen.
            setOpen(closingTimer / CLOSING_TIME);
        } else {
            if(level.existsHostileWithin(center, DISTURB_RADIUS, Alliance.ZOMBIE)) {
                // Any presence resets the wait, so draining resumes only after a full WAIT_TIME of
                // absence.
                waitTimer = 0;
                changeTimer(dt);
            } else {
                waitTimer += dt;
                // Example: a unit leaves when disturbTimer is 2.0; nothing changes for 0.7 s, then
                // the timer drains one-for-one and reaches 0 after another 2 s.
                if(waitTimer >= WAIT_TIME && disturbTimer > 0) {
                    changeTimer(-dt);
                }
            }

            if(disturbTimer > 0) {
                particleTimer += dt;
                if(particleTimer > PARTCILE_TIME) {
                    particleTimer -= PARTCILE_TIME;
                    level.addVisualEffect(new SarcophagusParticle(center.x, center.y), true);
                }
            }
        }
    }

    private void changeTimer(float dt) {
        // Kept between 0 and DISTURB_TIME, so changeTimer(-dt) cannot push it below zero.
        disturbTimer = E_Math.clamp(disturbTimer + dt, DISTURB_TIME, 0);
        setOpen(disturbTimer / DISTURB_TIME);
        if(disturbTimer == DISTURB_TIME) {
            open();
        }
    }
    private void setOpen(float percent) {
        // Left cover x is center.x - 7 - 7 * percent and right cover x is center.x + 3 + 8 *
        // percent: at 0.5 they sit at -10.5 and +7 from center, at 1 at -14 and +11.
        percent = E_Math.clamp(percent, 1f, 0f);
        Logger.d("Sarcophagus", "setOpen " + percent);
        leftCover.setPos(new E_Vector(LEFT_START + percent * LEFT_EXTRA + center.x, center.y));
        rightCover.setPos(new E_Vector(RIGHT_START + RIGHT_EXTRA * percent + center.x, center.y));
    }

    private void open() {
        closing = true;
        // Set before spawning, so the lid closes even when no cell is free or the spawn fails.
        closingTimer = CLOSING_TIME;

        ArrayList<Integer> openSpots = new ArrayList<>();

        // Tries all eight cells around the tile.
        for(int spot = 0; spot < 8; spot ++) {
            if(checkSpot(spot)) {
                openSpots.add(spot);
            }
        }

        if(!openSpots.isEmpty()) {
            // Picks one free cell at random, using an index scaled by openSpots.size().
            int[] spot = getSpot(openSpots.get((int) (openSpots.size() * E_Math.randPos())));
            // Converts the grid cell to its world centre with 42-unit cells: cell (3, 5) gives
            // (147, 231).
            float px = (spot[0] + 0.5f) * 42f;
            float py = (spot[1] + 0.5f) * 42f;
            Mummy mummy = (Mummy) Unit.createUnit(UnitType.MUMMY, px, py, E_Math.randPos() * MathUtils.PI2, null, level);
            // A burst of 12 particles at the sarcophagus and 12 at the spawn point, only when the
            // level accepts the mummy.
            if(level.spawnUnit(mummy)) {
                for(int i = 0; i < 12; i ++) {
                    level.addVisualEffect(new SarcophagusParticle(center.x, center.y), true);
                    level.addVisualEffect(new SarcophagusParticle(px, py), true);
                }
            }
        }
    }

    /**
     * Maps an index to a neighbour offset: 0 is (+1, 0), 1 (+1, -1), 2 (0, -1), 3 (-1, -1), 4 (-1,
     * 0), 5 (-1, +1), 6 (0, +1), 7 (+1, +1).
     */
    private int[] getSpot(int i) {
        int x = 0;
        int y = 0;
        if(i <= 1 || i == 7) {
            x = 1;
        } else if(3 <= i && i <= 5) {
            x = -1;
        }

        if(1 <= i && i <= 3) {
            y = -1;
        } else if(5 <= i) {
            y = 1;
        }

        return new int[] {gridX + x, gridY + y};
    }

    private boolean checkSpot(int i) {
        int[] spot = getSpot(i);
        Terrain t = level.getTerrain(spot[0], spot[1]);
        // A cell counts as free when it is empty or holds only AURA or GROUND terrain.
        return t == null || t.palp == Palpability.AURA || t.palp == Palpability.GROUND;
    }



    @Override
    protected StandardRenderable doSetDrawable() {
        // The open coffin base is added first, so the covers draw on top of it.
        TexturedGroup group = new TexturedGroup();
        group.add(new Textured(null, Atlas.OPEN_SARCOPHAGUS_RECT, 27, 42));
        leftCover = new Textured(null, Atlas.SARCOPHAGUS_LEFT_COVER_RECT, 13, 42);
        rightCover = new Textured(null, Atlas.SARCOPHAGUS_RIGHT_COVER_RECT, 21, 42);

        group.add(leftCover);
        group.add(rightCover);

        // Starting cover positions; setOpen later places the covers relative to center.
        leftCover.setPos(new E_Vector(LEFT_START, 0));
        rightCover.setPos(new E_Vector(3, 0));

        return group;
    }
}
