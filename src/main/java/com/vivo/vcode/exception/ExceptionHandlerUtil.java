/*
 * Forwards a thread and throwable pair to the exception handler held by HandlerRegistry. The
 * lookup and the call run as a task on the shared TaskExecutor, not on the caller's thread.
 */
package com.vivo.vcode.exception;

import androidx.annotation.Keep;

import com.vivo.vcode.executor.TaskExecutor;
import com.vivo.vcode.impl.registry.HandlerRegistry;
import com.vivo.vcode.interf.exception.IExceptionHandler;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

@Keep
public final class ExceptionHandlerUtil {
    public static final String TAG = RuleUtil.genTag(ExceptionHandlerUtil.class);

    public static void handle(Thread thread, Throwable throwable) {
        // If either argument is null, it returns without scheduling anything.
        if (thread == null || throwable == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(ExceptionHandlerUtil.TAG, StringUtil.concat("ExceptionHandlerUtil handle thread: ", thread, ", throwable: ", throwable));
                // The handler is looked up when the task runs, not when handle is called. With
                // none registered, the pair is only logged at debug level.
                IExceptionHandler iExceptionHandler = HandlerRegistry.getExceptionHandler();
                if (iExceptionHandler != null) {
                    iExceptionHandler.handle(thread, throwable, false);
                }
            }
        });
    }
}
