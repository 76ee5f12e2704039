/*
 * Reuses ABCResult's a, b and c fields for one reply.
 */
package com.valnonor.sdk.domain;

public class DjqEdResult extends ABCResult {
}
