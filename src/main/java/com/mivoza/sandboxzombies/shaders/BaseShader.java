package com.mivoza.sandboxzombies.shaders;

import com.mivoza.elliotutil.E_Shader;

public class BaseShader extends E_Shader {
	/**
	 * All setup happens in E_Shader with the given vertex and fragment sources.
	 */
	public BaseShader(String vert, String frag) {
		super(vert, frag);
	}
}
