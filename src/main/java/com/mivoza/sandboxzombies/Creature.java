/*
 * Animates a small critter that wanders with random jitter until it leaves the playable area. Each
 * simulate switches between two frames every 0.4 s, nudges the heading left or right and steps
 * forward. It deactivates the critter once it crosses a border half a cell inside the level edge.
 * draw shows whichever frame is current, and CreatureType supplies the per-type turning rate and
 * speed range.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Logger;
import com.mivoza.elliotutil.Textured;

public class Creature implements VisualEffect {
    private static final float IMG_DURATION = .4f;

    private boolean active = true;

    private float animation;
    private boolean firstImg;

    private final float speed;
    private final CreatureType creatureType;
    private E_Vector pos;
    private float rot;

    private final Level level;

    boolean wanderRight;
    final Textured img1;
    final Textured img2;

    public Creature(CreatureType creatureType, E_Vector pos, float rot, Level level){
        // Speed is drawn between the type's minimum and maximum; for a rat with randPos 0.5 it is
        // 84.
        speed = E_Math.randPos() * (creatureType.maxSpeed - creatureType.minSpeed) + creatureType.minSpeed;
        this.creatureType = creatureType;
        this.pos = pos.clone();
        this.rot = rot;
        this.level = level;

        switch (creatureType){
            case RAT:
                img1 = AssetLoader.rat1;
                img2 = AssetLoader.rat2;
                break;
            case COCKROACH:
                img1 = AssetLoader.cockroach1;
                img2 = AssetLoader.cockroach2;
                break;
            case TURTLE:
                img1 = AssetLoader.turtle1;
                img2 = AssetLoader.turtle2;
                break;
            // No current type reaches this case, but it is still needed so that the final image
            // fields are assigned on every path.
            default:
                Logger.e("Creature", "Creature type not recognized: " + creatureType);
                img1 = AssetLoader.rat1;
                img2 = AssetLoader.rat2;
                break;
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The frames are AssetLoader images that every creature of a type shares, so the pose is
        // set just before each draw.
        if (firstImg){
            img1.setRot(rot);
            img1.setPos(pos);
            img1.draw(batch);
        } else {
            img2.setRot(rot);
            img2.setPos(pos);
            img2.draw(batch);
        }
    }

    @Override
    public void simulate(float dt) {
        animation += dt;
        // Subtracting instead of zeroing keeps the leftover time, so frame swaps stay on a 0.4 s
        // rhythm.
        if (animation > IMG_DURATION){
            firstImg = !firstImg;
            animation -= IMG_DURATION;
        }

        final E_Vector unitDir = wanderPrep(dt);
        turnTowards(unitDir.angle(), dt);

        // 21 is half of the 42 units per cell that width and height are multiplied by; a level 10
        // wide culls beyond x 399.
        if (pos.x < 21f || pos.x > (level.width - .5f) * 42f
            || pos.y < 21f || pos.y > (level.height - .5f) * 42f){
            active = false;
        }
    }

    @Override
    public boolean isDisabled() {
        return !active;
    }

    protected E_Vector wanderPrep(float dt){
        // Flips the wander side whenever randPos exceeds 0.8; that side sets the sign of the
        // wobble below.
        if (E_Math.randPos() > .8f) wanderRight = !wanderRight;

        float wobble = .08f * E_Math.randPos();
        turnTowards(rot + wobble * (wanderRight?1:-1), dt);

        E_Vector unitDir = E_Vector.unit(rot);
        // Steps along the freshly turned heading; the unit vector is returned for the caller's
        // turn.
        E_Vector dir = unitDir.scaleResult(speed * dt);
        pos.add(dir);

        return unitDir;
    }

    public void turnTowards(float goal, float dt){
        rot = E_Math.turnTowards(goal, rot, creatureType.rotSpeed * dt);
    }

    public enum CreatureType{
        RAT(4, 42f, 126f),
        COCKROACH(7, 21f, 84f),
        TURTLE(.5f, 16.800001f, 33.600002f);

        final float rotSpeed;
        final float maxSpeed;
        final float minSpeed;

        /**
         * The arguments run rotSpeed, minimum, maximum, unlike the field order, so RAT gets a
         * minimum of 42 and a maximum of 126.
         */
        CreatureType(float rotSpeed, float minSpeed, float maxSpeed){
            this.rotSpeed = rotSpeed;
            this.maxSpeed = maxSpeed;
            this.minSpeed = minSpeed;
        }
    }
}
