/*
 * Keeps a level's creatures in a live list and a pending queue that is merged in by flushPending,
 * plus a per-alliance index, byType, that TypeIterator walks to list allies or enemies of an
 * alliance for hasNear and findWithin. In each update, every creature first refreshes its visuals.
 * Unless skipping, creatures are then simulated, claim the tile they stand on in the TileGrid, the
 * index is rebuilt and overlapping pairs are pushed apart. The frame ends with the flush. byType
 * is rebuilt only in that non-skipped path, so queries see the population as of the last rebuild.
 */
package app.creature;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;

import app.ai.AiController;
import geom.Vec2;
import app.save.SpawnSaveData;
import app.screen.Drawable;
import app.screen.Log;
import app.screen.RenderContext;
import util.RandomUtil;
import engine.entity.Creature;

/**
 * The set of creatures currently alive in a {@link Level}.
 *
 * <p>Live creatures sit in {@link #creatures}; new spawns are queued in
 * {@code pending} and flushed in a single batch by {@link #flushPending()},
 * which {@link #update(float, boolean)} calls at the end of every frame.</p>
 */
public class Flock implements Drawable
{

    /**
     * Units removed by the last flush.
     */
    private List<Creature> removed = new ArrayList<>();

    /**
     * Units of each alliance, rebuilt by {@link #rebuildIndex()}.
     */
    EnumMap<Alliance, List<Creature>> byType = null;

    /**
     * Which alliances count as allies or enemies of each other.
     */
    public AllianceRelations relations;

    /**
     * Whether any creature is flagged as the player.
     */
    public boolean anyFlagged = false;

    /**
     * Count of flushed creatures: raised by the pending batch size in flushPending and lowered
     * once per dead creature it drops, never below zero.
     */
    public int activeCount = 0;

    /**
     * Soft population cap, calculated by {@link #capacityFor(int)}.
     */
    public int capacity;

    /**
     * Grid whose per-tile alliance creatures read and overwrite in update.
     */
    public final TileGrid level;

    /**
     * Live creatures.
     */
    public final List<Creature> creatures;

    /**
     * Creatures waiting to join; they are not drawn, indexed, separated or saved until
     * flushPending moves them into creatures.
     */
    private final ArrayList<Creature>
        pending;

    public Flock(int units, TileGrid level)
    {
        // Capped at 999 however many units are requested.
        capacity = Math.min(999, capacityFor(units));
        this.level = level;
        creatures = new ArrayList<>();
        pending = new ArrayList<>();
        relations = new AllianceRelations();
        rebuildIndex();
    }

    /**
     * Sums 1/(1 + i/785) over each unit index, so every extra unit adds slightly less than one; 0
     * or negative units give 0, and 2 units give 1 + 0.9987 = 1.9987, which rounds to 2.
     */
    public static int capacityFor(int units)
    {
        float capacity = 0;
        for (int i = 0; i < units; i++)
        {
            capacity += 1f / spacingFactor(i);
        }
        return (Math.round(capacity));
    }

    /**
     * A fresh map gets an empty list for every Alliance value, so byType.get never returns null
     * for an alliance and the iterators need no null check.
     */
    private void rebuildIndex()
    {
        byType = new EnumMap<>(Alliance.class);
        for (Alliance type : Alliance.values())
        {
            byType.put(type, new ArrayList<>());
        }
        for (Creature mob : creatures)
        {
            byType.get(mob.getAlliance()).add(mob);
        }
    }

    private static float spacingFactor(int i)
    {
        return 1 + i / 785f;
    }

    /**
     * Queues {@code u} to join the population at the next
     * {@link #flushPending()} call.
     */
    public void enqueue(Creature u)
    {
        pending.add(u);
    }

    /**
     * Scans every alliance and only living creatures; the distance test is inclusive and done on
     * squared values to avoid a square root.
     */
    public ArrayList<Creature> findNear(Vec2<Object> v, float dist)
    {
        ArrayList<Creature> stuff = new ArrayList<>();
        float distSquared = dist * dist;
        for (Creature mob : creatures)
        {
            if (mob.isAlive() && Vec2.distanceSquared
                    (v.x, v.y, mob.x, mob.y) <= distSquared)
            {
                stuff.add(mob);
            }
        }
        return stuff;
    }

