/*
 * Lets the user pick a cost center, either from locally stored entries or by searching, and hands
 * the choice back to the caller as a "cost_center" extra with RESULT_OK. onCreate builds a
 * controller whose callbacks open the creation screen, record a last usage and finish, or trigger
 * a reload, and it starts a one-time remote fetch that is written into the local DAO. Between
 * onStart and onStop the screen observes recently used entries and the search text. Blank text
 * shows unused entries; other text merges local matches with a remote search.
 */
package eu.syrelio.features.business

import analytics.ScreenNamed
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiService
import at.austrosoft.t4me.Holl_Inge.R
import app.activity.BaseActivity2
import app.data.CostCenterDao
import com.jakewharton.rxbinding3.widget.textChanges
import app.data.entity.CostCenter as CostCenter2
import eu.syrelio.api.model.business.CostCenter
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.resource.Resource
import app.resource.wrapResource
import app.resource.scanResources
import app.resource.mapData
import eu.syrelio.forms.DividerItemDecoration
import app.maps.ViewFadeAnimator

class CostCenterSelectionActivity : BaseActivity2(), ScreenNamed {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, CostCenterSelectionActivity::class.java)
    }

    @Inject
    lateinit var userId: String

    @Inject
    lateinit var costCenterDao: CostCenterDao

    @Inject
    lateinit var apiService: ApiService

    private lateinit var controller: CostCenterController

    /**
     * Each non-blank search stream restarts loadData for its query whenever this relay fires;
     * startWith(Unit) supplies the first load.
     */
    private val reloadSubject = PublishRelay.create<Unit>()

    private val disposables = CompositeDisposable()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 33 matches the creation launch in onCreate, so a newly created center is
        // passed straight back as this screen's result; the !! throws if the extra is absent.
        if (requestCode == 33 && resultCode == Activity.RESULT_OK && data != null) {
            val costCenter = data.getParcelableExtra<SelectedCostCenter>("cost_center")!!
            finishWithSelection(costCenter)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cost_center)
        setupToolbar()

        // The last-usage update runs on the io scheduler and is not added to disposables, so it is
        // not cancelled by finishing or by onStop.
        controller = CostCenterController(
                onCreateClicked = { term -> startActivityForResult(CostCenterCreationActivity.createIntent(this, term), 33) },
                onCostCenterClicked = { center ->
                    Completable.fromAction { costCenterDao.updateLastUsage(center.id, Date()) }.subscribeOn(Schedulers.io()).subscribe()
                    finishWithSelection(SelectedCostCenter(center))
                },
                onReloadClicked = { reloadSubject.accept(Unit) })
        findViewById<RecyclerView>(R.id.contentList)!!.apply {
            adapter = controller.adapter
            addItemDecoration(DividerItemDecoration(this@CostCenterSelectionActivity))
            layoutManager = LinearLayoutManager(this@CostCenterSelectionActivity)
        }

        findViewById<ImageView>(R.id.vgResetSearch)!!.setOnClickListener { clearSearch(it) }

        // fetch the cost centers once and store them locally
        apiService.getCostCenters()
                .subscribeOn(Schedulers.io())
                .retry(1)
                .onErrorResumeNext(Observable.empty())
                .subscribe { saveCostCenters(it) }
    }

    override fun onStart() {
        super.onStart()
        // Recently used entries feed controller.defaultCostCenters, which is kept apart from the
        // search results set below.
        disposables += costCenterDao.getRecentlyUsed(userId).subscribeOn(Schedulers.io())
                .map { it.toModel() }
                .toObservable()
                .wrapResource()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { controller.defaultCostCenters = it }

        val searchInput = findViewById<EditText>(R.id.etSearch)!!
        // switchMap disposes the previous query's stream on every text change, so results for "a"
        // cannot overwrite results for "ab". The reset icon fades in whenever the text is not
        // empty.
        disposables += searchInput.textChanges()
                .map(CharSequence::toString)
                .subscribeOn(AndroidSchedulers.mainThread())
                .switchMap { q ->
                    ViewFadeAnimator.INSTANCE.setVisibilityAnimated(findViewById(R.id.vgResetSearch)!!, q.isNotEmpty())
                    // isBlank differs from isNotEmpty: for "  " the reset icon shows, but the
                    // unused entries are loaded, with query "".
                    if (q.isBlank()) {
                        loadDefault()
                    } else {
                        reloadSubject.startWith(Unit).flatMap { loadData(q) }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { controller.costCenters = it }
    }

    // local matches are emitted directly; the remote search only updates the local store
    private fun loadData(q: String): Observable<Resource<CostCenterSearchResult>> {
        val localData = queryCostCenters(q).wrapResource()
        // debounce drops a remote emission that is followed by another within one second.
        // onErrorComplete ends this branch without an error, so a failed remote search still
        // leaves the local results flowing.
        val remoteData = apiService.getCostCentersFiltered(q, 0, 50)
                .debounce(1, TimeUnit.SECONDS)
                .doOnNext { saveCostCenters(it) }
                .ignoreElements()
                .onErrorComplete()
                .toObservable<Resource<List<CostCenter>>>()
        return Observable.merge(localData, remoteData)
                .scanResources()
                .subscribeOn(Schedulers.io())
                .mapData { CostCenterSearchResult(query = q, data = it) }
    }

    private fun loadDefault(): Observable<Resource<CostCenterSearchResult>> {
        return costCenterDao.getUnused(userId)
                .map { CostCenterSearchResult(query = "", data = it.toModel()) }
                .wrapResource()
    }

    private fun queryCostCenters(q: String): Observable<List<CostCenter>> {
        // The term is wrapped in asterisks before the DAO search, so "ab" is passed as "*ab*".
        return costCenterDao.search(userId, "*$q*")
                .map { it.toModel() }
    }

    private fun finishWithSelection(center: SelectedCostCenter) {
        val intent = Intent().putExtra("cost_center", center)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun saveCostCenters(center: List<CostCenter>) {
        // Each API entry becomes an entity tagged with the current userId; null is passed as the
        // first and sixth constructor arguments. The callers in onCreate and loadData run this on
        // io-scheduler threads.
        costCenterDao.insertAll(center.map { CostCenter2(null, it.id, it.costCenter, it.description, userId, null, it.active) })
    }

    /**
     * Null id, name or description become empty strings, so the model never holds nulls for these
     * fields.
     */
    private fun List<CostCenter2>.toModel() = map { CostCenter(it.id.orEmpty(), it.name.orEmpty(), it.description.orEmpty(), it.active) }

    private fun clearSearch(view: View) {
        // Setting empty text emits through textChanges, which switches the list back to the unused
        // entries.
        findViewById<EditText>(R.id.etSearch)!!.setText("");
    }

    override fun onStop() {
        super.onStop()
        // clear keeps the composite usable so onStart can add fresh subscriptions. The onCreate
        // fetch is not tracked here, so it is not cancelled.
        disposables.clear()
    }

}
