/*
 * Three plain effect kinds with no fields or behaviour.
 */
package com.dravinex.xrck.attack.pattern;

public enum EffectKind {
    SHAPE,
    ADD_PLAIN,
    DROP_PRIZE
}
