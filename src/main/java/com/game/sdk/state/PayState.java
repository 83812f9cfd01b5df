/*
 * Process-wide flags for whether a payment is running or has succeeded.
 */
package com.game.sdk.state;

public class PayState {

	public static boolean paySuccess = false;

	public static boolean paying = false;
}
