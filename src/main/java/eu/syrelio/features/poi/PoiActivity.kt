/*
 * Shows the points of interest near the address passed in the start intent and hands the one the
 * user picks back to the caller. onCreate reads the address, subscribes the inner controller to
 * the source's stream and then asks the source to look up that address. Every Resource the stream
 * emits replaces the controller's data and rebuilds the rows. Tapping a row goes through
 * onPoiSelected, which sets the result and finishes. poiRepository is lateinit, so it must be
 * assigned before onCreate runs or the first access throws.
 */
package eu.syrelio.features.poi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.common.Text
import app.resource.Resource
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyController
import eu.syrelio.api.model.order.Address
import eu.syrelio.features.maps.address.AddressModel

/**
 * Lists the points of interest near the address it is opened with; picking one returns it under
 * the "address" extra with RESULT_OK.
 */
class PoiActivity : BaseActivity() {

    companion object {
        private const val ARG_ADDRESS = "address"
        const val RESULT_ADDRESS = "address"

        @JvmStatic
        fun newIntent(context: Context, address: Address): Intent {
            return Intent(context, PoiActivity::class.java).putExtra(ARG_ADDRESS, address)
        }
    }

    lateinit var poiRepository: PoiAddressSource

    private val controller = PoiController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poi)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = controller.adapter

        // The cast throws if the extra is missing, so the screen has to be started with an intent
        // built by newIntent.
        val address = intent.getSerializableExtra(ARG_ADDRESS) as Address
        destroyDisposables.add(poiRepository.observePois().subscribe { controller.setData(it) })
        poiRepository.updateNearby(address)
    }

    private fun onPoiSelected(poi: Address) {
        setResult(RESULT_OK, Intent().putExtra(RESULT_ADDRESS, poi))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class PoiController : EpoxyController() {
        /**
         * Starts without data, so the first build adds no rows.
         */
        private var pois: Resource<List<Address>> = Resource.EmptyResource()

        fun setData(pois: Resource<List<Address>>) {
            this.pois = pois
            requestModelBuild()
        }

        override fun buildModels() {
            // A Resource without data, such as Loading or an Error built with null data, leaves
            // the list empty.
            val data = pois.data ?: return
            // The "no points of interest" row appears only for a finished lookup that found
            // nothing, never while a lookup is loading.
            if (data.isEmpty() && pois is Resource.Success) {
                AddressModel(Text.Resource(R.string.no_pois_available), Text.Empty)
                    .id("empty")
                    .addTo(this)
                return
            }
            data.forEachIndexed { index, poi ->
                val lines = poi.displayLines
                AddressModel(
                    Text.Literal(lines.firstOrNull() ?: ""),
                    Text.Literal(lines.drop(1).joinToString(", ")),
                    R.drawable.icon_address_poi,
                    false
                ) { onPoiSelected(poi) }
                    .id("poi", index.toLong())
                    .addTo(this)
            }
        }
    }
}
