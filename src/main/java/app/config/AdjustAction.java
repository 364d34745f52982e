/*
 * Names the tracked app events whose tokens AdjustActionResolver looks up.
 */
package app.config;

public enum AdjustAction {
	ACTION_OPEN_APP,
	ORDER_CREATED,
	ORDER_CANCELLED,
	REGISTER_PAYMENT_ACCOUNT,
	ADD_PAYMENT_METHOD,
	PAY_WITH_APP
}
