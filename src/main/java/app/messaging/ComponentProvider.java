/*
 * Exposes the messaging component provider through a single accessor method.
 */
package app.messaging;

public interface ComponentProvider {
  MessagingComponentProvider component();
}
