/*
 * Menu button for one terrain type: selecting it as a radio choice stores that terrain in the game
 * screen's spawn data, and its IAP flag, icon, title and description all come from the terrain
 * type.
 */
package com.mivoza.sandboxzombies.ui;

import com.mivoza.sandboxzombies.Atlas;
import com.mivoza.sandboxzombies.GameScreen;
import com.mivoza.sandboxzombies.terrain.TerrainType;

public class TerrainRadioMenuButton extends RadioMenuButton {

    TerrainType terrainType;

    public TerrainRadioMenuButton(TerrainType terrainType, GameScreen screen) {
        super(terrainType.isIap(), Atlas.getRectangle(terrainType), screen);
        this.terrainType = terrainType;
    }

    /**
     * MenuPanel.releaseIndex swaps these sub-panels into its chain when this button is released
     * while not yet selected.
     */
    public TerrainRadioMenuButton(TerrainType terrainType, GameScreen screen, MenuPanel[] subPanels) {
        super(terrainType.isIap(), Atlas.getRectangle(terrainType), screen, subPanels);
        this.terrainType = terrainType;
    }

    @Override
    public void onRadioSelected() {
        gameScreen.spawnData.terrainType = terrainType;
    }

    @Override
    public String getTitle() {
        return terrainType.title;
    }

    @Override
    public String[] getDescrip() {
        return terrainType.getDescrip();
    }
}
