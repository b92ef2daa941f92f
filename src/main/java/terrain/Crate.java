/*
 * Destructible tall crate with 8000 health, a random quarter-turn rotation variant and a charred
 * flag. Health drops through onPoint damage and through burning in onTick while charred. A
 * creature with radius over 18 smashes the crate outright. When it is destroyed, spawnDebris
 * scatters crate fragments and planks as Casing effects, then calls deactivate. A charred crate
 * also emits smoke and puffs, may spread charring to adjacent crates, and draws a damage overlay
 * picked from its remaining health.
 */
package terrain;

import app.creature.Level;
import app.creature.StateContext;
import app.screen.Pane;
import app.screen.RenderContext;
import app.screen.Sized;
import sprites.DigitSprites;
import effects.Casing;
import effects.Smoke;
import engine.entity.Creature;
import engine.entity.Entity;
import geom.Vec2;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import projectile.Projectile;
import projectile.Spark;
import projectile.WaterProjectile;
import util.RandomUtil;
import com.badlogic.gdx.math.MathUtils;

public class Crate extends Terrain {
    /**
     * Set by a Spark with a 15% chance or by a reviving creature when unitFireToggle is on, and
     * cleared by a WaterProjectile. While true, onTick burns the crate down.
     */
    public boolean charred;
    public float health;
    public float jitter;
    private final int variant;

    public Crate(int i, int i2, StateContext stateContext) {
        super(i, i2, Terrain.Height.TALL, TerrainType.CRATE, stateContext);
        this.charred = false;
        this.jitter = 0.0f;
        // The random float is truncated to an integer, which draw multiplies by a quarter turn.
        this.variant = (int) (RandomUtil.nextFloat() * 4.0f);
        this.jitter = RandomUtil.nextAngle();
        this.health = 8000.0f;
    }

    private void spawnDebris() {
        // Fifty bursts at points offset by nextSignedFloat times 21 on each axis. Each call to
        // spawnDebrisAt adds three pieces, so 150 fragments, plus the ten planks below.
        for (int i = 0; i < 50; i++) {
            spawnDebrisAt(getX() + ((RandomUtil.nextSignedFloat() * 42.0f) / 2.0f), getY() + ((RandomUtil.nextSignedFloat() * 42.0f) / 2.0f), RandomUtil.nextAngle());
        }
        for (int i2 = 0; i2 < 10; i2++) {
            Level level = this.level;
            float width = getX() + ((RandomUtil.nextSignedFloat() * 42.0f) / 2.0f);
            float height = getY() + ((RandomUtil.nextSignedFloat() * 42.0f) / 2.0f);
            float nextAngle = RandomUtil.nextAngle();
            // Planks are drawn from the charred set when the crate is charred, otherwise from the
            // plain set.
            Pane pane = new Pane((TextureAtlas.AtlasRegion) (this.charred ? this.context.getSprites("effects/crate_debris/charred_plank") : this.context.getSprites("effects/crate_debris/plank")).random());
            Level level2 = this.level;
            level.addEffect(new Casing(width, height, nextAngle, pane, level2), false);
        }
        deactivate();
    }

    private void spawnDebrisAt(float f, float f2, float f3) {
        for (int i = 0; i < 3; i++) {
            Level level = this.level;
            // On a charred crate, a piece is charred when a random value between 0 and 8000
            // exceeds health, so charred pieces get likelier as health falls. Piece size is
            // nextFloat times 6 plus 2 on each axis.
            Pane pane = new Pane((TextureAtlas.AtlasRegion) (this.charred && RandomUtil.nextFloatBetween(0.0f, 8000.0f) > this.health ? this.context.getSprites("effects/crate_debris/charred_crate_debris") : this.context.getSprites("effects/crate_debris/crate_debris")).random(), (RandomUtil.nextFloat() * 6.0f) + 2.0f, (RandomUtil.nextFloat() * 6.0f) + 2.0f);
            Level level2 = this.level;
            level.addEffect(new Casing(f, f2, f3, pane, level2), false);
        }
    }

    @Override
    public void onEnter(Entity entity) {
        // Projectiles that block movement chip three fragments off at their own position and
        // angle.
        if ((entity instanceof Projectile) && ((Projectile) entity).blocksMovement()) {
            spawnDebrisAt(entity.x, entity.y, entity.angle);
        }
        if ((entity instanceof Spark) && RandomUtil.nextFloat() < 0.15f) {
            this.charred = true;
        } else if (entity instanceof WaterProjectile) {
            this.charred = false;
        }
        if (entity instanceof Creature) {
            Creature creature = (Creature) entity;
            // A reviving creature sets the crate alight if unitFireToggle is on. Any other
            // creature loses 1 revive progress on a charred crate when crateFireToggle is on.
            if (creature.reviving) {
                if (this.screen.settings.unitFireToggle.isEnabled()) {
                    this.charred = true;
                }
            } else if (this.charred && this.screen.settings.crateFireToggle.isEnabled()) {
                creature.reduceReviveProgress(1.0f);
            }
            // spawnDebris runs before health is set to 0, so the charred-piece odds use the health
            // the crate had before it was smashed.
            if (creature.getRadius() > 18.0f) {
                spawnDebris();
                this.health = 0.0f;
            }
        }
    }

