/*
 * An empty public class with no fields or methods.
 */
package com.dravinex.xrck.pay;

public class PayStub {
}
