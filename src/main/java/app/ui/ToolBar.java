/*
 * Holds a fixed set of drag tools that edit the level: marking creatures and spawners as
 * controlled or not, exploding, mopping tiles, spawning units, placing terrain and connecting
 * power. activeTools rebuilds one shared list from the camera's span kind and turns off
 * dragEnabled on kind-specific tools outside that set; every query below iterates that list. The
 * reversed flag, set by tryPress, links press, drag-end, gesture-end and tap-release handling.
 * When reversed is set, drag points are used as given, and pressed flags are cleared on tap
 * release instead of at gesture end.
 */
package app.ui;

import app.creature.Level;
import app.creature.Level2;
import app.creature.LevelRenderer;
import app.creature.LevelScreen;
import app.creature.MomentumBody;
import app.creature.SpanData;
import app.screen.BaseScreen;
import app.screen.RenderContext;
import app.screen.UiRoot;
import com.badlogic.gdx.Gdx;
import engine.entity.Creature;
import java.util.ArrayList;
import java.util.Iterator;
import terrain.Terrain;
import terrain.UnitSpawner;
import geom.Vec2;
import util.Collision;

public class ToolBar
{
	
	private boolean reversed = false;
	/**
	 * This list is reused: each activeTools call clears it, so callers must not keep it across
	 * calls.
	 */
	private ArrayList<DraggableButton> tools = new ArrayList<>();
	public DraggableButton controlTool;
	public DraggableButton uncontrolTool;
	public DraggableButton deleteTool;
	public DraggableButton mopTool;
	public DraggableButton unitTool;
	public DraggableButton terrainTool;
	public DraggableButton powerTool;
	private LevelScreen game;
	
