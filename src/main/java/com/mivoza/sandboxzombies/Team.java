package com.mivoza.sandboxzombies;

/**
 * Which 'team' an entity belongs to.
 */
public enum Team {
	/**
	 * Declaration order fixes each ordinal, so reordering changes any ordinal-based use.
	 */
	NONE, GREEN, BLUE, RED, YELLOW
}
