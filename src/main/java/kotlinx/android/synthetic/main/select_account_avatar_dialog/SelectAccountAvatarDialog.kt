/*
 * The properties that the Kotlin Android Extensions plug-in generated for layout select_account_avatar_dialog, which no
 * Maven compiler plug-in makes: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.select_account_avatar_dialog

import android.app.Dialog
import android.widget.TextView
import com.vivo.mine.R

val Dialog.mTakePictureMenu: TextView
    get() = findViewById<TextView>(R.id.mTakePictureMenu)!!

val Dialog.mSelectFromAlbumMenu: TextView
    get() = findViewById<TextView>(R.id.mSelectFromAlbumMenu)!!

val Dialog.mCancelMenu: TextView
    get() = findViewById<TextView>(R.id.mCancelMenu)!!
