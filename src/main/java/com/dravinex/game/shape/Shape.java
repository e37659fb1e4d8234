package com.dravinex.game.shape;

/**
 * A shape describes a located, sized and detailed tool which might be drawn or
 * not. A shape can be scaled and rotated
 * 
 * 
 */
public interface Shape extends ShapeTarget {

}
