/*
 * One platform reply type; status, message and data come from ABCResult.
 */
package com.valnonor.sdk.domain;

public class DiscountResult extends ABCResult {
}
