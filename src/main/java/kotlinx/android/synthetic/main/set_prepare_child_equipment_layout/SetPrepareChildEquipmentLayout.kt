/*
 * The properties that the Kotlin Android Extensions plug-in generated for layout set_prepare_child_equipment_layout, which no
 * Maven compiler plug-in makes: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.set_prepare_child_equipment_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.torviria.widget.button.VButton
import com.vivo.common.view.BBKTitleView
import com.vivo.mine.R

val Activity.mSetPrePareBack: BBKTitleView
    get() = findViewById<BBKTitleView>(R.id.mSetPrePareBack)!!

val Activity.mSetPrepareChildNoDeviceTv: TextView
    get() = findViewById<TextView>(R.id.mSetPrepareChildNoDeviceTv)!!

val Activity.mSetPrepareChildNoDeviceIv: ImageView
    get() = findViewById<ImageView>(R.id.mSetPrepareChildNoDeviceIv)!!

val Activity.mSetPrepareChildInstructionsTv: TextView
    get() = findViewById<TextView>(R.id.mSetPrepareChildInstructionsTv)!!

val Activity.mSetPreHelpIcon: ImageView
    get() = findViewById<ImageView>(R.id.mSetPreHelpIcon)!!

val Activity.mFinishBind: VButton
    get() = findViewById<VButton>(R.id.mFinishBind)!!
