/*
 * Builds AccountHeaders from an access token string, the payment repository and the token store,
 * either lazily through get() or directly through newInstance.
 */
package app.headers;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.config.PaymentRepository;

/**
 * Each get() produces a fresh AccountHeaders, so the token it holds is whatever the String
 * provider returns at that moment.
 */
public final class AuthHeaderProviderFactory implements Factory<AccountHeaders> {

    private final Provider<String> tokenProvider;
    private final Provider<PaymentRepository> clientProvider;
    private final Provider<TokenStore> tokenStoreProvider;

    public AuthHeaderProviderFactory(Provider<String> tokenProvider,
            Provider<PaymentRepository> clientProvider, Provider<TokenStore> tokenStoreProvider) {
        this.tokenProvider = tokenProvider;
        this.clientProvider = clientProvider;
        this.tokenStoreProvider = tokenStoreProvider;
    }

    @Override
    public AccountHeaders get() {
        // The token is resolved before the other two providers; a changed token only reaches newly
        // built AccountHeaders, never existing ones.
        return newInstance(this.tokenProvider.get(), this.clientProvider.get(),
                this.tokenStoreProvider.get());
    }

    public static AuthHeaderProviderFactory create(Provider<String> tokenProvider,
            Provider<PaymentRepository> clientProvider, Provider<TokenStore> tokenStoreProvider) {
        return new AuthHeaderProviderFactory(tokenProvider, clientProvider, tokenStoreProvider);
    }

    /**
     * Argument order matches the AccountHeaders constructor: token, repository, store.
     */
    public static AccountHeaders newInstance(String accessToken,
            PaymentRepository paymentRepository, TokenStore tokenStore) {
        return new AccountHeaders(accessToken, paymentRepository, tokenStore);
    }
}
