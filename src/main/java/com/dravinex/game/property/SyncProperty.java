/*
 * Wraps another Property so each get and set runs while holding this wrapper's monitor,
 * serializing access through it.
 */
package com.dravinex.game.property;

public class SyncProperty implements Property {

  private final Property target;

  public SyncProperty( Property target ) {
    this.target = target;
  }

  @Override
  public synchronized Object getValue() {
    return target.getValue();
  }

  @Override
  public synchronized void setValue( Object value ) {
    target.setValue( value );
  }
}
