/*
 * A platform reply type that adds nothing to ABCResult's fields.
 */
package com.valnonor.sdk.domain;

public class CouponResult extends ABCResult {
}
