package app.rowmode;

import app.screen.Log;
import app.screen.Pane;
import app.screen.UiRoot;
import app.screen.Viewport;
import app.ui.LabelWidget;
import colors.Palette;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** An icon for a node that can be selected, contains an icon sprite and 2 text labels */
public class SelectionIcon {
	public float x,y;				   // cached position of the icon, used for hit testing
	public Pane<Object> icon;
	public LabelWidget<Object> title;
	public LabelWidget<Object> subtitle;

	public SelectionIcon(UiRoot context, SelectionDataNode n) {
		// A missing region is only logged. The Pane is still built, with a null region.
		TextureAtlas.AtlasRegion imageReference = context.getCore().getAtlas().findRegion(n.caption);
		if(imageReference == null) {
			Log.info("[SelectionUINode] Couldn't find icon " + n.caption);
		}
		icon = new Pane<>(imageReference);
		title = new LabelWidget<>(context.context.batch, n.title, context.context.viewport);
		title.setTint(Palette.TITLE);
		title.layer = 8;
		subtitle = new LabelWidget<>(context.context.batch, n.subtitle, context.context.viewport);
		subtitle.setTint(Palette.SUBTITLE);
		subtitle.layer = 8;
	}

	/**
	 * Hit box is a square 0.4 inch wide centred on the cached x,y, with inclusive edges. The
	 * position comes from the last drawIcon call, so it is stale until the icon has been drawn.
	 */
	public boolean contains(float x, float y, Viewport v) {
		if(x<this.x - v.ppiX*.2f) return false;
		if(x>this.x + v.ppiX*.2f) return false;
		if(y<this.y - v.ppiY*.2f) return false;
		if(y>this.y + v.ppiY*.2f) return false;
		return true;
	}
}
