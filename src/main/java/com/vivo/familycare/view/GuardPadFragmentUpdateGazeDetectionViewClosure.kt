/*
 * Shows the mFocusMenu list item when isPadAccess is true and removes it from layout with GONE
 * otherwise; it runs as a suspend closure and ignores the scope it receives.
 */
package com.vivo.familycare.view

import android.view.View
import com.torviria.widget.listitem.VListContent
import com.vivo.familycare.R
import kotlinx.coroutines.CoroutineScope

internal class GuardPadFragmentUpdateGazeDetectionViewClosure(
    private val isPadAccess: Boolean,
    private val fragment: GuardPadFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (isPadAccess) {
            // requireView() throws IllegalStateException when the fragment has no view, so this
            // must run while the view exists.
            fragment.requireView().findViewById<VListContent>(R.id.mFocusMenu)?.visibility = View.VISIBLE
        } else {
            fragment.requireView().findViewById<VListContent>(R.id.mFocusMenu)?.visibility = View.GONE
        }

    }
}
