/*
 * A platform reply type carrying ABCResult's fields unchanged.
 */
package com.valnonor.sdk.domain;

public class StrategyResult extends ABCResult {
}
