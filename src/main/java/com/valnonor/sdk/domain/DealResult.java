/*
 * Distinguishes one platform reply by type; its data stays in ABCResult.
 */
package com.valnonor.sdk.domain;

public class DealResult extends ABCResult {
}
