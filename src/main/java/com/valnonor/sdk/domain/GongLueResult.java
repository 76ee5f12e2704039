/*
 * A platform reply type, identical in fields to ABCResult.
 */
package com.valnonor.sdk.domain;

public class GongLueResult extends ABCResult {
}
