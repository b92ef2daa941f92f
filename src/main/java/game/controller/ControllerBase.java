/*
 * Abstract control node that also listens for control events.
 */
package game.controller;

import context.ControllerContext;

import control.ControlListener;
import control.ControlNode;

public abstract class ControllerBase extends ControlNode
    implements ControlListener {
  private ControllerBase() {
  }
  
  /**
   * The context argument is not kept.
   */
  public ControllerBase(ControllerContext xPc) {
    this();
  }
}
