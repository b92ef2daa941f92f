/*
 * Healing floor tile. Fourteen heal-effect panes orbit the centre at radius 105, spaced 2π/14
 * apart, and the ring turns 0.3 radians per time unit. Each tick where z is false, every creature
 * found within 105 of the centre whose health is below 1 is healed by 100 times f.
 */
package terrain;

import app.creature.StateContext;
import app.screen.Pane;
import app.screen.RenderContext;
import engine.entity.Creature;
import geom.Vec2;
import java.util.ArrayList;
import java.util.Iterator;
import util.Trig;
import com.badlogic.gdx.math.MathUtils;

public class HealPlate extends Terrain {
    private final ArrayList<Pane<Object>> effects;
    private float phase;

    public HealPlate(int i, int i2, StateContext stateContext) {
        super(i, i2, Terrain.Height.GROUND, TerrainType.MED_PLATE, stateContext);
        this.phase = 0.0f;
        this.effects = new ArrayList<>();
        for (int i3 = 0; i3 < 14; i3++) {
            this.effects.add(new Pane<>(stateContext.getTexture("effects/heal_effect")));
        }
    }

    @Override
    public void draw(RenderContext renderContext) {
        super.draw(renderContext);
        for (int i = 0; i < 14; i++) {
            float f = this.phase + ((i * MathUtils.PI2) / 14.0f);
            Pane<Object> pane = this.effects.get(i);
            pane.setPosition(new Vec2(Trig.cos(f) * 105.0f, Trig.sin(f) * 105.0f).add(getCenter()));
            pane.draw(renderContext);
        }
    }

    @Override
    public void onTick(float f, boolean z) {
        if (z) {
            return;
        }
        Iterator<Creature> it = this.level.entities.findNear(getCenter(), 105.0f).iterator();
        while (it.hasNext()) {
            Creature next = it.next();
            // No cap is applied here, so a single tick can carry health above 1.
            if (next.health < 1.0f) {
                next.heal(100.0f * f);
            }
        }
        float f2 = this.phase + (f * 0.3f);
        this.phase = f2;
        // Subtracting 2π keeps phase small without moving any pane, because positions only use its
        // cosine and sine.
        if (f2 > MathUtils.PI2) {
            this.phase = f2 - MathUtils.PI2;
        }
    }
}
