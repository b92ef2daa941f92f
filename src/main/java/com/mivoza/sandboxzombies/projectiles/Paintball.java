/*
 * Fast, low-damage paint shot that picks one color on creation, a random bright color or a
 * Halloween palette during that holiday. It uses that color for its sprite, tints the unit or
 * terrain it hits, and leaves a matching splat decal. MagicBullet also calls generateColor for its
 * paint bursts.
 */
package com.mivoza.sandboxzombies.projectiles;

import com.badlogic.gdx.graphics.Color;
import com.mivoza.elliotutil.E_Math;
import com.mivoza.elliotutil.E_Vector;
import com.mivoza.elliotutil.Textured;
import com.mivoza.elliotutil.TexturedBlueprint;
import com.mivoza.sandboxzombies.Alliance;
import com.mivoza.sandboxzombies.AssetLoader;
import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.ConcentricCore;
import com.mivoza.sandboxzombies.Level;
import com.mivoza.sandboxzombies.ScreenShake;
import com.mivoza.sandboxzombies.terrain.Terrain;
import com.mivoza.sandboxzombies.units.Unit;

public class Paintball extends Projectile{

    private static final float SPEED = 250;
    /**
     * Field initializers run after the super constructor returns but before the constructor body,
     * so color is already set when img.setColor reads it.
     */
    private Color color = (ConcentricCore.holiday == ConcentricCore.Holiday.HALLOWEEN)
            ? generateHaloweenColor() : generateColor();

    public Paintball(Alliance alliance, float posX, float posY, float rot, Level level, boolean aggros) {
        // Uses the constructor that takes an explicit sprite, built here from the paintball atlas
        // entry.
        super(alliance, posX, posY, rot, 2, SPEED, new Textured(null, Atlas.projRect(ProjectileType.PAINTBALL), Atlas.projSize(ProjectileType.PAINTBALL).x, Atlas.projSize(ProjectileType.PAINTBALL).y), level, aggros);
        img.setColor(color);
    }

    @Override
    protected void onHitUnit(Unit unit) {
        super.onHitUnit(unit);
        // libGDX Color.mul scales this Color in place and clamps each channel to 1, so every hit
        // brightens the stored color again, and later tints and splats use the brighter value.
        unit.setTint(color.mul(1.5f));
    }

    @Override
    protected void onHitTerrain(Terrain ter) {
        super.onHitTerrain(ter);
        ter.setTint(color.mul(1.5f));
    }

    @Override
    public boolean causesDebris() {
        return false;
    }

    @Override
    protected ProjectileType getType() {
        return ProjectileType.PAINTBALL;
    }

    @Override
    protected float onHitDamage() {
        return 5;
    }

    public static Color generateColor() {
        Color toReturn;
        // One channel is high, one mid and one zero, and the switch picks which is which. For
        // example, draws of 0.4, 0.6 and 0.2 give high 0.8, mid 0.6 and case 1, which is (0.8,
        // 0.6, 0).
        float high = 1 - E_Math.randPos()*0.5f;
        float mid = E_Math.randPos();
        float low = 0;
        switch((int)(E_Math.randPos() * 6)) {
            case 1:
                toReturn = new Color(high, mid, low, 1);
                break;
            case 2:
                toReturn = new Color(low, high, mid, 1);
                break;
            case 3:
                toReturn = new Color(low, mid, high, 1);
                break;
            case 4:
                toReturn = new Color(mid, high, low, 1);
                break;
            case 5:
                toReturn = new Color(mid, low, high, 1);
                break;
            // Case 0, and any value no other case matches, produces (high, 0, mid).
            default:
                toReturn = new Color(high, low, mid, 1);
                break;
        }
        return toReturn;
    }

    public static Color generateHaloweenColor() {
        Color toReturn;
        // Each branch makes a fresh draw, so the chances chain. The first draw above 0.35 gives
        // orange with a random green channel from 0.3 up; failing that, white, then green, then
        // black as later draws fail.
        if(E_Math.randPos() > 0.35f) {
            toReturn = new Color(1, 0.3f + E_Math.randPos() * 0.7f, 0, 1);
        }else if(E_Math.randPos() > 0.8f) {
            toReturn = new Color(1, 1, 1, 1);
        }else if(E_Math.randPos() > 0.8f) {
            toReturn = new Color(0.35f, 0.75f, 0, 1);
        }else {
            toReturn = new Color(0, 0, 0, 1);
        }


        return toReturn;
    }

    @Override
    protected void onHitAny() {
        // The splat uses a random blood stencil in the ball's color, rotated by rot plus PI. It is
        // built even when ground effects are off but is only added when they are on.
        TexturedBlueprint stencil = AssetLoader.largeBloodStencil[(int) (E_Math.randPos() * AssetLoader.largeBloodStencil.length)];
        Textured decalTextured = stencil.create(pos, rot + E_Math.PI, color);
        if(level.groundEffects != Level.GroundEffects.NONE)
            level.addDecal(decalTextured);

        level.screenShakes.add(new ScreenShake(E_Vector.unit(rot).scale(3.0f), 0.2f));
    }
}
