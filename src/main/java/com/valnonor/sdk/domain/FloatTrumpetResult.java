/*
 * Typed wrapper over ABCResult for one platform reply, with nothing added.
 */
package com.valnonor.sdk.domain;

public class FloatTrumpetResult extends ABCResult {
}
