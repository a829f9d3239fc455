package lib.modules.appmanager.search

import android.view.View

/** A tap on the mask over the list leaves search mode. */
class SearchMaskClickListener(private val helper: SearchControlHelper) : View.OnClickListener {
    override fun onClick(v: View?) {
        helper.exitSearchMode()
    }
}
