package app.ui;

import app.creature.Alliance;
import app.creature.AllianceRelations;
import app.creature.Level;
import app.screen.Pane;
import app.screen.RenderContext;
import com.badlogic.gdx.graphics.Color;
import java.util.HashMap;
import java.util.Map;
import util.Trig;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

// Panel that visualizes the alliance relation matrix
public class RelationGrid {
    // Level connected to this settings screen
    final Level world;
    // Actual settings object
    final AllianceRelations rules;

    // Remaining time of the lock shake animation
    float shakeTime;
    // Store flash timer associated with each tile
    Map<Alliance, Map<Alliance, Float>> flashTimers = new HashMap<Alliance, Map<Alliance, Float>>();

    /**
     * One header column plus one column per alliance, 42 px each.
     */
    public float getGridWidth() {
        return getGridSize();
    }

    public float getOriginX() {
        // Half the level width, times the same 42 factor used for every cell.
        return world.getWidth() / 2f * 42f;
    }

    public float getOriginY() {
        // Starts one panel width (9 cells, 378 px) above the level's top.
        return world.getHeight() * 42 + getPanelWidth();
    }

    // If true, alliances can be edited
    // Otherwise, all modifications are ignored
    final boolean canEdit;

    public RelationGrid(Level world) {
        this.world = world;
        this.rules = world.entities.relations;
        // Enable editing after purchase
        canEdit = world.getState().screen.state.isPremium();
        // Reference atlas
        TextureAtlas spriteSheet = world.getState().getAtlas();
        alliesIcon = new Pane(spriteSheet.findRegion("ui/icons/allies"));
        hostileIcon = new Pane(spriteSheet.findRegion("ui/icons/hostile"));
        lockIcon = new Pane(spriteSheet.findRegion(canEdit ? "ui/unlocked" : "ui/lock1"));
        // Icons fill 80% of a 42 px cell, which is 33.6 px.
        float size = 42 * 0.8f;
        lockIcon.batch.setSize(size, size);
        lockIcon.batch.setOriginCenter();
        alliesIcon.batch.setSize(size, size);
        hostileIcon.batch.setSize(size, size);
        alliesIcon.batch.setOriginCenter();
        hostileIcon.batch.setOriginCenter();
        // Populate timer maps
        for (Alliance alliance1 : Alliance.values())
            flashTimers.put(alliance1, new HashMap<Alliance, Float>());
    }

    public float getPanelWidth() {
        return 42 *9;
    }

    Pane<Object> alliesIcon;
    Pane<Object> hostileIcon;
    Pane<Object> lockIcon;

