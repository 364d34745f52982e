/*
 * Screen for creating a cost center. The name and description fields combine into a request, and a
 * save click sends it to the service. The created cost center is stored locally and returned to
 * the caller as the activity result. One combined stream drives the save button and the progress
 * indicator from field validity and request state. userId, service and costCenterDao must be
 * assigned before a save completes.
 */
package eu.syrelio.features.business

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isInvisible
import app.api.ApiService
import at.austrosoft.t4me.Holl_Inge.R
import app.activity.BaseActivity2
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import app.data.CostCenterDao
import app.data.entity.CostCenter as CostCenter2
import eu.syrelio.api.model.business.CostCenter
import eu.syrelio.api.model.business.CreateCostCenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlinx.android.synthetic.main.activity_cost_center_creation.*
import app.resource.Resource.EmptyResource
import app.resource.Resource.Loading
import app.resource.Resource.Success
import app.resource.wrapResource
import og.ToolbarTitleProvider

class CostCenterCreationActivity : BaseActivity2(), ToolbarTitleProvider {

    lateinit var userId: String

    lateinit var service: ApiService

    lateinit var costCenterDao: CostCenterDao

    companion object {

        /**
         * The "name" extra prefills the name field on first start.
         */
        fun createIntent(context: Context, costCenterName: String): Intent {
            return Intent(context, CostCenterCreationActivity::class.java).putExtra("name", costCenterName)
        }
    }

    /** null keeps the activity's own title. */
    override fun getToolbarTitle(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cost_center_creation)

        setupToolbar()

        // On recreation, both fields are restored from the saved state instead of the intent.
        if (savedInstanceState == null) {
            name.setText(intent.getStringExtra("name"))
        } else {
            name.setText(savedInstanceState.getString("name"))
            description.setText(savedInstanceState.getString("description"))
        }

        // Each text change produces a new request, and a blank description becomes null.
        // replay(1).refCount() shares one upstream subscription between the save and validation
        // streams and hands the latest request to each new subscriber.
        val newCostCenterReq = Observables.combineLatest(
            name.textChanges().map(CharSequence::toString),
            description.textChanges().map(CharSequence::toString),

            combineFunction = { name, description ->
                CreateCostCenter(name, description.takeUnless { it.isBlank() })
            }
        ).replay(1).refCount()

        // Each click is paired with the most recent request. A click before any request exists is
        // dropped.
        val saveToken = action_save.clicks()
            .withLatestFrom(newCostCenterReq) { _, request -> request }

        // The create call runs on the io scheduler and is wrapped into Resource states. startWith
        // lets the combined stream below emit before the first click, so the button can be enabled
        // right away.
        val requestCreation = saveToken.flatMap { costCenter ->
            service.createCostCenter(costCenter)
                // Keep the created cost center in the local store as well
                .doOnNext { costCenterDao.insertAll(listOf(it.buildSaveRequest(Date()))) }
                .subscribeOn(Schedulers.io())
                .wrapResource()
        }.startWith(EmptyResource())

        // Example: a non-blank name with EmptyResource enables save. Loading disables save and
        // shows progress. Success finishes the screen, and an error result re-enables save so the
        // user can retry.
        Observables.combineLatest(
            newCostCenterReq.map { !it.costCenter.isBlank() },
            requestCreation
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe { (validData, result) ->
                action_save.isEnabled = validData && (result !is Success && result !is Loading)
                // The progress indicator is visible only while the result is Loading.
                progress.isInvisible = result !is Loading

                if (result is Success) {
                    // Data on a Success result is assumed to be present.
                    finishWithSelection(result.data!!)
                }
            }
    }

    /**
     * The local row has no local id yet and is stamped with the current time as its last usage.
     */
    private fun CostCenter.buildSaveRequest(timestamp: Date) = CostCenter2(
        rowId = null,
        id = id,
        name = costCenter,
        description = description,
        userId = userId,
        lastUsage = timestamp,
        active = active
    )

    /**
     * The created cost center is returned as a SelectedCostCenter under "cost_center" with
     * RESULT_OK, and then the activity closes.
     */
    private fun finishWithSelection(costCenter: CostCenter) {
        val result = Intent().putExtra("cost_center", SelectedCostCenter(costCenter))
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
