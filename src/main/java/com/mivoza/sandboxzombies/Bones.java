/*
 * Spawns a burst of bone shards at a point, scatters them, lets them lie, pulls them back and then
 * asks the level to revive a skeleton there. simulate drives one timer through fixed phases: a
 * toss until 0.25 s, a single rest snapshot, a wait, then an eased recall until the timer passes 5
 * s. At that point formSkeleton runs once and isDisabled turns true. Each BoneShard keeps its own
 * origin, rest point and pose, and draw renders the shards wherever the phases left them.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;

import java.util.ArrayList;

public class Bones implements VisualEffect {
    private static final float RECALL_DURATION = 2;
    private static final float TOSS_DURATION = .25f;
    private static final float WAIT_DURATION = 3;

    private float time;
    private boolean skeleFormed = false;
    private boolean rest = false;

    private final float posX;
    private final float posY;

    private final Level level;

    private final ArrayList<BoneShard> shards;

    public Bones(float posX, float posY, Level level){
        this.posX = posX;
        this.posY = posY;

        this.level = level;

        shards = new ArrayList<>();

        // Sets the shard count: if randPos returns 0.5, then 2.5 truncates to 2 and seven shards
        // are made.
        final int t = (int) (E_Math.randPos() * 5) + 5;

        for (int i = 0; i < t; i++) {
            shards.add(new BoneShard(posX, posY));
        }
    }

    @Override
    public void simulate(float dt) {
        // Once the timer passes recall plus wait (5 s) it stops advancing, so this branch repeats
        // every frame; skeleFormed limits the revive to one call.
        if (time > RECALL_DURATION + WAIT_DURATION){
            formSkeleton();
        } else {
            if (time < TOSS_DURATION) {
                int l = shards.size();
                for (int i = 0; i < l; i++)
                    shards.get(i).toss(dt);
            } else if (!rest) {
                int l = shards.size();
                for (int i = 0; i < l; i++)
                    shards.get(i).rest();
                rest = true;
            } else if (time > TOSS_DURATION + WAIT_DURATION) {
                int l = shards.size();
                for (int i = 0; i < l; i++)
                    shards.get(i).recall((time - (TOSS_DURATION + WAIT_DURATION)) / RECALL_DURATION);
            }

            time += dt;
        }
    }

    private void formSkeleton() {
        if (!skeleFormed){
            level.reviveSkeleton(posX, posY);
            skeleFormed = true;
        }
    }

    @Override
    public boolean isDisabled() {
        return skeleFormed;
    }

    @Override
    public void draw(SpriteBatch batch) {
        for (BoneShard shard : shards) shard.render(batch);
    }

    /**
     * This class is non-static, so inside it posX and posY refer to the shard's own fields, not
     * the outer ones.
     */
    private class BoneShard {
        private static final float MAX_SPEED = 150;
        private static final float MIN_SPEED = 50;
        private static final float ROT_SPEED_MAX = .5f;
        private static final float ROT_SPEED_MIN = .01f;

        public float restPointX;
        public float restPointY;
        public float posX;
        public float posY;
        public final float originX;
        public final float originY;
        public float rot;
        public final float dir;

        public final Textured img;

        public final float speed;
        public final float rotSpeed;

        public BoneShard(float posX, float posY){
            this.posX = posX;
            this.posY = posY;
            originX = posX;
            originY = posY;

            rot = E_Math.randPos() * (float) Math.PI * 2;
            dir = E_Math.randPos() * (float) Math.PI * 2;

            // Picks a random bone sprite, with width and height each set to 6 times randPos plus
            // 2.
            img = new Textured(null,
                    Atlas.BONE_SHARDS[(int) (E_Math.randPos() * Atlas.BONE_SHARDS.length)],
                    E_Math.randPos() * 6 + 2,
                    E_Math.randPos() * 6 + 2);

            speed = E_Math.randPos() * (MAX_SPEED - MIN_SPEED) + MIN_SPEED;
            rotSpeed = E_Math.randPos() * (ROT_SPEED_MAX - ROT_SPEED_MIN) + ROT_SPEED_MIN;
        }

        /**
         * Moves along the fixed random heading at speed units per second and spins at rotSpeed.
         */
        public void toss(float dt){
            E_Vector v = E_Vector.unit(dir).scale(speed * dt);
            posX += v.x;
            posY += v.y;

            rot += rotSpeed * dt;
        }

        public void recall(float percent){
            // A weight of 0 leaves the shard at its rest point and a weight of 1 puts it back on
            // the origin; the tossed rotation is left as it is.
            float easeIn = E_Math.easeIn(3, percent);

            posX = restPointX + (originX - restPointX) * easeIn;
            posY = restPointY + (originY - restPointY) * easeIn;
        }

        public void rest(){
            restPointX = posX;
            restPointY = posY;
        }

        public void render(SpriteBatch batch){
            img.setPos(posX, posY);
            img.setRot(rot);
            img.draw(batch);
        }
    }
}