    public void draw(RenderContext g) {
        // Draw gray lines
        g.getShapes().begin(ShapeRenderer.ShapeType.Filled);
        g.getShapes().setColor(color);
        int allianceCount = Alliance.values().length;
        // With 4 alliances this is (4 + 1) * 42 = 210 px. The extra row and column hold the
        // alliance symbols.
        float gridSize = (allianceCount +1) *42;
        float xStart = getOriginX() -gridSize /2f;
        float yStart = getOriginY();
        // We draw horizontal and vertical lines here
        // This results in a grid drawn on the whole background
        for (int i = 0; i < allianceCount; i++) {
            float offset = (i +1) *42;
            // Vertical lines
            g.getShapes().rectLine(xStart +offset, yStart, xStart +offset, yStart +gridSize, thickness);
            // Horizontal lines
            g.getShapes().rectLine(xStart, yStart +offset, xStart +gridSize, yStart +offset, thickness);
        }
        // The shape batch ends before the sprite batch begins, so the lines sit under the icons.
        g.getShapes().end();
        // Draw alliance symbols for every cell
        // For each alliance
        g.root.begin();
        for (int y = 0; y < allianceCount; y++) {
            Alliance ally1 = Alliance.values()[y];
            // Make sure the alliance highlight properly scales and transforms
            ally1.highlightSprite.batch.setAlpha(1f);
            ally1.highlightSprite.batch.setSize(42 * 0.8f, 42 * 0.8f);
            ally1.highlightSprite.batch.setOriginCenter();
            // Draw alliance symbol in the first column
            ally1.highlightSprite.setPosition(xStart + 42 /2f, yStart + (y + 1.5f) * 42f);
            ally1.highlightSprite.draw(g);
            // Draw alliance symbol in the first row
            ally1.highlightSprite.setPosition(xStart + (y + 1.5f) * 42f, yStart + 42 /2f);
            ally1.highlightSprite.draw(g);
            // For each alliance relative to the current alliance
            for (int x = 0; x < allianceCount; x++) {
                Alliance ally2 = Alliance.values()[x];
                // True if ally2 is hostile to ally 1 by user relations
                boolean hostile = rules.getCurrentRelation(ally1, ally2);
                // True if ally2 is hostile to ally1 by default
                boolean relation = rules.getDefaultRelation(ally1, ally2);
                Pane<Object> icon = hostile ? hostileIcon : alliesIcon;
                // Fade icons whose relation matches the default
                icon.setAlpha(relation == hostile ? 0.8f : 1f);
                icon.setPosition(xStart + (y +1.5f) *42f, yStart + (x +1.5f) *42f);
                Float flashTimer = flashTimers.get(ally1).get(ally2);
                // Animate tiles whose flash timer is running
                if (flashTimer != null) {
                    // Spin eases out: at a timer of 0.35, p squared is 0.25, a quarter turn. At
                    // 0.7 it is a full turn.
                    float p = flashTimer /0.7f;
                    icon.setRotation(p *p *MathUtils.PI2);
                }
                icon.draw(g);
                // Reset after drawing
                icon.setAlpha(1f);
                if (flashTimer != null)
                    icon.setRotation(0f);
            }
        }
        // Draw padlock in corner of board
        float lockIconX = xStart +42 /2f;
        // Shake lock to indicate failed attempt
        if (shakeTime > 0f)
            lockIconX += Trig.cos(shakeTime /0.7f *MathUtils.PI2 *3.0f) *(42 * 0.8f) *0.15f *shakeTime /0.7f;
        lockIcon.setPosition(lockIconX, yStart + 42 /2f);
        lockIcon.draw(g);
        g.root.end();
    }
    private static final Color color = new Color (0.23f, 0.292f, 0.132f, 0.35f);
    private static final int thickness = 2;

    // Advance time tick for all animation timers
    public void updateFlash(float delta) {
        // May dip slightly below zero. All readers test for > 0.
        if (shakeTime > 0f)
            shakeTime -= delta;
        for (Alliance ally1 : Alliance.values()) {
            for (Alliance ally2 : Alliance.values()) {
                Float flashTimer = flashTimers.get(ally1).get(ally2);
                if (flashTimer == null)
                    continue;
                float newTimer = flashTimer - delta;
                if (newTimer <= 0)
                    flashTimers.get(ally1).put(ally2, null);
                else
                    flashTimers.get(ally1).put(ally2, newTimer);
            }
        }
    }

    // Toggle the clicked relation, or shake the lock if editing isn't allowed
    public boolean onClick(float x, float y) {
        // Determine which relation tile was clicked
        int allianceX = (int)(x - getOriginX() + getGridWidth() /2f - 42f) /42;
        int allianceY = (int)(y - getOriginY() - 42f) /42;
        Alliance[] alliances = Alliance.values();
        // Click is off-grid and shouldn't be handled
        if ((allianceY < 0 || allianceY >= alliances.length || allianceX < 0 || allianceX >= alliances.length))
            return false;
        // Convert to enums
        Alliance ally1 = alliances[allianceY];
        Alliance ally2 = alliances[allianceX];
        if (canEdit) {
            // Invert relation between the alliances based on click location
            rules.updateRelation(ally1, ally2, !rules.getCurrentRelation(ally1, ally2));
            // Update timers associated with alliance pair
            flashTimers.get(ally1).put(ally2, 0.7f);
            // Update timer in opposite direction
            flashTimers.get(ally2).put(ally1, 0.7f);
        }
        else
            // Set error flash timer
            shakeTime = 0.7f;
        // Any on-grid click is consumed, even when editing is locked.
        return true;
    }

    public float getGridSize() {
        return 42 *(Alliance.values().length +1);
    }
}
