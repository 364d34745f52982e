/*
 * Builds the networking graph by hand. It creates one OkHttpClient with a fixed interceptor chain
 * and a Retrofit instance that obtains that client lazily. It also creates services, caches, a
 * request signer and the payments client from settings and remote config. Branding comes from the
 * BrandingRepository singleton and blocks until loaded, so that repository must be prepared first.
 */
package app.di2

import android.content.Context
import app.api.AuthService
import app.api.HttpErrorMapper
import app.api.Tls12SocketFactory.enableTls12
import app.cache.CacheFactory
import app.config.BrandingData
import app.config.BrandingRepository
import app.geocode2.ReverseGeocoder
import app.geocode2.RouteRepository
import app.geocode2.RoutingComponent
import app.geocode2.RoutingServices
import app.headers.ApiKeyInterceptor
import app.headers.HashBodyInterceptor
import app.headers.UserAgentInterceptor
import app.messaging.MessagingInjection
import app.messaging.MessagingServiceSubscriber
import app.messaging.TokenListener
import app.signing.HashBodyConverterFactory
import app.signing.RequestSigner
import app.signing.SigningInterceptor
import app.convert.AsJsonConverterFactory
import adapters.LocalDateRetrofitConverter
import app.convert.JsonBodyConverterFactory
import app.convert.JsonNameEnumConverterFactory
import app.core.RemoteConfigHolder
import at.austrosoft.t4me.Holl_Inge.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import app.config.StorageSettings
import com.squareup.moshi.Moshi
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import dagger.Lazy

class NetworkModule {

   /**
    * The key is read through RemoteConfigHolder using the string resource id.
    */
   fun provideMapsKey(context: Context) = RemoteConfigHolder.getConfigString(context, R.string.google_maps_key)

   fun provideMessagingClient(messagingCallback: TokenListener): MessagingServiceSubscriber =
      MessagingInjection.createFactory().create(messagingCallback)

   fun provideAuthService(retrofit: Retrofit) = retrofit.create(AuthService::class.java)
   fun provideBranding(): BrandingData = BrandingRepository.getInstance().blockingConfig()

   /**
    * The wallet client is configured for the test environment.
    */
   fun providePaymentsClient(context: Context): PaymentsClient {

      val walletOptions = Wallet.WalletOptions.Builder()
         .setEnvironment(WalletConstants.ENVIRONMENT_TEST).build()

      return Wallet.getPaymentsClient(context, walletOptions)
   }

   /**
    * Both cache factories get the directory through a lambda, so it is resolved when the factory
    * asks for it. This one uses the cache dir, which the system may clear; the next uses the
    * no-backup dir.
    */
   fun provideCacheFactory(context: Context, moshi: Moshi) =
      CacheFactory(context, moshi) { context.cacheDir }

   fun provideNoBackupFactory(context: Context, moshi: Moshi) =
      CacheFactory(context, moshi) { context.noBackupFilesDir }

   fun provideInstallationId(factory: CacheFactory) = factory.createDirectCache<String>("installation_id.cache", String::class.java)

   /**
    * A stored key that is null or blank falls back to the companion constant.
    */
   fun provideSigner(prefs: StorageSettings): RequestSigner {
      val key = prefs.signingKey
      if (null == key || key.isBlank()) return RequestSigner(SECRET_KEY_2)
      return RequestSigner(key)
   }

   /**
    * newBuilder derives a client that shares the base client's settings and appends the body-hash
    * interceptor before the API-key one.
    */
   fun provideApiKeyClient(okhttp: OkHttpClient, interceptor: ApiKeyInterceptor): OkHttpClient {

      return okhttp.newBuilder()
         .addInterceptor(HashBodyInterceptor())
         .addInterceptor(interceptor)
         .build()
   }

   /**
    * Application interceptors run first, in the order added. The network interceptors run once a
    * connection exists, in order, so signing sees the request before the timeout, score and order
    * headers are added.
    */
   fun provideOkHttpClient(
      initBlockingInterceptor: InitBlockingInterceptor,
      signer: RequestSigner,
      userAgentInterceptor: UserAgentInterceptor,
      clientScoreInterceptor: ClientScoreInterceptor,
      activeOrderInterceptor: ActiveOrderInterceptor): OkHttpClient {

      val clientBuilder = OkHttpClient.Builder()
         .addInterceptor(initBlockingInterceptor)
         .addInterceptor(userAgentInterceptor)
         .addNetworkInterceptor(SigningInterceptor(signer))
         .addNetworkInterceptor(TimeoutInterceptor())
         .addNetworkInterceptor(clientScoreInterceptor)
         .addNetworkInterceptor(activeOrderInterceptor)

      enableTls12(clientBuilder)

      return clientBuilder.build()
   }

   fun provideApiComponent(baseUrl: String,
                           okhttp: OkHttpClient,
                           moshi: Moshi,
                           signer: RequestSigner): RoutingServices {

      return RoutingComponent.builder()
         .baseUrl(baseUrl)
         .moshi(moshi)
         .okHttp(okhttp)
         .signer(signer)
         .build()
   }

   /**
    * Wrapping the client in Lazy delays building it until the first call. Retrofit tries converter
    * and call-adapter factories in the order added and uses the first that accepts a type.
    * Specific converters therefore precede the general Moshi one, and the error mapper is asked
    * before the Rx adapter.
    */
   fun provideRetrofit(baseUrl: String,
                       okHttp: Lazy<OkHttpClient>,
                       moshi: Moshi): Retrofit {

      return Retrofit.Builder()
         .baseUrl(baseUrl)
         .callFactory { okHttp.get().newCall(it) }
         .addConverterFactory(AsJsonConverterFactory(moshi))
         .addConverterFactory(HashBodyConverterFactory(moshi))
         .addConverterFactory(LocalDateRetrofitConverter())
         .addConverterFactory(MoshiConverterFactory.create(moshi))
         .addConverterFactory(JsonNameEnumConverterFactory.create())
         .addConverterFactory(JsonBodyConverterFactory.create(moshi))
         .addCallAdapterFactory(HttpErrorMapper.create())
         .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
         .build()
   }

   fun provideReverseGeocoder(component: RoutingServices): ReverseGeocoder = component.geocoder()
   fun provideRouteRepository(component: RoutingServices): RouteRepository = component.repository()

   /**
    * Retrofit rejects a base URL whose path does not end in a slash, so one is appended: a base of
    * .../api becomes .../api/.
    */
   fun provideBaseUrl(storage: StorageSettings): String {

      val base = storage.baseUrl
      return if (base.endsWith("/")) base else "$base/"
   }

   companion object {
      // fallback signing key when none is stored
      private const val SECRET_KEY_2 = "YOUR_SIGNING_KEY"
   }
}
