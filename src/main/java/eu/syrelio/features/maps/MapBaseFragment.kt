/*
 * Base fragment for map screens that gives subclasses relays for insets, warnings and text, plus
 * helpers that tie Rx subscriptions to the view's or the start lifecycle. Dependencies are
 * injected in onAttach before super runs. The view is inflated from layoutResId and asks for
 * insets once it exists. After the activity is created, the view's top padding is set to the
 * bottom edge of the activity's navigation button.
 */
package eu.syrelio.features.maps

import android.content.Context
import dagger.android.support.AndroidSupportInjection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import at.austrosoft.t4me.Holl_Inge.R
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import eu.syrelio.common.base.BaseFragment
import geo.map.Insets
import view.inset.ViewInset
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import timber.log.Timber
import listener.FavoriteDriverListener
import app.map.MapView
import app.maps.OverlayStatus
import app.maps.Warning
import app.common.Text

abstract class MapBaseFragment : BaseFragment(), FavoriteDriverListener {
    /**
     * Zero means no layout: onCreateView then returns null, the fragment has no view, and
     * applyTopInset does nothing.
     */
    protected open val layoutResId: Int
        get() = 0
    lateinit var map: Single<out MapView>

    /**
     * Starts as ViewInset(0, Insets.ZERO), so subscribers get a value before any inset is known.
     */
    protected val viewInsetRelay: BehaviorRelay<ViewInset> = BehaviorRelay.createDefault(ViewInset(0, Insets.ZERO))
    val viewInsets = viewInsetRelay as Observable<ViewInset>

    open val warningState: OverlayStatus
        get() = OverlayStatus.HIDDEN
    val warningRelay: Relay<Warning> = BehaviorRelay.createDefault<Warning>(Warning.None)
    val textRelay: Relay<Text> = BehaviorRelay.createDefault<Text>(Text.Empty)

    /** Subscribes for as long as the view lives: the subscription ends in onDestroyView. */
    protected fun <T> Observable<T>.subscribeUntilDestroyView(onNext: (T) -> Unit): Disposable =
        subscribe(onNext, Timber::e).also { viewDisposables.add(it) }

    /** Subscribes until the fragment stops: the subscription ends in onStop. */
    protected fun <T> Observable<T>.subscribeUntilStop(onNext: (T) -> Unit): Disposable =
        subscribe(onNext, Timber::e).also { stopDisposables.add(it) }

    /**
     * Changes only the top padding of the root view and keeps the other three sides; subclasses
     * may override it to apply the offset elsewhere.
     */
    protected open fun applyTopInset(topInset: Int) {
        view?.let { it.setPadding(it.paddingLeft, topInset, it.paddingRight, it.paddingBottom) }
    }

    /**
     * The host activity must be a MapsActivity that contains navigation_button, or the cast or the
     * !! throws. The button's bottom is read at this moment, so it is 0 if the button has not been
     * laid out yet.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keep the content below the navigation button.
        applyTopInset((activity as MapsActivity).findViewById<View>(R.id.navigation_button)!!.bottom)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields are set before any base class
        // code in attach uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for window insets to be dispatched again so that the newly created view hierarchy
        // receives them.
        ViewCompat.requestApplyInsets(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutRes = layoutResId
        return if (layoutRes == 0) null else inflater.inflate(layoutRes, container, false)
    }
}
