/*
 * Comparator that sends each comparison to an app-entry or limit-entry helper, together with the
 * stored Function2.
 */
package com.vivo.app_manager.activity;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class LimitFunction2Comparator implements Comparator {
    public final int branch;
    public final Function2 target;

    public LimitFunction2Comparator(Function2 target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Branch 0 compares app entries. Any other value compares limit entries. The helper's
        // result is returned unchanged as the ordering.
        switch (branch) {
            case 0:
                return AppLimitTimeSetFragment.compareAppEntry(target, obj, obj2);
            default:
                return LimitDetailFragment.compareLimitEntry(target, obj, obj2);
        }
    }
}
