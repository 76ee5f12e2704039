/*
 * One reply type; status, message and data are inherited.
 */
package com.valnonor.sdk.domain;

public class SystemMessageResult extends ABCResult {
}
