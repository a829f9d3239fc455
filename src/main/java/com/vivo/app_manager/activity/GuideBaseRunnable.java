/*
 * Runnable whose target is typed as the base guide fragment but downcast per branch. Codes 0 and 1
 * need a VisionProtectFragment, and any other value needs an AppTimeLimitOutFragment.
 */
package com.vivo.app_manager.activity;

public final class GuideBaseRunnable implements Runnable {
    public final int branch;
    public final GuideBaseFragment target;

    public GuideBaseRunnable(GuideBaseFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void run() {
        // If the branch and the target type don't match, ClassCastException is thrown when the
        // runnable runs, not when it is posted.
        switch (branch) {
            case 0:
                VisionProtectFragment.scrollToBottom((VisionProtectFragment) target);
                return;
            case 1:
                VisionProtectFragment.updateViews((VisionProtectFragment) target);
                return;
            default:
                AppTimeLimitOutFragment.updateViews((AppTimeLimitOutFragment) target);
                return;
        }
    }
}
