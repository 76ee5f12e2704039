/*
 * Names one platform reply, adding nothing to ABCResult.
 */
package com.valnonor.sdk.domain;

public class YuYueResult extends ABCResult {
}
