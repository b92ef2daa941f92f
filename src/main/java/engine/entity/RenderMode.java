/*
 * Modes that Conditions.lineOfSight passes to the sight checker's path test.
 */
package engine.entity;

public enum RenderMode {
    REGULAR,

    INFRARED,

    GHOST,

    PROJECTILE
}
