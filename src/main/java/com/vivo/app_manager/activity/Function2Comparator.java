/*
 * Comparator that delegates to one of two fragment comparison helpers, passing the stored
 * Function2 and both elements.
 */
package com.vivo.app_manager.activity;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class Function2Comparator implements Comparator {
    public final int branch;
    public final Function2 target;

    public Function2Comparator(Function2 target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final int compare(Object x, Object y) {
        // Zero selects the app comparison. Any non-zero branch, negatives included, selects the
        // limit comparison. The sign of the result is returned unchanged.
        return branch != 0 ? LimitDetailFragment.compareLimitInfo(target, x, y) : AppLimitTimeSetFragment.compareAppInfo(target, x, y);
    }
}
