/*
 * Serves branding configuration by emitting cached data first and then the network response,
 * folding each later value into the first object with mergeFrom. The result is cached and
 * replayed, so every subscriber shares one load and reads the same, later-mutated instance.
 * prepare must run before getInstance, and prepare also starts the load. Network errors are
 * swallowed, so only cached data may ever arrive.
 */
package app.config

import app.api.AuthService
import app.cache.CacheFactory
import app.cache.DataCache
import io.reactivex.Observable

class BrandingRepository(
   private val cache: DataCache<BrandingData>,
   private val apiService: AuthService
)
{
   private val resolver = AdjustActionResolver()

   /**
    * scan returns the mutated original, so the first item emitted is later updated in place by
    * merges.
    */
   private val config: Observable<BrandingData> = let {

      val cacheLoader = cache.load().map { it.data }
      val networkLoader = apiService.getConfig()

      // cached data first, then the API response merged into the previous state
      cacheLoader.concatWith(networkLoader

         .doOnNext { cache.save(it) }
         .onErrorResumeNext(Observable.empty()))
         .scan { original, newData -> original.mergeFrom(newData); original }
         .cacheWithInitialCapacity(1)
   }

   fun resolveAction(actionKey: AdjustAction): String? {
      val data = blockingConfig().adjust
      return resolver.getActionToken(actionKey, data)
   }

   fun firstConfig() = config.firstOrError()
   /**
    * Blocks until a first value exists; if the cache emits nothing and the network fails, the
    * stream is empty and this throws.
    */
   fun blockingConfig() = config.blockingFirst()
   fun observeConfig(): Observable<BrandingData> = config

   /**
    * Forces the shared load to start immediately, ignoring failure.
    */
   private fun subscribeToConfig() {

      config
         .firstElement()
         .onErrorComplete()
         .subscribe()
   }

   // Singleton
   companion object {
      private var instance: BrandingRepository? = null

      fun prepare(factory: CacheFactory, authService: AuthService) {

         BrandingRepository(factory.createTypedCache<BrandingData>("branding/branding.json", BrandingData::class.java),
            authService
         ).also {
            instance = it
            it.subscribeToConfig()
         }
      }

      @JvmStatic
      fun getInstance() = requireNotNull(instance) { "Please call prepareConfig() first" }
   }

}
