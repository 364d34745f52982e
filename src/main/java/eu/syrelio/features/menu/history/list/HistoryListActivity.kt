/*
 * Shows order history in two tabs, finished orders and preorders, but builds the pager only after
 * AccessVerifier succeeds, and closes the screen if verification fails. Launch extras can open the
 * preorder tab first or open one order's detail on top. Detail results for the request code used
 * here replace the adapter.
 */
package eu.syrelio.features.menu.history.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import at.austrosoft.t4me.Holl_Inge.R
import app.activity.BaseActivity2
import eu.syrelio.features.main.map.OrderState
import eu.syrelio.features.menu.history.detail.HistoryDetailActivity
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_history_list.*
import analytics.ScreenNamed
import app.history.AccessVerifier

class HistoryListActivity : BaseActivity2(), ScreenNamed {

    /**
     * Starts as an already disposed handle, so onDestroy can call dispose whether or not
     * verification has been subscribed.
     */
    private var subscription: Disposable = Disposables.disposed()

    /**
     * True when the activity is recreated from saved state.
     */
    private var isRestored = false

    @Inject
    lateinit var verification: AccessVerifier

    /**
     * Receive result for the order detail shown by an intent.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // 1215: order detail request
        if (requestCode == 1215) {
            // -11: the order was changed, recreate the adapter
            if (resultCode == -11) {
                viewPager.adapter = HistoryPagerAdapter(supportFragmentManager, this)
            }
            // Results for this request never reach super, whatever the result code.
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRestored = savedInstanceState != null
        setContentView(R.layout.activity_history_list)
        setupToolbar()

        val colorAccent = ContextCompat.getColor(this, R.color.colorAccent)
        // Selected and unselected tabs use the same text color.
        tabLayout.setTabTextColors(colorAccent, colorAccent)

        // Set up the pager once access is verified, close the screen otherwise
        subscription = verification
                .verifyAccess()
                .subscribe({ setupPager() }, { finish() })
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription.dispose()
    }

    private fun setupPager() {
        viewPager.adapter = HistoryPagerAdapter(supportFragmentManager, this)
        tabLayout.setupWithViewPager(viewPager)

        // Initially show a specific tab
        if (intent.getBooleanExtra(EXTRA_PREORDER, false)) {
            // Index 1 matches the adapter's PRE_ORDER page.
            viewPager.currentItem = TAB_PREORDER
        }

        // Open the detail of an order passed as extra
        if (!isRestored) intent.getStringExtra(EXTRA_ORDER_ID)?.apply {
            val intent = HistoryDetailActivity.createIntentForOrderId(this@HistoryListActivity, this)
            startActivityForResult(intent, 1215)
        }
    }

    companion object {
        private const val EXTRA_PREORDER = "preorderMode"
        private const val EXTRA_ORDER_ID = "order_id"

        private const val TAB_PREORDER = 1

        /**
         * Base intent for the factory methods below, which only add extras that setupPager reads.
         */
        fun newIntent(context: Context): Intent = Intent(context, HistoryListActivity::class.java)

        fun newDetailIntent(context: Context, orderId: String): Intent = newIntent(context).apply {
            putExtra(EXTRA_ORDER_ID, orderId)
        }

        fun newPreorderIntent(context: Context): Intent = newIntent(context).apply {
            putExtra(EXTRA_PREORDER, true)
        }
    }

    private class HistoryPagerAdapter(fm: FragmentManager, private val context: Context) :
            FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            // Position 0 is the finished-orders tab, and every other position gets the preorder
            // title.
            return if (position == 0) context.getString(R.string.history_list_tab_last) else context.getString(R.string.history_list_tab_preorder)
        }

        /**
         * Must follow the same position order as getPageTitle and TAB_PREORDER, or the tab titles
         * would not match their lists.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                HistoryListFragment.newInstance(OrderState.DONE)
            } else {
                HistoryListFragment.newInstance(OrderState.PRE_ORDER)
            }
        }

        override fun getCount(): Int = 2
    }
}
