/*
 * The properties that the Kotlin Android Extensions plug-in generated for layout layout_child_status_view, which no
 * Maven compiler plug-in makes: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.layout_child_status_view.view

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.vivo.mine.R
import com.vivo.mine.ui.view.FrameAnimImageView
import com.vivo.mine.ui.view.ShaderRelativeView

val View.mAnimBackgroundLayout: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.mAnimBackgroundLayout)!!

val View.mImageLayout: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.mImageLayout)!!

val View.mAnimImageView: FrameAnimImageView
    get() = findViewById<FrameAnimImageView>(R.id.mAnimImageView)!!

val View.mDownloadShader: ShaderRelativeView
    get() = findViewById<ShaderRelativeView>(R.id.mDownloadShader)!!

val View.mDownloadTipLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mDownloadTipLayout)!!

val View.mBindTipLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mBindTipLayout)!!
