/*
 * Abstract subclass of BaseObject declaring no members of its own.
 */
package game.entity;

import core.BaseObject;

public abstract class EntityBase extends BaseObject {
}