    /**
     * Despite the name, this walks creatures of every alliance that relations lists as enemies of
     * the given one, with no distance filter.
     */
    public Iterator<Creature> iterateNear(Alliance alliance)
    {
        return new TypeIterator(alliance, false);
    }

    // Is there a live unit of an allied type within dist?
    public boolean hasNear(Vec2<Object> v, float dist, Alliance alliance)
    {
        float distSquared = dist * dist;
        // The loop has no condition because TypeIterator.next returns null once all allied lists
        // are exhausted.
        for (Iterator<Creature> i = iterateType(alliance); ; )
        {
            Creature mob = i.next();
            if (mob == null)
            {
                break;
            }
            else if (mob.isAlive() && Vec2.distanceSquared
                    (v.x, v.y, mob.x, mob.y) <= distSquared)
            {
                return true;
            }
        }
        return false;
    }

    // Save data for every creature
    public List<SpawnSaveData> positions()
    {
        // Covers the live list only, including dead creatures not yet flushed; pending creatures
        // are left out.
        List<SpawnSaveData> stuff = new ArrayList<>();
        for (Creature c : creatures)
        {
            stuff.add(c.toSpawnData());
        }
        return stuff;
    }

    /**
     * Counts pending creatures too, unlike isOverCapacity, which compares activeCount alone.
     */
    public int size()
    {
        return activeCount + pending.size();
    }

    public Iterator<Creature> iterateType(Alliance alliance)
    {
        return new TypeIterator(alliance, true);
    }

    public ArrayList<Creature> findWithin(float px, float py, float maxDistance,
                                          Alliance targets)
    {
        ArrayList<Creature> found = new ArrayList<>();
        float maxDistanceSq = maxDistance * maxDistance;
        for (Iterator<Creature> i = iterateType(targets); ; )
        {
            Creature n = i.next();
            if (n == null)
            {
                break;
            }
            else if (n.isAlive() && Vec2.distanceSquared(px, py, n.x, n.y) <= maxDistanceSq)
            {
                found.add(n);
            }
        }

        return found;
    }

    @Override
    public void draw(RenderContext ctx)
    {
        for (Creature e : creatures)
        {
            e.draw(ctx);
        }
    }

    public void separate(float dt)
    {
        for (int i = 0; i < creatures.size() - 1; i++)
        {
            Creature e0 = creatures.get(i);
            float radius0 = e0.getRadius();
            // Positions of e0 are captured once, so pushes applied to e0 earlier in this inner
            // loop are not seen by its later pairs.
            float startX = e0.x;
            float startY = e0.y;
            for (int j = i + 1; j < creatures.size(); j++)
            {
                Creature e1 = creatures.get(j);
                float r1 = e1.getRadius();
                float x1 = e1.x;
                float y1 = e1.y;
                float x = startX - x1;
                float y = startY - y1;
                float d = Vec2.lengthSq(x, y);
                // Only creatures in the same realm whose centres are closer than the sum of their
                // radii are pushed apart.
                if (e0.isSameRealm(e1) && d < (r1 + radius0) * (r1 + radius0))
                {
                    // With zero distance there is no direction to push along, so a random unit
                    // vector is used and d becomes 1.
                    if (d == 0)
                    {
                        Log.infoTagged("Mobile", "Units share a centerpoint!");
                        double dir = RandomUtil.nextAngle();
                        x = (float) Math.cos(dir);
                        y = (float) Math.sin(dir);
                    }
                    // Example: e0 at x=3, e1 at x=0, radii 2 each: d=3, dx=(3-4)/2=-0.5, so e0
                    // moves to 3.5 and e1 to -0.5, leaving them exactly 4 apart.
                    d = Vec2.length(x, y);
                    // Push both units apart by half the overlap each
                    float dx = (x - x / d * (r1 + radius0)) / 2;
                    e0.x -= dx;
                    float dy = (y - y / d * (r1 + radius0)) / 2;
                    e0.y -= dy;
                    e1.x += dx;
                    e1.y += dy;
                    e0.onNearbyUnit(e1, dt);
                    e1.onNearbyUnit(e0, dt);
                }
            }
        }
    }

