/*
 * Lets the user crop an image named in the launching intent and hands the cropped bitmap back as
 * bytes. The intent carries a path string plus a type that picks file or URI loading into the
 * ClipImageLayout. On confirm, the clipped bitmap is flattened into the companion's
 * sClipBitmapBytes and the activity finishes with RESULT_OK, so the caller reads the bytes from
 * the companion, not from a result intent. Orientation callbacks set the confirm button's bottom
 * margin, and navigation bar events from EventCenter pad the root layout, which relies on
 * registering in onCreate and unregistering in onDestroy.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.torviria.widget.button.VButton
import com.vivo.common.BaseActivity
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.event.EventCenter
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.ClipImageLayout
import com.vivo.mine.R
import db.EventSubscribe
import org.greenrobot.eventbus.ThreadMode

class ClipImageActivity : BaseActivity(), View.OnClickListener {
    private var mToast: Toast? = null

    /**
     * Cancels any toast still showing before making a new one, so repeated messages replace each
     * other instead of queuing.
     */
    private fun showToast(str: String) {
        if (mToast ==null) {
            mToast = Toast.makeText(this, str, Toast.LENGTH_SHORT)
        } else {
            mToast?.cancel()
            mToast = Toast.makeText(this, str, Toast.LENGTH_SHORT)
            mToast?.setText(str)
        }
        mToast?.show()
    }

    override val mTag: String get() {
        return "FC.ClipImageActivity"
    }

    private var mClipImageRelativeLayout: RelativeLayout? = null
    private var mClipImageLayout: ClipImageLayout? = null

    private var mBtnConfirm: VButton? = null

    override fun setActivity(activity: Activity?) {

    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clipimage)
        // Registers before any NavigationBarEvent can arrive; onDestroy undoes this so the bus
        // holds no reference to a finished activity.
        EventCenter.register(this)

        // Lay out the content behind the system bars
        val view = this.window.decorView
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        initViews()

    }

    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        EventCenter.unregister(this)
    }

    private fun initViews() {
        mClipImageRelativeLayout = findViewById(R.id.mClipImageRelativeLayout)
        mClipImageLayout = findViewById(R.id.mClipImageLayout)
        mBtnConfirm = findViewById(R.id.mBtnConfirm)
        title = getString(R.string.edit_head_pic)

        val intent = intent
        // Any exception while reading the extras or loading the image is only logged, and the
        // screen still opens.
        try {
            val path = intent.getStringExtra(IMAGE_RES)
            // The default of -1 matches neither RES_TYPE constant, so a missing type leaves the
            // layout without an image, as does a null or empty path.
            val type = intent.getIntExtra(IMAGE_RES_TYPE, -1)
            if (!TextUtils.isEmpty(path)) {
                when (type) {
                    RES_TYPE_FILE -> mClipImageLayout!!.setImagePath(path)
                    RES_TYPE_URI -> mClipImageLayout!!.setImageUri(path)
                }
            }
        } catch (e: Exception) {
            FCLogUtil.d(mTag, "prase error .")
        }
        if (mBtnConfirm != null)
            mBtnConfirm?.setOnClickListener(this)

        adaptLayout()
    }

    override fun landScape() {
        super.landScape()
        if (DeviceUtil.isPad()) {
            // On pads, the margin comes from a card-mode dimension when cards are enabled, and
            // from the plain button margin otherwise.
            val navBarHeight:Int = if (CommonUtil.isCardEnable()) {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
            } else {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            }

            adapterButtonMarginBottom(navBarHeight)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.mBtnConfirm) {
            val bitmap = mClipImageLayout!!.clip()
            // The bytes stay in the companion field for the caller to read after RESULT_OK, and
            // each confirm replaces them.
            sClipBitmapBytes = CommonUtil.flattenBitmap(bitmap)
            // Null or empty bytes only raise a toast; setResult and finish run either way.
            if(sClipBitmapBytes == null || sClipBitmapBytes!!.size == 0) {
                val msg = getString(R.string.pic_clip_error)
                showToast(msg)
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun portTrait() {
        super.portTrait()

        var navBarHeight: Int

        if (DeviceUtil.isPad()) {
            navBarHeight = if (CommonUtil.isCardEnable()) {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom_rom15_0)
            } else {
                resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            }
        } else {
            navBarHeight = resources.getDimensionPixelSize(R.dimen.button_margin_bottom)
            if (CommonUtil.isSystemNavBarOpen()) {
                val systemNavBarHeight = CommonUtil.getNavigationBarHeight(this)
                // When the system navigation bar is shown, its height is subtracted from the card
                // bottom offset. For example, an offset of 100 px and a bar of 48 px give a 52 px
                // margin; a bar taller than the offset gives a negative margin.
                navBarHeight = resources.getDimensionPixelSize(R.dimen.torviria_card_bottom_offset) - systemNavBarHeight
            }
        }

        adapterButtonMarginBottom(navBarHeight)
    }

    private fun adapterButtonMarginBottom(height: Int) {
        mBtnConfirm?.let {
            // The cast requires the button's parent to be a RelativeLayout and throws otherwise;
            // assigning the params back makes the view lay out again.
            val layoutParams = mBtnConfirm?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = height
            mBtnConfirm?.layoutParams = layoutParams
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        // Runs on the main thread and passes the root layout and the event's navigationBar value
        // to EdgeToEdgeUtils.
        EdgeToEdgeUtils.raiseBottomViewPadding(mClipImageRelativeLayout, navigationBarEvent.navigationBar)
    }

    companion object {
        /**
         * A static handoff buffer that outlives the activity, so its contents remain readable
         * after finish().
         */
        var sClipBitmapBytes: ByteArray? = null
        /**
         * Intent extra keys: IMAGE_RES holds the path or URI string, and IMAGE_RES_TYPE holds
         * RES_TYPE_URI or RES_TYPE_FILE.
         */
        const val IMAGE_RES = "image_res"
        const val IMAGE_RES_TYPE = "image_res_type"
        const val RES_TYPE_URI = 1
        const val RES_TYPE_FILE = 2
    }
}
