/*
 * Runnable for a VisionProtectFragment: when run, the constructor's index picks a static fragment
 * method that receives only the stored fragment.
 */
package com.vivo.app_manager.activity;

public final class VisionProtectRunnable implements Runnable {
    public final VisionProtectFragment fragment;
    public final int index;

    public VisionProtectRunnable(VisionProtectFragment fragment, int i) {
    	this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
    	// Index 0 calls refreshViews; any other value calls refreshData.
    	switch (index) {
        case 0:
        	VisionProtectFragment.refreshViews(fragment);
        	return;
        default:
        	VisionProtectFragment.refreshData(fragment);
        	return;
        }
    }
}
