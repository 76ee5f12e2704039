/*
 * A reply type for one platform request, adding no fields.
 */
package com.valnonor.sdk.domain;

public class DjqRecordResult extends ABCResult {
}
