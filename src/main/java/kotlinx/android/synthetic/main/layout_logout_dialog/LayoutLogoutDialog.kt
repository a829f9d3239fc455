/*
 * The properties that the Kotlin Android Extensions plug-in generated for layout layout_logout_dialog, which no
 * Maven compiler plug-in makes: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.layout_logout_dialog

import android.app.Dialog
import android.widget.TextView
import com.vivo.mine.R

val Dialog.mContent: TextView
    get() = findViewById<TextView>(R.id.mContent)!!

val Dialog.mLogout: TextView
    get() = findViewById<TextView>(R.id.mLogout)!!

val Dialog.mExit: TextView
    get() = findViewById<TextView>(R.id.mExit)!!

val Dialog.mConfirm: TextView
    get() = findViewById<TextView>(R.id.mConfirm)!!
