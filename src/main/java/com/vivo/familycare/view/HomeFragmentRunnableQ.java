/*
 * Casts its untyped target according to the code. Code 0 expects a HomeLicenseDeclareController
 * and runs its permission check, while any other code expects a HomeFragment. A mismatched target
 * throws ClassCastException when run.
 */
package com.vivo.familycare.view;

public final class HomeFragmentRunnableQ implements Runnable {
    public final int actionCode;

    public final Object target;

    public HomeFragmentRunnableQ(int actionCode, Object target) {
        this.actionCode = actionCode;
        this.target = target;
    }

    @Override
    public void run() {
        int ac = this.actionCode;
        Object t = this.target;
        switch (ac) {
            case 0: HomeLicenseDeclareController.invokePermissionCheck((HomeLicenseDeclareController) t); break;
            default: HomeFragment.applyChildlessBlurBottom((HomeFragment) t); break;
        }
    }
}
