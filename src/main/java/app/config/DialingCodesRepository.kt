/*
 * Serves the dialing-code list from the on-disk cache first, then from the API, saving each
 * network result back to the cache. One cached stream is shared and replayed to all readers.
 * Building the repository starts the load. prepare must be called before getInstance.
 */
package app.config

import app.api.AuthService
import app.cache.CacheFactory
import app.cache.DataCache
import com.squareup.moshi.Types
import eu.syrelio.api.model.signup.PhoneCode
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class DialingCodesRepository(
   private val cache: DataCache<List<PhoneCode>>,
   private val apiService: AuthService
)
{
   /**
    * Unlike branding, network errors are not swallowed here, so readers that reach the network
    * stage can see them.
    */
   private val codes: Observable<List<PhoneCode>> = let {

      val cacheLoader = cache.load().subscribeOn(Schedulers.io()).map { it.data }
      val networkLoader = apiService.getDialingCodes()

      cacheLoader.concatWith(networkLoader

         .doOnNext { cache.save(it) })
         .cacheWithInitialCapacity(1)
   }

   /**
    * Returns the first list emitted, which is the cached one when present, blocking the caller
    * until then.
    */
   fun getCodes() = codes.blockingFirst()


   /**
    * Starts the shared load eagerly; errors are dropped only for this subscription.
    */
   init {
      codes.ignoreElements().onErrorComplete().subscribe()
   }

   // Singleton
   companion object {
      private var instance: DialingCodesRepository? = null

      fun prepare(factory: CacheFactory, apiService: AuthService) {
         val type = Types.newParameterizedType(List::class.java, PhoneCode::class.java)
         val cache = factory.createTypedCache<List<PhoneCode>>("dialing-codes-state.json", type)
         instance = DialingCodesRepository(cache, apiService)
      }

      @JvmStatic
      fun getInstance() = requireNotNull(instance) { "Please call prepareRepository() first" }
   }
}
