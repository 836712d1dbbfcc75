/*
 * Declares an empty public class with no fields or methods.
 */
package com.elvonex.core.beans;

public class TradeConfig_$$ExternalSynthetic0 {
}
