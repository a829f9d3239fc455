/*
 * The properties that the Kotlin Android Extensions plug-in generated for layout bottom_select_view, which no
 * Maven compiler plug-in makes: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.bottom_select_view

import android.app.Dialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.R

val Dialog.mSelectRv: RecyclerView
    get() = findViewById<RecyclerView>(R.id.mSelectRv)!!

val Dialog.mCancelMenu: TextView
    get() = findViewById<TextView>(R.id.mCancelMenu)!!

val Dialog.mTitleView: TextView
    get() = findViewById<TextView>(R.id.mTitleView)!!
