package com.mivoza.sandboxzombies.shaders;

import com.mivoza.elliotutil.E_Shader;

public class LevelShockwaveShader extends E_Shader {
	/**
	 * Field initializers run after super(vert, frag), so shaderProgram is already set here.
	 */
	public final int shockwaveUL = shaderProgram.getUniformLocation("shockwave");
	public final int xMultUL = shaderProgram.getUniformLocation("x_mult");
	
	public LevelShockwaveShader(String vert, String frag) {
		super(vert, frag);
	}
}
