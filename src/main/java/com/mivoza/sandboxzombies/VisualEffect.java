/*
 * Renderable effect advanced by simulate with the elapsed time, with isDisabled reporting its
 * disabled state.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.elliotutil.E_Renderable;

public interface VisualEffect extends E_Renderable
{
	void simulate(float deltaTime);

	boolean isDisabled();
}
