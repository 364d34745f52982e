/*
 * Contract for handling a MessagingService instance, plus a factory that builds one per
 * TokenListener.
 */
package app.messaging;

import eu.syrelio.services.play.messaging.MessagingService;

public interface MessagingServiceSubscriber {
  void handle(MessagingService messagingService);

  interface Factory {
    MessagingServiceSubscriber create(TokenListener listener);
  }
}
