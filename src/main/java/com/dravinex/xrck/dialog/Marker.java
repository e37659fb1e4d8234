package com.dravinex.xrck.dialog;

/**
 * Empty type. saveResult accepts it, and showResultDialog always passes null.
 */
class Marker {}
