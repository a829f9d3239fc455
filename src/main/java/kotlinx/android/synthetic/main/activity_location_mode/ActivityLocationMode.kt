/*
 * Extension properties on Activity that look up this layout's views by their ids in
 * com.vivo.location.R on every read. Nothing is cached, so a read finds its view only once the
 * activity's content view holds the layout.
 */
package kotlinx.android.synthetic.main.activity_location_mode

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.widget.FcTextView
import com.vivo.location.R

/* The views of layout activity_location_mode that LocationModeActivity reads by their ids. */

val Activity.mLocationModeTitle: FCToolbar
    get() = findViewById(R.id.mLocationModeTitle)

val Activity.mLocationModeRefreshLayout: VSmartRefreshLayout
    get() = findViewById(R.id.mLocationModeRefreshLayout)

val Activity.mLocationModeRecyclerView: RecyclerView
    get() = findViewById(R.id.mLocationModeRecyclerView)

val Activity.mTitleDescribe: FcTextView
    get() = findViewById(R.id.mTitleDescribe)
