/*
 * A typed platform reply reusing the inherited a, b and c fields.
 */
package com.valnonor.sdk.domain;

public class CalculateResult extends ABCResult {
}
