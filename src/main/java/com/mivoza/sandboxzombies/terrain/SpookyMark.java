/*
 * Draws fifteen bone shards spaced evenly on a circle of `RADIUS` around the tile center, with the
 * whole ring turning slowly. `simulate` advances the shared angle, and `draw` recomputes each
 * shard's position from it. Shard sprites and sizes are picked at random once, at construction.
 */
package com.mivoza.sandboxzombies.terrain;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.Level;

public class SpookyMark extends Terrain {
    private static final int BONE_COUNT = 15;
    private final Textured[] bones;

    public static final float RADIUS = 126;

    private float angle;
    private static final float ROT_SPEED = 0.3f;

    public SpookyMark(int gridX, int gridY, Level level) {
        super(gridX, gridY, Palpability.GROUND, TerrainType.SPOOKY_MARK, level);
        bones = new Textured[BONE_COUNT];
        for(int i = 0; i < BONE_COUNT; i++){
            // Each bone gets a random shard sprite, with width and height each between 2 and 8.
            bones[i] = new Textured(null, Atlas.BONE_SHARDS[(int)(E_Math.randPos()*Atlas.BONE_SHARDS.length)], 2+E_Math.randPos()*6, 2+E_Math.randPos()*6);
        }
    }

    @Override
    public void draw(SpriteBatch batch){
        super.draw(batch);
        for(int i = 0; i < BONE_COUNT; i++){
            // Bones sit TAU/15 apart, offset by the turning angle; bone 5 is a third of a turn
            // ahead of bone 0.
            float boneAngle = angle + (E_Math.TAU * i/(float)BONE_COUNT);
            bones[i].setPos(new E_Vector(E_Math.cos(boneAngle) * RADIUS, E_Math.sin(boneAngle) * RADIUS).sum(center));
            // All bones share one rotation, so the shards turn together.
            bones[i].setRot(angle);
            bones[i].draw(batch);
        }
    }

    @Override
    public void simulate(float dt){
        super.simulate(dt);
        angle += ROT_SPEED*dt;
        // Wraps the angle so it does not grow without bound.
        if(angle > E_Math.TAU){
            angle -= E_Math.TAU;
        }
    }


}
