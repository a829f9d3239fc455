package com.vivo.familycare.view

import androidx.fragment.app.Fragment

/**
 * Side of one card when [columns] cards share [width] with a gap of [gapRes] between them:
 * (width - gaps) / columns.
 */
internal fun homeCardSize(fragment: Fragment, gapRes: Int, width: Int, columns: Int): Int =
    (width - fragment.resources.getDimensionPixelOffset(gapRes) * (columns - 1)) / columns

/** Side of a card that spans [span] of the [columns] cards, with the gaps it covers. */
internal fun homeCardSpanSize(fragment: Fragment, gapRes: Int, span: Int, width: Int, columns: Int): Int =
    homeCardSize(fragment, gapRes, width, columns) * span +
            fragment.resources.getDimensionPixelOffset(gapRes) * (span - 1)
