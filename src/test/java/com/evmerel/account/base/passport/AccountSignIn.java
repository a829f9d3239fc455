package com.evmerel.account.base.passport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.account.base.AccountLoginProxy;
import com.evmerel.account.base.passport.activity.LoginActivity;
import com.evmerel.account.base.passport.activity.LoginMsgVerifyActivity;
import com.evmerel.account.base.passport.provider.AccountPassportProvider;
import com.vivo.common.manager.AccountManager;
import com.vivo.common.model.AuthInfoObservable;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.activity.MainActivity;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.AccountEndpoints;
import stubs.backend.BackendServer;

/**
 * Signing in as a user does, for the tests of every part: from the launcher, accept the licence,
 * tap the account guide's sign-in, switch to password sign-in, type a phone and a password, accept
 * the privacy prompt; the account stand-in grants it and the main screen comes back on Home.
 */
public final class AccountSignIn {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "secret123";

    private AccountSignIn() {
    }

    /**
     * Android creates the manifest's providers before the app starts; Robolectric creates them
     * only on a first query. The account provider hands in the passport, which the account proxies
     * read; an earlier test's Application may have built them without it.
     */
    @SuppressWarnings("unchecked")
    public static void startAccountProvider() throws Exception {
        // The account the tests sign in with is one the sign-in service holds.
        ((Map<String, String>) BackendServer.start().store.get(AccountEndpoints.ACCOUNTS)).put(PHONE, PASSWORD);
        Robolectric.setupContentProvider(AccountPassportProvider.class);
        AccountLoginProxy.instance = null;
        AgreementState.getInstance().agreed = false;
        FunctionUtils.lastClickTime = Long.MIN_VALUE / 2;
    }

    /** The SMS code the sign-in service last sent to a phone. */
    @SuppressWarnings("unchecked")
    public static String smsCode(String phone) throws Exception {
        return ((Map<String, String>) BackendServer.start().store.get(AccountEndpoints.SMS)).get(phone);
    }

    /** Accepts the licence and opens the account guide's sign-in, the SMS code screen. */
    public static LoginMsgVerifyActivity openSmsSignIn(ActivityController<MainActivity> main) throws InterruptedException {
        main.get().findViewById(R.id.agree_bt).performClick();
        idle();
        main.get().findViewById(R.id.account_guide_login_button).performClick();
        return next(main.get(), LoginMsgVerifyActivity.class);
    }

    /** Launches the app, accepts the licence and opens password sign-in from the account guide. */
    public static LoginActivity openPasswordSignIn(ActivityController<MainActivity> main) throws InterruptedException {
        LoginMsgVerifyActivity sms = openSmsSignIn(main);
        sms.loginByPwdText.performClick();
        return next(sms, LoginActivity.class);
    }

    /**
     * The whole sign-in; returns the main screen, back in front and signed in, once the requests its start sent are
     * answered (an answer that came after a test changed the stand-in's store would undo the change).
     */
    public static ActivityController<MainActivity> signIn() throws Exception {
        startAccountProvider();
        ActivityController<MainActivity> main = launch();
        LoginActivity login = openPasswordSignIn(main);
        sendPassword(login);
        await(login::isFinishing);
        await(AccountManager.INSTANCE::getAccountLoginState);
        main.pause().resume();
        settle();
        return main;
    }

    /** Types the account and password, sends them and accepts the privacy prompt where it asks. */
    public static void sendPassword(LoginActivityBase login) {
        boolean agreed = AgreementState.getInstance().agreed;
        login.accountInput.getEditText().setText(PHONE);
        login.passwordInput.getEditText().setText(PASSWORD);
        login.loginButton.performClick();
        if (!agreed) {
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.agree_btn).performClick();
        }
    }

    public static ActivityController<MainActivity> launch() {
        // Android starts a process for each run; under Robolectric the router keeps the
        // Application of the first test, through which it starts activities.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AccountSignIn.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        // A new process has a new event bus: the screens of earlier tests, still subscribed under
        // Robolectric, would each take this test's events and send their requests again.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** The consent lives in singletons that outlast one test's Application. */
    /** The first text view under v that shows the text. */
    public static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void forget() {
        // A post left on the main looper (the sign-in hands its result there from a worker thread) would run in the next test,
        // and so would the answer of a request still out (as a list's children pull, which then sets the next test's children).
        try {
            settle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        drain();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        AuthInfoObservable.Companion.getInstance().setAuthorization(false);
        HomeDataModel.Companion.getInstance().setAuthorization(false);
    }

    /**
     * A page's reload runs off the main thread and hands its rows to it (GlobalScope, Dispatchers.Main): one still out
     * when a test ends lands in the next test's main looper and lays out this test's views there. Waits until no request
     * is out and the main looper stayed idle for 300 ms (twenty seconds at most).
     */
    public static void drain() {
        okhttp3.Dispatcher calls = com.vivo.common.net.OkHttpUtils.INSTANCE.getMOkHttpClient().dispatcher();
        try {
            for (int quiet = 0, i = 0; quiet < 6 && i < 400; i++) {
                Thread.sleep(50);
                quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
                idle();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Opens the activity that [from] started of the given type, once a tap may follow. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("opens " + type.getSimpleName(), intent != null);
        waitBeforeTheNextTap();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The sign-in screens drop a tap that comes within half a second of the last one. */
    public static void waitBeforeTheNextTap() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(600);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no request of the app is out and the main thread has handled every answer (and what the answers began). */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = com.vivo.common.net.OkHttpUtils.INSTANCE.getMOkHttpClient().dispatcher();
        // Requests are built on the network pool before OkHttp has them: none may be running or due there.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor)
                com.vivo.common.manager.ThreadPoolManager.instance().getScheduledExecutorService();
        BooleanSupplier none = () -> pool.getActiveCount() == 0
                && pool.getQueue().stream().noneMatch(r -> ((java.util.concurrent.Delayed) r).getDelay(java.util.concurrent.TimeUnit.MILLISECONDS) <= 0)
                && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        boolean[] settled = {false};
        // Once settled it stays so: await asks again at the end, when work posted since may have sent another request.
        await(() -> {
            boolean before = none.getAsBoolean();
            idle();
            return settled[0] |= before && none.getAsBoolean();
        });
    }

    /** Waits up to twenty seconds for the background work and the main thread to bring it about. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A tap as the finger gives it, on the middle of the part of the view the window shows: the window finds the view that takes it. */
    public static void touch(View v) {
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("a finger reaches " + v, v.isShown() && v.getGlobalVisibleRect(shown) && !shown.isEmpty());
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
