/*
 * Adds a drawn halo to the breath firing loop. startAbility randomizes both spin angles, loads the
 * halo sprite and lets loadSprites fill orbs. update spins both angles, and onEvent draws the halo
 * plus an evenly spaced ring of orbs ahead of the owner. startAbility must run before onEvent,
 * which reads halo and orbs.
 */
package abilities;

import java.util.List;

import app.screen.Pane;
import app.screen.RenderContext;
import engine.entity.PowerSlot;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import util.RandomUtil;
import util.Trig;

/**
 * HaloAbility draws a spinning halo ringed by orbiting icons and launches projectiles on its owner's behalf
 */
public abstract class HaloAbility extends BreathAbility {

    Pane<Object> halo;
    List<Pane<Object>> orbs; // 0=attack, 1=converter, 2=healing

    float angle;
    float orbitAngle;

    public HaloAbility(float cooldownRate, float aimSpread) {
        super(cooldownRate, aimSpread);
    }

    @Override
    public void startAbility() {
        super.startAbility();

        this.angle = RandomUtil.nextAngle();

        TextureAtlas atlas = owner.context.getAtlas();
        halo = new Pane<>(atlas.findRegion("units/halo"));

        orbitAngle = RandomUtil.nextAngle();

        loadSprites();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEvent(RenderContext ctx) {
        // Sizes scale with owner radius over 10: a radius of 20 gives a 16 by 16 halo, 4-wide orbs
        // and an orbit of 8.
        float radius2 = owner.getRadius();
        float radius = radius2 / 10;
        halo.batch.setSize(8 * radius, 8 * radius);
        halo.batch.setOriginCenter();
        halo.setRotation(angle);

        // The centre sits body.getYOffset() units out along the owner's facing.
        float distanceBetweenOrbs = owner.body.getYOffset();
        float influenceSpriteX = (owner.x + Trig.cos(owner.angle) * distanceBetweenOrbs);
        float influenceSpriteY = (owner.y + Trig.sin(owner.angle) * distanceBetweenOrbs);

        halo.setColor(owner.getAlliance().color);
        halo.setAlpha(owner.speedMultiplier);
        halo.setPosition(influenceSpriteX, influenceSpriteY);
        halo.draw(ctx);

        for (int i=0; i<orbs.size(); i++) { // render ring of orbiting icons
            Pane<Object> proj = orbs.get(i);
            proj.batch.setSize(2 * radius, 2 * radius * proj.batch.getHeight() / proj.batch.getWidth());
            proj.batch.setOriginCenter();
            // Orbs are spaced 2π/n apart. With three they sit at 0, 2.09 and 4.19 radians minus
            // orbitAngle, so the ring turns against the growth of orbitAngle.
            float pAngle = -orbitAngle + i * (2 * (float) Math.PI) / orbs.size();
            float distanceBetweenOrbs2 = radius * 4;
            proj.setPosition(influenceSpriteX + Trig.cos(pAngle) * distanceBetweenOrbs2, influenceSpriteY + Trig.sin(pAngle) * distanceBetweenOrbs2);
            proj.setRotation(pAngle);
            proj.batch.setAlpha(owner.speedMultiplier);
            proj.batch.draw(ctx.root);
        }
    }

    @Override
    public void update(float dt) {
        // The halo turns about 3.46 radians per second and the orbit about 1.88. The modulo keeps
        // both within 0 to 2π.
        angle += 3.4557521f * dt;
        if (angle >= 2 * (float) Math.PI)
            angle %= 2 * (float) Math.PI;

        orbitAngle += 1.8849558f * dt;
        if (orbitAngle >= 2 * (float) Math.PI)
            orbitAngle %= 2 * (float) Math.PI;
    }

    @Override
    public PowerSlot getSlot() {
        return PowerSlot.DIVINE;
    }

    protected abstract void loadSprites();
}
