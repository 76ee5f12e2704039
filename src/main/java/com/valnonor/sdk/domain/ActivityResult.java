/*
 * Names one platform reply; every field comes from ABCResult.
 */
package com.valnonor.sdk.domain;

public class ActivityResult extends ABCResult {
}
