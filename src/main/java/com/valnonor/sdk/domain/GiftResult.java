/*
 * Labels one reply type; its contents are ABCResult's three fields.
 */
package com.valnonor.sdk.domain;

public class GiftResult extends ABCResult {
}