    // Drops dead units and adds the pending ones
    public void flushPending()
    {
        removed.clear();
        for (Iterator<Creature> it = creatures.iterator(); it.hasNext(); )
        {
            Creature e = it.next();
            if (!e.isAlive())
            {
                removed.add(e);
                activeCount--;
                if (activeCount < 0)
                {
                    activeCount = 0;
                }
            }

        }
        // Dead creatures are removed before the pending batch is added, so a pending creature that
        // is already dead stays in until the next flush.
        creatures.removeAll(removed);
        creatures.addAll(pending);
        activeCount += pending.size();

        pending.clear();
    }

    /**
     * Pending creatures are not counted, so a large queued batch only registers after flushing.
     */
    public boolean isOverCapacity()
    {
        return activeCount > capacity;
    }

    public Iterator<Creature> iterator2()
    {
        return creatures.iterator();
    }

    public void update(float dt, boolean withSkip)
    {
        // Reset each frame so that it reflects only creatures present now.
        anyFlagged = false;
        for (Creature e : creatures)
        {
            if (!anyFlagged && e.isPlayer)
            {
                anyFlagged = true;
            }
            e.updateVisuals(dt);
        }
        if (!withSkip)
        {
            for (Creature e : creatures)
            {
                e.update(dt);
                if (e.isAlive())
                {
                    // Pixel to tile coordinates with 42-pixel tiles: x=100 gives tile 2.
                    int gx = (int) (e.x / 42f);
                    int gy = (int) (e.y / 42f);

                    AiController ai = e.ai;
                    // Reaching the target tile clears the target and restarts the spawn cooldown.
                    if (ai.target != null && ai.target.x == gx && ai.target.y == gy)
                    {
                        ai.target = null;
                        e.resetSpawnCooldown();
                    }

                    Alliance tileAlliance = level.getTile(gx, gy);
                    Alliance creatureAlliance = e.getAlliance();
                    // A tile counts as hostile only when it has an alliance and relations does not
                    // report it as friendly to the creature's; unowned tiles pass a null alliance
                    // to canJoin.
                    boolean hostileTile =
                        tileAlliance != null && !relations.getCurrentRelation(creatureAlliance, tileAlliance);

                    if (!hostileTile && e.canJoin(tileAlliance))
                    {
                        level.setTile(gx, gy, e.getAlliance());
                    }
                }
            }
            // removed is only cleared in flushPending, so here it still holds the units dropped by
            // the previous flush.
            creatures.removeAll(removed);
            // Rebuilt after the simulation step so queries during separation and the next frame
            // see current alliances.
            rebuildIndex();
            separate(dt);
        }
        flushPending(); // Removes, adds
    }

    /**
     * Iterates the creatures of several alliances in turn;
     * {@link #next()} returns null once all are done.
     */
    public class TypeIterator implements Iterator<Creature>
    {
        Iterator<Creature> current;
        Creature upcoming;
        final List<Alliance> types;

        public TypeIterator(Alliance alliance, boolean allies)
        {
            // Copies the alliance list, because advanceType consumes it from the front.
            types = allies
                ? new ArrayList<>(relations.getAllies(alliance))
                : new ArrayList<>(relations.getEnemies(alliance));
            advanceType();
            advance();
        }

        private void advanceType()
        {
            if (!types.isEmpty())
            {
                // Each alliance's list is looked up in byType only when that alliance is reached,
                // not when the iterator is built.
                current = byType.get(types.get(0)).iterator();
                types.remove(0);
            }
            else
            {
                current = null;
            }
        }

        private void advance()
        {
            if (current == null)
            {
                return;
            }
            // Empty alliance lists are skipped by moving on recursively until an item is found or
            // the types run out.
            if (!current.hasNext())
            {
                advanceType();
                advance();
            }
            else
            {
                upcoming = current.next();
            }
        }

        @Override
        public Creature next()
        {
            // Returns the prefetched item and fetches the next one; once exhausted this returns
            // null instead of throwing.
            Creature result = upcoming;
            upcoming = null;
            advance();
            return result;
        }

        @Override
        public boolean hasNext()
        {
            return upcoming != null;
        }
    }
}
