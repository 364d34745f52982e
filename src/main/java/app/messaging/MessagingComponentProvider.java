/*
 * Supplies a MessagingServiceSubscriber, the object that handles a messaging service instance.
 */
package app.messaging;

public interface MessagingComponentProvider {
  MessagingServiceSubscriber provide();
}
