/*
 * A Runnable that carries one of two deferred calls, chosen by the constructor used: delivering a
 * diagnostics result to a callback, or running a share task for a message. The constructor fixes
 * a, and run() switches on it to make that single call with the stored fields.
 */
package androidx.profileinstaller;

import com.vivo.common.util.WechatHelper;

public final class c implements Runnable {
    // Selects which task run() performs.
    public final int a;
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * Sets a to 0, so run() passes code i and data to the callback.
     */
    public c(ProfileInstaller.DiagnosticsCallback instance, int i, Object data) {
        this.a = 0;
        this.c = instance;
        this.b = i;
        this.d = data;
    }

    /**
     * Sets a to 1, which run() sends to the share branch.
     */
    public c(int n, WechatHelper.WechatMessage wechatMessage, WechatHelper wechatHelper) {
        this.a = 1;
        this.b = n;
        this.c = wechatMessage;
        this.d = wechatHelper;
    }

    @Override
    public final void run() {
        switch (this.a) {
            default: {
                WechatHelper.shareMessageTask(this.b, (WechatHelper.WechatMessage) this.c, (WechatHelper) this.d);
                return;
            }
            // Case 0 leaves the switch and reaches the callback call after it.
            case 0: 
        }
        ((ProfileInstaller.DiagnosticsCallback) this.c).onResultReceived(this.b, this.d);
    }
}
