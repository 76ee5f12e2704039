/*
 * A reply type built only from ABCResult's a, b, c.
 */
package com.valnonor.sdk.domain;

public class WxPayResult extends ABCResult {
}
