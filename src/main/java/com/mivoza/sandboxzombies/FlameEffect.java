/*
 * Animates one flame particle that drifts from a spawn point, cools from yellow to red and fades
 * out. simulate moves the particle, recolours it from the fraction of life left and counts its
 * life down. When the level has ground effects, it sometimes stamps a scorch decal. draw places
 * the image at the current pose, and isDisabled turns true once life runs out.
 */
package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedBlueprint;
import com.mivoza.sandboxzombies.projectiles.ProjectileType;

public class FlameEffect implements VisualEffect {
    private static final float BASE_LIFESPAN = .5f;

    private static final float LIFESPAN_VARIATION = .2f;
    private static final float MIN_ROT_SPEED = (float) (Math.PI / 10);
    private static final float MAX_ROT_SPEED = (float) Math.PI;

    protected float lifespan;
    protected final float maxLife;

    private float rot;
    private float speed;

    private E_Vector pos;
    public E_Vector dir;

    private Level level;

    public final Textured img;

    public FlameEffect(float posX, float posY, Level level, float speedMult){
        pos = new E_Vector(posX, posY);
        this.level = level;

        //Creates the image.
        final int[] projRect = Atlas.projRect(ProjectileType.FLAME);
        // The third and fourth entries of the rect give the drawn width and height.
        img = new Textured(null, projRect, projRect[2], projRect[3]);

        rot = E_Math.randPos() * (float) Math.PI * 2;

        lifespan = BASE_LIFESPAN + E_Math.rand() * LIFESPAN_VARIATION;
        speed = (E_Math.randPos() * 3 + 5) * speedMult;
        // dir already has length speed, and simulate scales it by speed again, so a speed of 6
        // travels 36 units per second.
        dir = E_Vector.unit(E_Math.randPos() * (float) Math.PI * 2).scale(speed);

        img.setRed(1f);
        img.setBlue(0);

        maxLife = lifespan;
    }

    @Override
    public void simulate(float dt) {
        // Stamps a scorch mark only on frames where randPos exceeds 0.98.
        if (level.groundEffects != Level.GroundEffects.NONE && E_Math.randPos() > .98f){
            final TexturedBlueprint stencil = AssetLoader.smallBloodStencil[
                    (int) (E_Math.randPos() * AssetLoader.smallBloodStencil.length)];

            final Textured decalTextured = stencil.create(pos, rot + E_Math.rand() * (float) Math.PI * 2 * .1f, Level.scorchColor());
            level.addDecal(decalTextured);
        }

        pos.add(dir.scaleResult(speed * dt));

        alterColor();

        lifespan -= dt;
    }

    protected void alterColor(){
        // Intensity falls from 1 to 0; at 0.5 green is 0.125 and alpha is 0.875, so the colour
        // shifts before the fade shows.
        float intensity = lifespan / maxLife;
        img.setGreen(E_Math.pow(intensity, 3));
        img.setAlpha(1 - E_Math.pow(1 - intensity, 3));
    }

    @Override
    public boolean isDisabled() {
        return lifespan <= 0;
    }

    @Override
    public void draw(SpriteBatch batch) {
        img.setRot(rot);
        img.setPos(pos.x, pos.y);
        img.draw(batch);
    }
}
