/*
 * Shows a prompt asking the user to rate the app, filled with the app's icon and label from the
 * package manager. Rating starts a store intent, or a second intent if no activity handles the
 * first, and then disables further prompts. Dismissing only records the prompt time. Both paths
 * return the shared order map view model to the idle screen. Views are looked up through a cache
 * that lives as long as the fragment's view.
 */
package eu.syrelio.features.maps.rating

import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider

import at.austrosoft.t4me.Holl_Inge.R

import com.bumptech.glide.Glide

import app.api.ApiService
import app.maps.LocationVisibilityState
import app.maps.OrderEvent
import app.maps.OrderMapViewModel

import eu.syrelio.features.maps.MapBaseFragment
import eu.syrelio.features.maps.active.StoreIntents

import io.reactivex.Observable

import javax.inject.Inject

class RateAppFragment : MapBaseFragment(), LocationVisibilityState {

    @Inject
    internal lateinit var analytics: ApiService

    @Inject
    internal lateinit var promptStorage: RatingReminder

    private lateinit var homeViewModel: OrderMapViewModel

    override val layoutResId: Int
        get() = R.layout.fragment_prompt_rate_app

    /**
     * Location is always reported as not visible while this prompt is shown.
     */
    override fun observeLocationVisible(): Observable<Boolean>{
        return Observable.just(false)
    }

    /**
     * Delegates to the interface's default implementation.
     */
    override fun observeLocationEnabled(): Observable<Boolean> =
        LocationVisibilityState.DefaultImpls.observeLocationEnabled(this)

    private fun rateApp() {
        val context = requireActivity()
        try {
            // Only ActivityNotFoundException from the first intent is caught, and an exception
            // from the fallback propagates.
            context.startActivity(StoreIntents.rateAppIntent(context))
        } catch (error: ActivityNotFoundException) {
            context.startActivity(StoreIntents.rateAppFallbackIntent(context))
        }
        // Prompting is disabled once either intent has started, before the fragment returns to the
        // idle screen.
        promptStorage.disableRating()
        homeViewModel.setCurrentScreen(OrderEvent.IdleEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Walks up to the outermost parent fragment so the view model is shared at the top of the
        // hierarchy, and last() throws if this fragment has no parent.
        val parent = generateSequence(parentFragment) { it.parentFragment }.last()
        homeViewModel = ViewModelProvider(parent, viewModelFactory).get(OrderMapViewModel::class.java)

        val context = requireContext()
        val packageManager: PackageManager = context.packageManager

        val appIconResource = packageManager.getApplicationIcon(context.packageName)
        val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // The label is resolved as a string resource, so an app label without a resource id fails
        // here.
        val appName = getString(applicationInfo.labelRes)

        with(Glide.with(this).load(appIconResource).circleCrop()) {
            into(findViewCached(R.id.appIcon) as ImageView)
        }
        (findViewCached(R.id.message) as TextView).text = getString(R.string.rate_app_dialog_message, appName)
        (findViewCached(R.id.rateButton) as Button).setOnClickListener { onRateClicked(it) }
        (findViewCached(R.id.dismissButton) as Button).setOnClickListener { onDismissClicked(it) }
    }

    private fun onDismissClicked(view: View) {
        promptStorage.recordPromptTime()
        homeViewModel.setCurrentScreen(OrderEvent.IdleEvent)
    }
    private fun onRateClicked(view: View) {
        rateApp()
    }

    // Views are cached until the fragment's view is destroyed
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Returns a cached view if present, otherwise searches the current view and caches only
     * non-null results, so a missing id is searched again on every call, and null comes back when
     * there is no view.
     */
    fun findViewCached(@IdRes id: Int): View? {
        val cachedOrNull = viewCache[id]
        return if (cachedOrNull != null) {
            cachedOrNull
        } else {
            val findViewOrNull = getView()?.findViewById<View>(id)
            if (findViewOrNull != null) {
                viewCache[id] = findViewOrNull
            }
            findViewOrNull
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that views from a destroyed view hierarchy are not returned after the view is
        // recreated.
        viewCache.clear()
    }


    companion object {

    }

}
