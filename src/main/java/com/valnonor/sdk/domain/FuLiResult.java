/*
 * Carries one platform reply through the inherited a, b, c.
 */
package com.valnonor.sdk.domain;

public class FuLiResult extends ABCResult {
}
