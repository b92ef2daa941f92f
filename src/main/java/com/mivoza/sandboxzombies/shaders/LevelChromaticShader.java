package com.mivoza.sandboxzombies.shaders;

public class LevelChromaticShader extends LevelShockwaveShader {
	/**
	 * Reuses the shockwave and x_mult uniform lookups of LevelShockwaveShader.
	 */
	public LevelChromaticShader(String vert, String frag) {
		super(vert, frag);
	}
}
