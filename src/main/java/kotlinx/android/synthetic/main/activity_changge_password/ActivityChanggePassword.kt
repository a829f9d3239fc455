/*
 * The properties that the Kotlin Android Extensions plug-in generated for layout activity_changge_password, which no
 * Maven compiler plug-in makes: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.activity_changge_password

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.BBKTitleView
import com.vivo.common.view.LoadingView
import com.vivo.common.view.NetStatusView
import com.vivo.mine.R

val Activity.mTitleView: BBKTitleView
    get() = findViewById<BBKTitleView>(R.id.mTitleView)!!

val Activity.mNetStatusView: NetStatusView
    get() = findViewById<NetStatusView>(R.id.mNetStatusView)!!

val Activity.mLoadingView: LoadingView
    get() = findViewById<LoadingView>(R.id.mLoadingView)!!

val Activity.mSvDeviceList: NestedScrollView
    get() = findViewById<NestedScrollView>(R.id.mSvDeviceList)!!

val Activity.mModifyDevicesPwd: RecyclerView
    get() = findViewById<RecyclerView>(R.id.mModifyDevicesPwd)!!

val Activity.mDeviceLine: View
    get() = findViewById<View>(R.id.mDeviceLine)!!

val Activity.mCnanntModifyNoti: TextView
    get() = findViewById<TextView>(R.id.mCnanntModifyNoti)!!

val Activity.mcanntModifyDevicesPwd: RecyclerView
    get() = findViewById<RecyclerView>(R.id.mcanntModifyDevicesPwd)!!

val Activity.mNoDevice: TextView
    get() = findViewById<TextView>(R.id.mNoDevice)!!

val Activity.mBtNext: AnimRoundRectButton
    get() = findViewById<AnimRoundRectButton>(R.id.mBtNext)!!
