/*
 * Plays a bone-scatter effect in timed phases and then spawns one skeleton. The clock in update
 * tosses the shards outward for TOSS_DURATION and records where each one rests. It holds them
 * through WAIT_DURATION, pulls them back to the start point over RECALL_DURATION, then calls
 * context.state.spawnSkeleton with the stored powers.
 */
package effects;

import app.creature.StateContext;
import app.screen.Pane;
import app.screen.RenderContext;
import engine.entity.PowerHolder;
import java.util.ArrayList;
import util.MathUtil;
import util.RandomUtil;
import util.Trig;

/**
 * The bones of a unit that died near a skull mark: they scatter, lie still, are drawn back together
 * and rise once as a skeleton carrying the dead unit's powers (Level.spawnSkeleton).
 */
public class Decal implements VisualEffect {
    private static final float TOSS_DURATION = 0.25f;
    private static final float WAIT_DURATION = 3f;
    private static final float RECALL_DURATION = 2f;

    private final float x, y;
    private final StateContext context;
    private final PowerHolder powers;
    private final ArrayList<Shard> shards = new ArrayList<>();
    private float time;
    private boolean resting = false;
    private boolean risen = false;

    public Decal(float x, float y, StateContext context, PowerHolder powers) {
        this.x = x;
        this.y = y;
        this.context = context;
        this.powers = powers;
        int count = 5 + (int) (RandomUtil.nextFloat() * 5);
        for (int i = 0; i < count; i++) {
            shards.add(new Shard());
        }
    }

    @Override
    public void update(float delta, boolean paused) {
        if (paused || risen) return;
        // Checked before the phases, so the skeleton spawns once 5.25 s have passed. risen then
        // blocks every later update, so spawnSkeleton runs only once.
        if (time > TOSS_DURATION + WAIT_DURATION + RECALL_DURATION) {
            risen = true;
            context.state.spawnSkeleton(x, y, powers);
            return;
        }
        if (time < TOSS_DURATION) {
            for (Shard shard : shards) shard.toss(delta);
        } else if (!resting) {
            for (Shard shard : shards) shard.rest();
            resting = true;
        } else if (time > TOSS_DURATION + WAIT_DURATION) {
            // time is at most 5.25 here, so the fraction runs from 0 to 1; at time 4.25 it is
            // (4.25 - 3.25) / 2 = 0.5 before easing.
            float t = MathUtil.easeIn(3, (time - TOSS_DURATION - WAIT_DURATION) / RECALL_DURATION);
            for (Shard shard : shards) shard.recall(t);
        }
        // The clock advances after the phase step, so the first update, at time 0, is a toss step.
        time += delta;
    }

    @Override
    public boolean isFinished() {
        return risen;
    }

    @Override
    public void draw(RenderContext renderContext) {
        for (Shard shard : shards) {
            shard.sprite.setPosition(shard.posX, shard.posY);
            shard.sprite.setRotation(shard.rotation);
            shard.sprite.draw(renderContext);
        }
    }

    private class Shard {
        final Pane<Object> sprite;
        final float direction, speed, rotSpeed;
        /**
         * Each shard starts at the decal's centre, read from the enclosing instance when the shard
         * is created.
         */
        float posX = x, posY = y, restX, restY, rotation;

        Shard() {
            sprite = new Pane<>(context.getSprites("effects/bone_shards/bone_shard").random(),
                    2f + RandomUtil.nextFloat() * 6f, 2f + RandomUtil.nextFloat() * 6f);
            rotation = RandomUtil.nextAngle();
            direction = RandomUtil.nextAngle();
            speed = 50f + RandomUtil.nextFloat() * 100f;
            rotSpeed = 0.01f + RandomUtil.nextFloat() * 0.49f;
        }

        void toss(float delta) {
            posX += Trig.cos(direction) * speed * delta;
            posY += Trig.sin(direction) * speed * delta;
            rotation += rotSpeed * delta;
        }

        void rest() {
            restX = posX;
            restY = posY;
        }

        void recall(float t) {
            // A linear blend from the resting spot to the centre: with restX 40, x 0 and t 0.5,
            // posX is 20, and a t of 1 puts the shard back at the centre.
            posX = restX + (x - restX) * t;
            posY = restY + (y - restY) * t;
        }
    }
}
