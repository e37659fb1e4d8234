/*
 * Holds three counters that code in this package reads and writes directly.
 */
package com.dravinex.xrck.ui.activity;

/**
 * Plain holder of three ints, all 0 until set.
 */
class BulletHitCounts {
    int normalCount;
    int directionCount;
    int trackCount;
}
