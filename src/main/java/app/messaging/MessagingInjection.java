/*
 * Creates subscribers that attach a TokenListener to a MessagingService. The factory validates the
 * listener and wraps it in a private injector. The injector's handle call stores that listener in
 * the service's callback field, so later service events reach it.
 */
package app.messaging;

import eu.syrelio.services.play.messaging.MessagingService;

import dagger.internal.Preconditions;


public final class MessagingInjection {
  public static MessagingServiceSubscriber.Factory createFactory() {
    return new InjectorFactory();
  }

  private static final class MessagingInjector implements MessagingServiceSubscriber {
    private final MessagingInjector self = this;
    private final TokenListener listener;

    private MessagingInjector(TokenListener listener) {
      this.listener = listener;
    }

    private MessagingService inject(MessagingService messagingService) {
      messagingService.callback = listener;
      return messagingService;
    }

    @Override
    public void handle(MessagingService messagingService) {
      inject(messagingService);
    }
  }

  private static final class InjectorFactory implements MessagingServiceSubscriber.Factory {
    @Override
    public MessagingServiceSubscriber create(TokenListener listener) {
      // A null listener fails here with NullPointerException, before any injector exists.
      Preconditions.checkNotNull(listener);
      return new MessagingInjector(listener);
    }
  }
}
