package f2;

import app.creature.ActorRef;
import app.creature.Alliance;
import app.creature.Level;
import app.creature.ScreenComponent;
import engine.entity.Creature;
import engine.entity.Entity;
import engine.entity.RenderMode;
import geom.Vec2;
import java.util.Iterator;
import raycast.Raycast;
import terrain.Terrain;

/** Line tests of hit-scan shots: what a shot from (x1, y1) to (x2, y2) hits first. */
public final class Projectiles {
    private Projectiles() {
    }

    /** The first tile that blocks the line or hostile unit it crosses, with the hit point; null when the line is free. */
    public static ActorRef<ScreenComponent> create(Level level, RenderMode mode, float x1, float y1, float x2, float y2,
            Alliance team, Creature source) {
        ActorRef<Terrain> tileHit = Raycast.findObstacle(level.grid, mode, x1, y1, x2, y2, true);
        ActorRef<ScreenComponent> hit = tileHit == null ? null : new ActorRef<>(tileHit.actor, tileHit.position);
        float nearest = hit == null ? Float.MAX_VALUE : Vec2.distanceSquared(x1, y1, hit.position.x, hit.position.y);
        for (Iterator<Creature> i = level.entities.iterateType(team); i.hasNext(); ) {
            Creature unit = i.next();
            if (unit == source || !unit.isAlive() || unit.getMobility() == Entity.UnitState.GHOST)
                continue;
            Vec2<Object> point = firstCrossing(x1, y1, x2, y2, unit.x, unit.y, unit.getRadius());
            if (point != null) {
                float dist = Vec2.distanceSquared(x1, y1, point.x, point.y);
                if (dist < nearest) {
                    hit = new ActorRef<>(unit, point);
                    nearest = dist;
                }
            }
        }
        return hit;
    }

    /** Where the segment first enters the circle (or leaves it, when it starts inside); null when it misses. */
    static Vec2<Object> firstCrossing(float x1, float y1, float x2, float y2, float cx, float cy, float r) {
        float dx = x2 - x1, dy = y2 - y1;
        float fx = x1 - cx, fy = y1 - cy;
        float a = dx * dx + dy * dy;
        float b = 2 * (fx * dx + fy * dy);
        float c = fx * fx + fy * fy - r * r;
        float discriminant = b * b - 4 * a * c;
        if (discriminant < 0 || a == 0)
            return null;
        discriminant = (float) Math.sqrt(discriminant);
        float t1 = (-b - discriminant) / (2 * a);
        float t2 = (-b + discriminant) / (2 * a);
        float t = t1 >= 0 && t1 <= 1 ? t1 : t2 >= 0 && t2 <= 1 ? t2 : -1;
        return t < 0 ? null : new Vec2<>(x1 + dx * t, y1 + dy * t);
    }
}