	public ToolBar(LevelScreen game)
	{
		final UiRoot ui = game.screen;
		this.game = game;
		controlTool = new DraggableButton(ui, "control", 0, 1) {
			
			private float spin = 0f;
			
			@Override boolean onDrag(Vec2<Object> start, Vec2<Object> end)
			{
				Vec2<Object> startGame = LevelRenderer.toLocal(start, game);
				// A screen radius of 0.15·ppiX is divided by zoom to get level units, so the click
				// area stays the same size on screen. For example, ppiX 320 and zoom 2 give 24.
				float clickRadius =
					ui.context.viewport.ppiX * 0.15f / ((MomentumBody) game.entity).zoom;
				for(Creature c: game.state.entities.creatures){
					// Every overlapping creature is marked, not only the nearest one.
					if(Collision.circleOverlaps(startGame.x, startGame.y, c.x, c.y, clickRadius, c.getRadius())) c.isPlayer = true;
				}
				Level2.forEachTileInRadius(startGame, clickRadius, (x, y) -> {
					Terrain b = game.state.getTile(x, y);
					if(b instanceof UnitSpawner){
						((UnitSpawner)b).config.alwaysActive = true;
					}
				});
				return true;
			}
			
			@Override public void onTick(float delta, boolean pause)
			{
				if(dragging){
					// Rotation advances at a fixed negative rate, but only while dragging.
					spin += delta * -8.97598f;
					dragIcon.setRotation(spin);
				}
			}
		};
		uncontrolTool = new DraggableButton(ui, "uncontrol", 1, 1) {
			
			@Override boolean onDrag(Vec2<Object> start, Vec2<Object> end)
			{
				Vec2<Object> startTrans = LevelRenderer.toLocal(start, game);
				float clickRadius =
					ui.context.viewport.ppiX * 0.15f / ((MomentumBody) game.entity).zoom;
				for(Creature c: game.state.entities.creatures){
					if(Collision.circleOverlaps(startTrans.x, startTrans.y, c.x, c.y, clickRadius, c.getRadius())) c.isPlayer = false;
				}
				Level2.forEachTileInRadius(startTrans, clickRadius, (x, y) -> {
					Terrain b = game.state.getTile(x, y);
					if(b instanceof UnitSpawner){
						((UnitSpawner)b).config.alwaysActive = false;
					}
				});
				return true;
			}
		};
		deleteTool = new DraggableButton(ui, "delete", 0, 0) {
			
			@Override boolean onDrag(Vec2<Object> start, Vec2<Object> end)
			{
				// With no level state nothing explodes, but the drag is still reported as handled.
				if(game.state != null){
					float zoom = ((MomentumBody) game.entity).zoom;
					float clickRadius = ui.context.viewport.ppiX * 0.15f / zoom;
					game.state.explodeAt(LevelRenderer.toLocal(start, game), clickRadius);
				}
				return true;
			}
		};
		mopTool = new DraggableButton(ui, "mop", 1, 0) {
			private float spin = 0f;
			private float mopTaper = 0;
			
			@Override boolean onDrag(Vec2<Object> start, Vec2<Object> end)
			{
				// Returning false leaves the drag unconsumed when there is no level.
				if(game.state == null) return false;
				// diff points from end toward start. remainder adds the distance carried over
				// since the last mop in an earlier call.
				final Vec2<?> diff = start.sub(end);
				float angle = diff.angle();
				float remainder = diff.len() + mopTaper;
				final float gap = Gdx.graphics.getPpiX() * 0.005f;
				// Step from the end point towards the start, mopping once per gap
				while(remainder >= gap){
					// The first step is shortened by mopTaper so spacing stays even across calls.
					// For example, with gap 2, carried taper 1.5 and a drag of 3, remainder is
					// 4.5: mops land 0.5 and 2.5 from end, and 0.5 is carried forward.
					Vec2<Object> newEnd = Vec2.polar(angle, gap - mopTaper);
					newEnd = newEnd.add(end);
					Vec2<Object> newEndGame = LevelRenderer.toLocal(newEnd, game);
					game.state.hud.addDecal(newEndGame.x, newEndGame.y, 42f / ((MomentumBody) game.entity).zoom * 3.5f, 1.0f);
					mopTaper = 0;
					remainder -= gap;
					final float zoom = ((MomentumBody) game.entity).zoom;
					final float clickRadius = ui.context.viewport.ppiX * 0.15f / zoom;
					// Each mop point also hits along the ray and clears every tile within the
					// click radius.
					game.state.hitRay(newEndGame.x, newEndGame.y, clickRadius);
					Level2.forEachTileInRadius(newEndGame, clickRadius, (x, y) -> {
						game.state.tiles.setTile(x, y, null);
					});
					// end advances so the next step is measured from the point just mopped.
					end = newEnd;
				}
				mopTaper = remainder;
				dragIcon.setPosition(start);
				dragging = true;
				return true;
			}
			
			@Override public void onTick(float delta, boolean pause)
			{
				if(dragging){
					spin += delta * 4.1887903f;
					dragIcon.setRotation(spin);
				}
			}
		};
		unitTool = new DraggableButton(ui, "units", 0, 1) {
			private float distance = 0;
			
			@Override boolean onDrag(Vec2<Object> start, Vec2<Object> end)
			{
				if(game.state == null) return false;
				float angle = Vec2.angle(start.x - end.x, start.y - end.y);
				// Leftover distance below one tile is carried between calls. For example, carried
				// 30 plus a drag of 60 gives 90: one unit is placed 12 along, another 42 further
				// on, and 6 is kept.
				float newDistance = Vec2.length(start.x - end.x, start.y - end.y) + distance;
				Vec2<Object> pos = LevelRenderer.toLocal(end, ToolBar.this.game);
				// Spawn one unit per tile length dragged
				while(newDistance >= 42){
					float moveDistance = 42 - distance;
					pos.x += Vec2.projectX(angle, moveDistance);
					pos.y += Vec2.projectY(angle, moveDistance);
					game.state.spawnUnitAt(pos, game.camera);
					// Only the first step is shortened by the carry; later steps are a full 42.
					distance = 0;
					newDistance -= 42;
				}
				distance = newDistance;
				Vec2<?> dragEndPix = BaseScreen.unscale(start, viewport);
				dragIcon.setPositionScaled(dragEndPix.x, dragEndPix.y, ui.context.viewport);
				dragIcon.resizeScaled(0.25f, 0.25f, ui.context.viewport);
				dragging = true;
				return true;
			}
		};
		terrainTool = new DraggableButton(ui, "terrain", 0, 1) {
			
			@Override public boolean onDrag(Vec2<Object> start, Vec2<Object> end)
			{
				if(game.state == null) return false;
				Vec2<Object> startTrans = LevelRenderer.toLocal(start, game);
				// Tile indices come from truncating casts. For example, x 100 gives tile 2.
				int xTile = (int)(startTrans.x / 42);
				int yTile = (int)(startTrans.y / 42);
				final Terrain existingTerrain = game.state.getTile(xTile, yTile);
				// Only empty tiles are filled; existing terrain is never replaced.
				if(existingTerrain == null)
					game.state.replaceTile(Terrain.create(game.camera.terrainType, xTile, yTile, game.camera, game), xTile, yTile);
				return true;
			}
		};
		powerTool = new DraggableButton(ui, "power", 0, 1) {
			
			@Override boolean onDrag(Vec2<Object> start, Vec2<Object> end)
			{
				Vec2<Object> startTrans = LevelRenderer.toLocal(start, game);
				Vec2<Object> endTrans = LevelRenderer.toLocal(end, game);
				// The result of connectPower decides whether the drag counts as handled.
				return game.camera.unit.connectPower(startTrans.x, startTrans.y, endTrans.x, endTrans.y, game);
			}
			
			@Override public void onTick(float delta, boolean pause)
			{
				// Power keeps updating every tick while this tool's button is held.
				if(input.pressed){
					game.camera.unit.updatePower(delta, pause, game);
				}
			}
		};
	}
	
