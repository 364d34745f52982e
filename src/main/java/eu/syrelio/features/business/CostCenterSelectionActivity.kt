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
import base.BaseActivity
import app.data.CostCenterDao
import ee.d_2
import entity.CostCenter2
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
import resource.Resource
import resource.asResource
import resource.keepData
import resource.mapData
import app.maps.ViewFadeAnimator

class CostCenterSelectionActivity : BaseActivity(), ScreenNamed {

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

    private val reloadSubject = c_2.Z1<Unit>()

    private val disposables = CompositeDisposable()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 33 is the one used when starting the creation screen. A created cost center
        // is returned straight to the caller, skipping the list.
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

        controller = CostCenterController(
                createCostCenter = { term -> startActivityForResult(CostCenterCreationActivity.createIntent(this, term), 33) },
                close = { center ->
                    Completable.D { costCenterDao.updateLastUsage(center.id, Date()) }.R(Schedulers.c()).N()
                    finishWithSelection(SelectedCostCenter(center))
                },
                costCenterChanged = { reloadSubject.accept(Unit) })
        findViewById<RecyclerView>(R.id.contentList).apply {
            adapter = controller.adapter
            i(CameraTarget(this@CostCenterSelectionActivity))
            layoutManager = LinearLayoutManager(this@CostCenterSelectionActivity)
        }

        findViewById<ImageView>(R.id.vgResetSearch).setOnClickListener { clearSearch(it) }

        // fetch the cost centers once and store them locally
        apiService.getCostCenters()
                .u1(Schedulers.c())
                .c1(1)
                .R0(Observable.n0())
                .p1 { saveCostCenters(it) }
    }

    override fun onStart() {
        super.onStart()
        // Recently used entries are read on a background thread and delivered on the main thread
        // to update the default list.
        disposables += costCenterDao.getRecentlyUsed(userId).J(Schedulers.c())
                .A { it.toModel() }
                .O()
                .asResource()
                .P0(AndroidSchedulers.mainThread())
                .p1 { controller.setDefaultCostCenters(it) }

        val searchInput = findViewById<EditText>(R.id.etSearch)
        disposables += d_2.a(searchInput)
                .K0(CharSequence::toString)
                .u1(AndroidSchedulers.mainThread())
                .x1 { q ->
                    ViewFadeAnimator.setVisibilityAnimated(findViewById(R.id.vgResetSearch), q.isNotEmpty())
                    // A blank query shows the unused cost centers instead of searching, so a
                    // single space behaves like an empty field.
                    if (q.isBlank()) {
                        loadDefault()
                    } else {
                        // Every reload signal re-runs the current query, so a cost center change
                        // refreshes the list without retyping. Seeding with Unit runs the first
                        // search at once.
                        reloadSubject.n1(Unit).u0 { loadData(q) }
                    }
                }
                .P0(AndroidSchedulers.mainThread())
                .p1 { controller.setCostCenters(it) }
    }

    // local matches are emitted directly; the remote search only updates the local store
    private fun loadData(q: String): Observable<Resource<CostCenterSearch>> {
        val localData = queryCostCenters(q).asResource()
        // The remote search is debounced by one second, and its result is only written to the
        // local store. Its errors are dropped and it emits no items, so the displayed list always
        // comes from the local query.
        val remoteData = apiService.searchCostCenters(q, 0, 50)
                .V(1, TimeUnit.SECONDS)
                .h0 { saveCostCenters(it) }
                .F0()
                .J()
                .a0<Resource<List<CostCenter>>>()
        // Merging keeps the local stream alive while the remote save runs, and keepData preserves
        // already loaded items across later resource states.
        return Observable.L0(localData, remoteData)
                .keepData()
                .u1(Schedulers.c())
                .mapData { CostCenterSearch(q, it) }
    }

    private fun loadDefault(): Observable<Resource<CostCenterSearch>> {
        return costCenterDao.getUnused(userId)
                .K0 { CostCenterSearch("", it.toModel()) }
                .asResource()
    }

    private fun queryCostCenters(q: String): Observable<List<CostCenter>> {
        // The query is wrapped in asterisks so it matches anywhere in the cost center text, not
        // only at the start.
        return costCenterDao.search(userId, "*$q*")
                .K0 { it.toModel() }
    }

    private fun finishWithSelection(center: SelectedCostCenter) {
        val intent = Intent().putExtra("cost_center", center)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun saveCostCenters(center: List<CostCenter>) {
        // The local row id is passed as null and the entry is tagged with the injected user, so
        // the DAO queries stay per user.
        costCenterDao.insertAll(center.map { CostCenter2(null, it.id, it.costCenter, it.description, userId, null, it.active) })
    }

    private fun List<CostCenter2>.toModel() = map { CostCenter(it.costCenter, it.description, it.id, it.active) }

    private fun clearSearch(view: View) {
        findViewById<EditText>(R.id.etSearch).setText("");
    }

    override fun onStop() {
        super.onStop()
        // Subscriptions made in onStart are released here, so each onStart subscribes anew without
        // stacking observers.
        disposables.d()
    }

}
