/*
 * Minimal read/write contract for a single untyped value.
 */
package com.dravinex.game.property;

public interface Property {

  public Object getValue();

  public void setValue( Object value );
}