	/**
	 * Delete and mop are always listed. The span kind adds the unit tool, the control and
	 * uncontrol pair (only once the game is done), the terrain tool, or the power tool (only with
	 * a unit). If no branch matches, only delete and mop are listed and no flags change.
	 */
	private ArrayList<DraggableButton> activeTools()
	{
		tools.clear();
		tools.add(deleteTool);
		tools.add(mopTool);
		if(game.camera.kind == SpanData.SpanKind.UNIT){
			tools.add(unitTool);
			terrainTool.dragEnabled = false;
			controlTool.dragEnabled = false;
			uncontrolTool.dragEnabled = false;
			powerTool.dragEnabled = false;
		}else if(game.camera.kind == SpanData.SpanKind.CONTROL && game.isDone()){
			tools.add(controlTool);
			tools.add(uncontrolTool);
			terrainTool.dragEnabled = false;
			unitTool.dragEnabled = false;
			powerTool.dragEnabled = false;
		}else if(game.camera.kind == SpanData.SpanKind.TERRAIN){
			tools.add(terrainTool);
			unitTool.dragEnabled = false;
			controlTool.dragEnabled = false;
			uncontrolTool.dragEnabled = false;
			powerTool.dragEnabled = false;
		}else if(game.camera.kind == SpanData.SpanKind.POWER && game.camera.unit != null){
			tools.add(powerTool);
			terrainTool.dragEnabled = false;
			controlTool.dragEnabled = false;
			uncontrolTool.dragEnabled = false;
			unitTool.dragEnabled = false;
		}
		return tools;
	}
	
	public static float slotSize(int count)
	{
		// slotSize and slotOffset compute the same value. For example, a count of 3 gives 1.7.
		return count * 0.55f + 0.05f;
	}
	
	public static float slotOffset(int count)
	{
		return count * 0.55f + 0.05f;
	}
	
	/**
	 * True when any active tool is held or armed. toggleTool does nothing unless this holds.
	 */
	public boolean isBusy()
	{
		for(DraggableButton tool: activeTools())
			if(tool.input.pressed || tool.dragEnabled) return true;
		return false;
	}
	
	public boolean isEnabled()
	{
		for(DraggableButton tool: activeTools())
			if(tool.dragEnabled) return true;
		return false;
	}
	
	public void draw(RenderContext g, Level b)
	{
		for(DraggableButton tool: activeTools())
			tool.draw(g);
	}
	
	public void resetTools()
	{
		Iterator<DraggableButton> iterator = activeTools().iterator();
		while(iterator.hasNext()){
			// Only active tools are reset; hidden tools keep their dragging state.
			iterator.next().dragging = false;
		}
	}
	
	public void endGesture(Vec2<Object> point, int fingerId)
	{
		if(!reversed){
			clearPressed();
		}
		reversed = false;
	}
	
	public void clearPressed()
	{
		for(DraggableButton tool: activeTools())
			tool.input.pressed = false;
	}
	
	public void updateTools(float delta, boolean pause)
	{
		for(DraggableButton tool: activeTools())
			tool.onTick(delta, pause);
	}
	
	public boolean tryPress(Vec2<Object> point, boolean heldAgain)
	{
		// The first active tool containing the point takes the press. heldAgain becomes reversed
		// until the gesture or tap ends.
		for(DraggableButton tool: activeTools()){
			if(tool.contains(point.x, point.y)){
				tool.dragPending = false;
				tool.input.pressed = true;
				reversed = heldAgain;
				return true;
			}
		}
		return false;
	}
	
	public boolean handleDrag(Vec2<Object> start, Vec2<Object> end)
	{
		for(DraggableButton tool: activeTools())
			if(tool.startDragIfOutside(start, end)) return true;
		return false;
	}
	
	public boolean handleDragEnd(Vec2<Object> start, Vec2<Object> end, Vec2<Object> origin, Vec2<Object> at)
	{
		// Unless reversed, the gesture's origin and current point replace start and end. They are
		// then passed to dragIfPressed in end, start order.
		if(!reversed) end = at;
		if(!reversed) start = origin;
		for(DraggableButton tool: activeTools())
			if(tool.dragIfPressed(end, start)) return true;
		return false;
	}
	
	public void onTapRelease(Vec2<Object> backPoint, int button)
	{
		resetTools();
		if(reversed){
			clearPressed();
			reversed = false;
		}
	}
	
	/**
	 * Toggles the tool under the given point on and off.
	 *
	 * @param point the pressed point
	 *
	 * @return True if a tool was selected.
	 */
	public boolean toggleTool(Vec2<Object> point)
	{
		// Toggling needs a tool already pressed or armed, such as one pressed by tryPress at this
		// point.
		if(!isBusy()) return false;
		DraggableButton active = null;
		for(DraggableButton tool: activeTools()){
			if(tool.contains(point.x, point.y) && !tool.dragPending){
				// A tool that is mid-drag and not armed cannot be armed, but an armed tool can
				// still be turned off.
				if(tool.dragging && !tool.dragEnabled) continue;
				// Every matching tool flips. If several overlap, the last one that ends up armed
				// becomes active.
				tool.dragEnabled = !tool.dragEnabled;
				if(tool.dragEnabled){
					active = tool;
				}
			}
		}
		if(active != null){
			for(DraggableButton tool: activeTools()){
				// After a successful toggle only the active tool stays armed. Turning a tool off
				// returns false and leaves the other tools unchanged.
				if(tool != active) tool.dragEnabled = false;
			}
			return true;
		}
		
		return false;
	}
	
}
