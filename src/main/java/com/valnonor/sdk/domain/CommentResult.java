/*
 * Marks one kind of platform reply; a, b and c are inherited.
 */
package com.valnonor.sdk.domain;

public class CommentResult extends ABCResult {
}
