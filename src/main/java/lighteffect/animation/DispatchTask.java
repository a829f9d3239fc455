/*
 * Runnable whose behavior is chosen by kind. Kind 0 removes from the dispatcher every group
 * created by the given manager, then runs the optional runnable, and logs any exception. Any other
 * kind delivers a Retrofit response to a callback, or reports failure with an IOException when the
 * call was canceled by the time this runs.
 */
package lighteffect.animation;

import java.io.IOException;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import app.util2.AppUtils;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                AnimationDispatcher dispatcher = (AnimationDispatcher) first;
                AnimationManager manager = (AnimationManager) second;
                Runnable runnable = (Runnable) third;
                try {
                    // Removal and the runnable share one try block, so a failure in removal also
                    // skips the runnable.
                    dispatcher.groups.removeIf(new GroupRemovalPredicate(0, manager));
                    if (runnable != null) {
                        runnable.run();
                    }
                } catch (Exception e) {
                    AppUtils.logError("AnimationDispatcher", "removeAnimationGroups exception: " + e);
                }
                return;
            default:
                Call call = (Call) first;
                Callback callback = (Callback) second;
                // Cancellation is checked when this runs, not when it was posted.
                if (call.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    callback.onResponse(call, (Response) third);
                    return;
                }
        }
    }
}