    @Override
    protected Sized<Object> createSprite() {
        return new Pane((TextureAtlas.AtlasRegion) this.context.getSprites("terrain/crate/crate").random(), 42.0f, 42.0f);
    }

    @Override
    public boolean collides(float f, float f2, float f3) {
        // Each call spawns three fragments at the given point and angle and reports no collision.
        spawnDebrisAt(f, f2, f3);
        return false;
    }

    @Override
    public void onPoint(float f, float f2, Vec2<Object> vec2) {
        // Subtracts the damage f. At 0 or below the crate breaks apart, and health may go
        // negative.
        float f3 = this.health - f;
        this.health = f3;
        if (f3 <= 0.0f) {
            spawnDebris();
        }
    }

    @Override
    public void draw(RenderContext renderContext) {
        // Rotates the sprite by variant times 2π/4 for this draw only, then resets the rotation to
        // 0 afterwards.
        this.sprite.setRotation((this.variant * MathUtils.PI2) / 4.0f);
        super.draw(renderContext);
        this.sprite.setRotation(0.0f);
        float f = this.health;
        // Damage overlay stage grows as health drops.
        if (f < 8000.0f) {
            // The overlay index is 4 minus floor(health/8000*5). Health 7999 gives 4 - 4 = 0, 4000
            // gives 4 - 2 = 2, and 100 gives 4 - 0 = 4.
            int i = 4 - ((int) ((f / 8000.0f) * 5.0f));
            DigitSprites.damage[i].setPosition(getX(), getY());
            DigitSprites.damage[i].draw(renderContext);
        }
    }

    @Override
    public void onTick(float f, boolean z) {
        if (this.charred) {
            for (int i = 0; i < 3; i++) {
                // Three tries per tick, each spawning smoke with probability 30 times f, which
                // becomes certain once f reaches 1/30.
                if (RandomUtil.nextFloat() < 30.0f * f) {
                    Smoke smoke = new Smoke(getX() + ((RandomUtil.nextSignedFloat() * 42.0f) / 2.0f), getY() + ((RandomUtil.nextSignedFloat() * 42.0f) / 2.0f), this.context, (RandomUtil.nextSignedFloat() * 0.8f) + 2.0f);
                    smoke.velocity = Vec2.polar(this.variant + (RandomUtil.nextSignedFloat() * 2.5f), 1f);
                    this.level.addEffect(smoke, true);
                }
            }
            // When z is true only the smoke runs; health loss, debris, puffs and spreading are
            // skipped.
            if (z) {
                return;
            }
            // At 500 per unit of f, a full 8000-health crate burns out after 16 units of unskipped
            // ticks.
            this.health -= f * 500.0f;
            if (RandomUtil.nextFloat() < 2.85f * f) {
                spawnDebrisAt(getX() + ((RandomUtil.nextSignedFloat() * 42.0f) / 2.0f), getY() + ((RandomUtil.nextSignedFloat() * 42.0f) / 2.0f), RandomUtil.nextAngle());
            }
            if (RandomUtil.nextFloat() < 2.85f * f) {
                Pane<Object> spawn = DigitSprites.puffs[(int) (RandomUtil.nextFloat() * DigitSprites.puffs.length)].buildAtRotated(getX() + ((RandomUtil.nextSignedFloat() * 42.0f) / 2.0f), getY() + ((RandomUtil.nextSignedFloat() * 42.0f) / 2.0f), RandomUtil.nextAngle(), Level.randomGreyColor());
                this.level.hud.addSprite(spawn);
            }
            // With crateFireToggle on, each orthogonal neighbour that is a Crate becomes charred
            // with probability 0.2 times f per tick.
            if (this.context.screen.settings.crateFireToggle.isEnabled()) {
                Terrain tile = this.level.getTile(this.tileX, this.tileY + 1);
                Terrain tile2 = this.level.getTile(this.tileX, this.tileY - 1);
                Terrain tile3 = this.level.getTile(this.tileX + 1, this.tileY);
                Terrain tile4 = this.level.getTile(this.tileX - 1, this.tileY);
                if ((tile instanceof Crate) && RandomUtil.nextFloat() < 0.2f * f) {
                    ((Crate) tile).charred = true;
                }
                if ((tile2 instanceof Crate) && RandomUtil.nextFloat() < 0.2f * f) {
                    ((Crate) tile2).charred = true;
                }
                if ((tile3 instanceof Crate) && RandomUtil.nextFloat() < 0.2f * f) {
                    ((Crate) tile3).charred = true;
                }
                if ((tile4 instanceof Crate) && RandomUtil.nextFloat() < f * 0.2f) {
                    ((Crate) tile4).charred = true;
                }
            }
            // Burn-down destruction, which also ends with deactivate inside spawnDebris.
            if (this.health <= 0.0f) {
                spawnDebris();
            }
        }
    }
}
