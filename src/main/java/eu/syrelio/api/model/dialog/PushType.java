/*
 * Kinds of action a PushData can carry; PushData requires one.
 */
package eu.syrelio.api.model.dialog;

public enum PushType {
  UPDATE_ORDER,
  ORDER_DETAIL,
  PAY,
  SHOW_DIALOG,
  RATE_ORDER;
}
