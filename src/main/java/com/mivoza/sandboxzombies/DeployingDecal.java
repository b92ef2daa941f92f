package com.mivoza.sandboxzombies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;

public class DeployingDecal implements VisualEffect {

    protected float life;

    private float rotSpeed;
    private final E_Vector velocity;
    protected final Textured img;

    private boolean active;
    private boolean toDecal;

    private final Level level;

    /**
     * Creates a DeployingDecal.
     * @param rot - The rotation of the DeployingDecal.
     * @param rotSpeed - The rotational speed of the DeployingDecal.
     * @param img - The image used for the DeployingDecal.
     * @param life - The life of the DeployingDecal.
     * @param speed - The speed in the DeployingDecal's direction.
     * @param colorVariation - The color variation multiplier. Set to zero for no color variation.
     */
    public DeployingDecal(E_Vector pos, float rot, Textured img, Level level, float rotSpeed, float life, float speed, float colorVariation){

        this.img = img;
        this.img.setPos(pos.clone());
        this.img.setRot(rot);

        velocity = E_Vector.unit(rot).scale(speed);

        this.level = level;

        this.rotSpeed = rotSpeed;
        this.life = life;

        active = true;
        toDecal = false;

        final Color color = img.getColor();
        if (colorVariation != 0){
            final float variation = E_Math.randPos() * colorVariation;
            color.r -= variation;
            color.g -= variation;
            color.b -= variation;
        }
        img.setColor(color);
    }

    @Override
    public void simulate(float dt) {
        life -= dt;
        if (life <= 0) toDecal = true;

        img.translate(velocity.x * dt, velocity.y * dt);
        img.rotate(rotSpeed * dt);
    }

    @Override
    public boolean isDisabled() {
        return !active;
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (toDecal){
            level.addDecal(img);
            active = false;
        }

        img.draw(batch);
    }
}
