package com.dravinex.xrck.dialog;

/**
 * Empty type. enterStage accepts it, and openStage always passes null.
 */
class Marker {}
