/*
 * Lists the factions, each with a display label, a tint color and two asset paths built from one
 * short path fragment. Every constant also carries two mutable sprite slots that the enum itself
 * never fills.
 */
package app.creature;

import java.util.ArrayList;

import app.screen.Pane;
import com.badlogic.gdx.graphics.Color;
import util.Colors;

public enum Alliance {
    SURVIVOR("Survivor", "survivor", Colors.SURVIVOR_COLOR),
    GREEN_TEAM("Green Team", "green_team", new Color(0.33f,0.85f,0.251f, 1)),
    RED_TEAM("Red Team", "red_team", new Color(1,0.09f,0.09f, 1)),
    BLUE_TEAM("Blue Team", "blue_team", new Color(0.482f,0.859f,1,1)),
    YELLOW_TEAM("Yellow Team", "yellow_team", new Color(0.867f, 0.894f, 0,1)),
    ZOMBIE("Zombie", "zombie", new Color(0.191f, 0.252f, 0.095f, 1)),
    HOLY("Holy", "holy", new Color(0.733f, 0.714f, 0.643f, 1)),
    DEMONIC("Unholy", "demonic", Colors.DEMONIC_COLOR),
    WEREWOLF("Werewolf", "werewolf", new Color(0.192f,0.192f,0.192f, 1)),
    VAMPIRE("Vampire", "vampire", new Color(0.965f, 0.082f, 0.086f, 1)),
    GHOST("Ghost", "ghost", new Color(0.404f, 0.8f, 0.576f, 1)),
    AGAINST_ALL("Against All", "against_all", new Color(1f,0,0.8f, 1)),
    ;

    public final String displayName;
    public final Color color;
    public final String turretBodyPath;
    public final String alliancePath;
    public static ArrayList<Alliance> allAlliances = new ArrayList<>();
    /**
     * Each constant has its own slot and the slot can be changed, so a value stored here is shared
     * by every user of that alliance.
     */
    public Pane<Object> highlightSprite;
    public Pane<Object> iconSprite;

    /**
     * Both paths come from the same fragment: GREEN_TEAM's "green_team" yields
     * "terrain/turret/body/green_team" and "alliance/green_team".
     */
    Alliance(String displayName, String path, Color color) {
        this.displayName = displayName;
        this.color = color;
        this.turretBodyPath = "terrain/turret/body/" + path;
        this.alliancePath = "alliance/"+path;
    }


}
