/*
 * One more reply type carrying only ABCResult's status, message, data.
 */
package com.valnonor.sdk.domain;

public class MyCouponResult extends ABCResult {
}
