/*
 * The properties that the Kotlin Android Extensions plug-in generated for layout switch_child_account_activity, which no
 * Maven compiler plug-in makes: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.switch_child_account_activity

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.torviria.widget.recyclerview.VRecyclerView
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.BBKTitleView
import com.vivo.common.view.LoadingView
import com.vivo.common.view.NetStatusView
import com.vivo.mine.R

/**
 * Each property calls findViewById on every read, with ids from com.vivo.mine.R. The !! turns a
 * view missing from the activity's current content into a NullPointerException at the read.
 */
val Activity.mSwitchAccountTitleView: BBKTitleView
    get() = findViewById<BBKTitleView>(R.id.mSwitchAccountTitleView)!!

val Activity.mNetStatusView: NetStatusView
    get() = findViewById<NetStatusView>(R.id.mNetStatusView)!!

val Activity.mLoadingView: LoadingView
    get() = findViewById<LoadingView>(R.id.mLoadingView)!!

val Activity.mSwitchChildView: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mSwitchChildView)!!

val Activity.mNestedScrollView: NestedScrollView
    get() = findViewById<NestedScrollView>(R.id.mNestedScrollView)!!

/**
 * The type argument fixes the cast, so a view of another class under this id throws
 * ClassCastException when it is read.
 */
val Activity.mSwitchAccountList: VRecyclerView
    get() = findViewById<VRecyclerView>(R.id.mSwitchAccountList)!!

val Activity.btScanAddChild: AnimRoundRectButton
    get() = findViewById<AnimRoundRectButton>(R.id.btScanAddChild)!!

val Activity.btSetupChild: AnimRoundRectButton
    get() = findViewById<AnimRoundRectButton>(R.id.btSetupChild)!!

/**
 * This one and setChildLayout keep findViewById's null instead of asserting it. A read returns
 * null when the layout in use lacks the view, so callers must check for it.
 */
val Activity.mHelpIcon: ImageView?
    get() = findViewById<ImageView>(R.id.mHelpIcon)

val Activity.setChildLayout: LinearLayout?
    get() = findViewById<LinearLayout>(R.id.setChildLayout)
