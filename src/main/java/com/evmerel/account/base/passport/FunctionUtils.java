/*
 * Static helpers shared by the login screens: they write to the "accountsp" preferences file, swap
 * link spans in a TextView, dim a popup window, read the system night-mode and accessibility
 * state, and throttle repeated clicks. The static fields hold process-wide state. lastClickTime is
 * read and written only by checkClickInterval, so every caller of that method shares one timer.
 * The system reads use the context from AccountBaseLib.getContext(), and any exception there is
 * logged and turns into false.
 */
package com.evmerel.account.base.passport;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.activity.VerifyPopupActivity;

public final class FunctionUtils {

    public static float fontScale = -1.0f;
    /** The ROM version read from the system, 0 or less until it has been read. */
    public static float romVersion = -1.0f;
    public static long lastClickTime;

    /**
     * Mode 0 is Context.MODE_PRIVATE. apply() updates memory at once and writes to disk later, so
     * a read right after sees the new value.
     */
    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences("accountsp", 0).edit().putString(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("accountsp", 0).edit().putBoolean(key, value).apply();
    }

    public static void setLinkSpans(Spanned spanned, TextView textView, PrivacyActivity privacyActivity, BannerListener bannerListener) {
        // Holds a color resource id, not a color; LinkSpan resolves it through the host activity
        // each time it draws.
        int linkColor = R.color.accountsdk_vivo_theme_blue_color;
        Spannable newSpannable = Spannable.Factory.getInstance().newSpannable(spanned);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(newSpannable);
        try {
            URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                int spanStart = spannableStringBuilder.getSpanStart(urlSpan);
                int spanEnd = spannableStringBuilder.getSpanEnd(urlSpan);
                // Each URLSpan is removed before a LinkSpan is put on the same range, so a link
                // whose range is empty or unknown (start -1) ends up as plain, unclickable text.
                spannableStringBuilder.removeSpan(urlSpan);
                LinkSpan linkSpan = new LinkSpan(bannerListener, urlSpan, privacyActivity, linkColor);
                if (spanStart > -1 && spanStart < spanEnd) {
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE: text typed at either edge does not
                    // extend the link.
                    spannableStringBuilder.setSpan(linkSpan, spanStart, spanEnd, 33);
                }
            }
            // LinkMovementMethod routes touches to ClickableSpan.onClick; without it the spans are
            // drawn but never fire.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableStringBuilder);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void dimBackground(VerifyPopupActivity verifyPopupActivity) {
        if (verifyPopupActivity.getWindow() == null) {
            PassportLog.debug("FunctionUtils", "activity is null");
        } else {
            // The popup's background is dimmed to 0.4 of full black.
            verifyPopupActivity.getWindow().setDimAmount(0.4f);
        }
    }

    public static boolean isNightMode() {
        try {
            String string = Settings.System.getString(AccountBaseLib.getContext().getContentResolver(), "vivo_nightmode_used");
            // Only the exact value "1" counts; a missing setting gives null and so false.
            boolean isNightMode = !TextUtils.isEmpty(string) && string.equals("1");
            PassportLog.info("FunctionUtils", "isNightMode(), value=" + string + ",isNigthMode=" + isNightMode);
            return isNightMode;
        } catch (Exception e) {
            PassportLog.errorWithThrowable("FunctionUtils", "", (Throwable) e);
            return false;
        }
    }

    public static boolean checkClickInterval() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: calls at t=1000 and t=1300 give false (300 ms). A call at t=1900 gives true,
        // being 600 ms after the refused one, because the timestamp is updated even when a click
        // is refused. The first call ever passes, since lastClickTime starts at 0.
        boolean allowed = currentTimeMillis - lastClickTime >= 500;
        lastClickTime = currentTimeMillis;
        return allowed;
    }

    public static boolean isTalkBackEnabled() {
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) AccountBaseLib.getContext().getSystemService("accessibility");
            // Any enabled accessibility service, not only TalkBack, makes this return true.
            boolean isEnabled = accessibilityManager.isEnabled();
            if (isEnabled) {
                PassportLog.info("FunctionUtils", "accessibility isEnable");
                return true;
            }
            ComponentName componentName = new ComponentName("com.google.android.marvin.talkback", "com.google.android.marvin.talkback.TalkBackService");
            TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
            while (simpleStringSplitter.hasNext()) {
                ComponentName unflattenFromString = ComponentName.unflattenFromString(simpleStringSplitter.next());
                if (unflattenFromString != null && unflattenFromString.compareTo(componentName) == 0) {
                    PassportLog.info("FunctionUtils", "talkback====enabledService");
                    return true;
                }
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("FunctionUtils", "", (Throwable) e);
        }
        PassportLog.info("FunctionUtils", "talkback====false");
        return false;
    }
}
