/*
 * Typed reply for one platform request, with no extra fields.
 */
package com.valnonor.sdk.domain;

public class UserCencerResult extends ABCResult {
}
