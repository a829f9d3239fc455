/*
 * Shared helpers for unit conversion, dates, theme colours, list-row backgrounds, bitmaps,
 * status-bar setup, and screen, process and user state. Where a context is optional or not taken,
 * the application from appContext is used. initSystemColor fills the shared mSystemColor,
 * mSystemDarkColor and mSystemColorArray, which the colour getters and
 * setMoveBoolButtonPrimaryColor read; before it runs, the two colours keep their defaults and the
 * palette is empty. isFastDoubleClick keeps one last-tap time for the whole process.
 */
package com.vivo.common.util

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.TextView
import com.evmerel.account.base.AccountMaskUtils
import com.vivo.common.R
import java.io.ByteArrayOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Shared helpers of the app: sizes, dates, system colours, list backgrounds, screen and process
 * state.
 */
object CommonUtil {
    const val ZERO = 0
    const val ONE = 1

    /** Configuration.diff bit that changes when the resources' asset paths change (overlays). */
    const val CONFIG_ASSETS_PATHS = Int.MIN_VALUE

    private const val DEFAULT_TIME_PATTERN = "yyyy-MM-dd HH:mm"
    /**
     * Taps closer than this many milliseconds to the last accepted tap count as a double click.
     */
    private const val FAST_CLICK_INTERVAL = 500L

    /** The system accent colour, its night variant and the palette of tones the screens use. */
    @get:JvmName("systemColor")
    var mSystemColor: Int = Color.parseColor("#FF456FFF")
    /**
     * Recomputed from mSystemColor by initSystemColor.
     */
    @get:JvmName("systemDarkColor")
    var mSystemDarkColor: Int = Color.parseColor("#FF5C81FF")
    /**
     * Empty until initSystemColor runs, so indexing it before then throws.
     */
    @get:JvmName("systemColorArray")
    var mSystemColorArray: IntArray = IntArray(0)

    /**
     * Shared by every caller of isFastDoubleClick, so a tap on one screen can block a tap on
     * another within the interval.
     */
    private var lastClickTime = 0L

    /**
     * The fallback when a caller passes no context.
     */
    private val context: Context
        get() = appContext

    /**
     * The application. CommonOperation.applicationContext holds it once CommonOperation is in the
     * build; until then it is read from the process's ActivityThread, which holds the same object.
     */
    internal val appContext: Context
        get() = android.app.ActivityThread.currentApplication()

    /**
     * Rounds by adding 0.5 and truncating. For example, 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28 px.
     */
    fun dip2px(context: Context?, dpValue: Float): Int {
        val scale = (context ?: this.context).resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dp(context: Context, pxValue: Int): Int {
        // For example, 100 px at density 3 gives 33.3 + 0.5, which truncates to 33 dp.
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * The fraction is dropped before conversion, so 10.9 px is treated as 10 px.
     */
    fun px2dp(context: Context, pxValue: Float): Int = px2dp(context, pxValue.toInt())

    /** The vivo OS 15 card look. */
    @get:JvmName("isCardEnableValue")
    val isCardEnable: Boolean
        get() = isCardEnable()

    /**
     * True only when the manufacturer check passes and the system reports a ROM version of 15 or
     * higher.
     */
    fun isCardEnable(): Boolean = isVivoPhone() && android.os.FtBuild.getRomVersion() >= 15f

    @get:JvmName("isVivoPhoneValue")
    val isVivoPhone: Boolean
        get() = isVivoPhone()

    /**
     * The comparison ignores case.
     */
    fun isVivoPhone(): Boolean = "vivo".equals(Build.MANUFACTURER, true)

    /**
     * A phone of that maker whose locale language is not Chinese.
     */
    fun isVivoOuterPhone(context: Context?): Boolean = isVivoPhone() && !isZh(context)

    fun isDarkMode(context: Context?): Boolean {
        // A null context falls back to the application's configuration; only the night bits of
        // uiMode are compared.
        val ctx = context ?: this.context
        return ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
    }

    fun isZh(context: Context? = null): Boolean {
        // Uses the context's first locale, else the JVM default. Only the language is compared, so
        // every Chinese region counts.
        val locale = context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
        return locale.language == "zh"
    }

    /**
     * The JVM default, which can differ from a context's configured locale.
     */
    val localeLanguage: String
        get() = Locale.getDefault().language

    fun getMSystemColor(): Int = mSystemColor

    fun getMSystemDarkColor(): Int = mSystemDarkColor

    fun getMSystemColorArray(): IntArray = mSystemColorArray

    /**
     * Reads the accent colour from the theme (colorAccent) and builds the palette: tones from
     * light to dark, index 6 the night tone and 12 the day tone.
     */
    fun initSystemColor(context: Context) {
        val value = TypedValue()
        // The accent is taken only when it resolves to a colour int; otherwise the current
        // mSystemColor is kept.
        if (context.theme.resolveAttribute(android.R.attr.colorAccent, value, true) &&
            value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
        ) {
            mSystemColor = value.data
        }
        // The palette below is built from the accent's hue, saturation and value.
        val hsv = FloatArray(3)
        Color.colorToHSV(mSystemColor, hsv)
        // Saturation is scaled by 0.85 and value by 1.1, capped at 1. For example, s 0.8 and v 0.9
        // become 0.68 and 0.99.
        mSystemDarkColor = Color.HSVToColor(floatArrayOf(hsv[0], hsv[1] * 0.85f, minOf(1f, hsv[2] * 1.1f)))
        // Tone i has saturation s·(i+1)/13 and value falling from 1 at i = 0 to the accent's own
        // value at i = 12, so the tones run from light to dark.
        mSystemColorArray = IntArray(13) { i ->
            Color.HSVToColor(floatArrayOf(hsv[0], hsv[1] * (i + 1) / 13f, 1f - (1f - hsv[2]) * i / 12f))
        }
        // These two slots are replaced by the exact night and day colours, so they carry no
        // rounding from the HSV steps.
        mSystemColorArray[6] = mSystemDarkColor
        mSystemColorArray[12] = mSystemColor
    }

    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        // A negative difference (the clock moved back) falls outside the range, so that tap is
        // accepted.
        if (time - lastClickTime in 0 until FAST_CLICK_INTERVAL) {
            return true
        }
        // Updated only on accepted taps, so the window counts from the last accepted one. Taps at
        // 0, 300 and 600 ms give false, true, false.
        lastClickTime = time
        return false
    }

    /** True when a second or more has passed since lastClickTime: time for a tap to open its picker again. */
    fun isAboutTime(lastClickTime: Long): Boolean =
        System.currentTimeMillis() - lastClickTime >= 1000L

    /** Hides part of an account (phone number or mail) for display. */
    fun getMaskAccount(account: String?): String {
        // Null or empty input gives an empty string without calling the mask utilities.
        if (account.isNullOrEmpty()) return ""
        // Any '@' makes the account a mail address; everything else is masked as a phone number.
        return if (account.contains('@')) AccountMaskUtils.maskEmail(account) else AccountMaskUtils.maskPhone(account)
    }

    /**
     * matches() requires the whole input to match, not just a part of it. The pattern is compiled
     * on every call.
     */
    fun isMatchered(regex: String, input: CharSequence?): Boolean =
        input != null && Pattern.compile(regex).matcher(input).matches()

    fun getNowDay(): Date = getIntervalDay(0)

    /** Today plus [interval] days, at the current time of day. */
    fun getIntervalDay(interval: Int): Date {
        val calendar = Calendar.getInstance()
        // Calendar.add carries across month and year ends, so Dec 31 plus 1 day gives Jan 1 of the
        // next year.
        calendar.add(Calendar.DAY_OF_YEAR, interval)
        return calendar.time
    }

    /** [date] plus [interval] days. */
    fun getIntervalDay(date: Date, interval: Int): Date {
        // Same as the other form, starting from date in the default time zone.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_YEAR, interval)
        return calendar.time
    }

    /**
     * A new SimpleDateFormat is made on each call, so no instance is shared between threads.
     */
    fun formatTime(time: Long, pattern: String = DEFAULT_TIME_PATTERN): String? =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    fun parseTime(time: String?, pattern: String): Date? = try {
        // A null time is parsed as empty text, which raises ParseException and returns null.
        SimpleDateFormat(pattern, Locale.getDefault()).parse(time ?: "")
    } catch (e: ParseException) {
        null
    }

    /** Compares two dates as far as [pattern] shows them: negative, zero or positive. */
    fun compareTimeWithPattern(first: Date, second: Date, pattern: String): Int {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        // Format-then-parse drops every field the pattern does not show. With "yyyy-MM-dd", two
        // times on the same day compare as 0.
        val a = format.parse(format.format(first))!!
        val b = format.parse(format.format(second))!!
        return a.compareTo(b)
    }

    /** A time of day in milliseconds from midnight as HH:mm, marked as the next day when [isNextDay]. */
    fun refreshTimeFormat(context: Context, millis: Int, isNextDay: Boolean): String {
        // For example, 27,000,000 ms gives hour 7 and minute 30, so "07:30". The hour wraps at 24,
        // so 25 h shows as "01:00".
        val text = String.format(Locale.getDefault(), "%02d:%02d", millis / 3_600_000 % 24, millis / 60_000 % 60)
        // The HH:mm text is passed as the format argument of morrow_time.
        return if (isNextDay) context.getString(R.string.morrow_time, text) else text
    }

    fun getResourcesUri(context: Context, resId: Int): String {
        val res = context.resources
        return Uri.parse(
            "android.resource://" + res.getResourcePackageName(resId) + "/" +
                    res.getResourceTypeName(resId) + "/" + res.getResourceEntryName(resId)
        ).toString()
    }

    /**
     * Returns an empty string when the package is not found or has no versionName.
     */
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    fun getPackageName(context: Context): String = context.packageName

    fun getProcessName(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Finds the entry whose pid is this process's pid; null when the list is missing or has no
        // match.
        return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    /** True when the app has no process in the foreground. */
    fun isBackProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the process named exactly as the package is checked. When it is missing from the
        // list, the app counts as being in the background.
        val process = am.runningAppProcesses?.firstOrNull { it.processName == context.packageName }
            ?: return true
        return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    fun isScreenOn(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

    /**
     * isMainUser takes 0 as the main user's id.
     */
    fun getUserId(): Int = Process.myUserHandle().hashCode()

    fun isMainUser(): Boolean = getUserId() == 0

    /**
     * Reads the stored "phone_vaid" preference, defaulting to an empty string.
     */
    fun getVaid(context: Context): Any? = PreferenceModel.get("phone_vaid", "")

    /**
     * Built from the app version (empty when unknown), the Android release and the device model,
     * using the application context.
     */
    fun getUserAgent(): String =
        "FamilyCare/" + getAppVersion(context) + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")"

    /** A bind through the system's fast track reports itself; this app binds only by its own screens. */
    fun isFastTrackBindSuccess(): Boolean = false

    fun isCurvedScreen(): Boolean = false

    fun isTalkBackModel(context: Context): Boolean {
        // The same test as TalkBackUtils.isTalkBackOpen, but the context must not be null.
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return am.isEnabled && am.isTouchExplorationEnabled
    }

    fun viewWhetherNeedTalkBackClickable(view: View, clickable: Boolean) {
        view.isClickable = clickable
        // Unlike the TalkBackUtils version, false gives AUTO here rather than NO, and focusability
        // is left unchanged.
        view.importantForAccessibility =
            if (clickable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }

    fun setTalkBackSelectedTimeClickArea(view: View, title: String, summary: String) {
        // Read as "title,summary". The delegate below replaces any existing one on the view.
        view.contentDescription = "$title,$summary"
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View, info: android.view.accessibility.AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
            }
        }
    }

    fun getStatusBarHeight(context: Context): Int {
        // Looks up the framework's dimension by name; 0 when it does not exist.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun getNavigationBarHeight(context: Context): Int {
        // Same lookup for the navigation bar; 0 when the dimension is missing.
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Whether the system shows a navigation bar rather than gestures. */
    @get:JvmName("isSystemNavBarOpenValue")
    val isSystemNavBarOpen: Boolean
        get() = isSystemNavBarOpen()

    /**
     * Asks the navigation bar utility, using the application context.
     */
    fun isSystemNavBarOpen(): Boolean =
        com.torviria.core.utils.VNavigationBarUtils.isNavigationBarShowV2(context)

    fun getLauncherTaskBarVisible(): Boolean =
        com.torviria.core.utils.VNavigationBarUtils.getLauncherTaskBarVisible(context)

    fun getLauncherTaskbarHeight(): Int =
        com.torviria.core.utils.VNavigationBarUtils.getLauncherTaskbarHeight(context)

    /**
     * The display metrics height in pixels, which may leave out the system bars.
     */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The width of a dialog: the screen width less the side margins. */
    fun getScreenWidth3(context: Context): Int =
        context.resources.displayMetrics.widthPixels - 2 * dip2px(context, 12f)

    /** The distance of a bottom dialog from the screen's bottom edge. */
    fun getDialogY(context: Context): Int = dip2px(context, 12f)

    fun getTextWidth(context: Context, text: String?, textSizeSp: Int): Int {
        val paint = Paint()
        // Size is converted from sp, so the user's font scale is included. The width is truncated,
        // and null text measures as 0.
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat(), context.resources.displayMetrics
        )
        return paint.measureText(text ?: "").toInt()
    }

    /**
     * Weight 70 or more gives bold, anything lower normal, always in the default family.
     */
    fun getHanYiTypeface(weight: Int): Typeface? =
        Typeface.create(Typeface.DEFAULT, if (weight >= 70) Typeface.BOLD else Typeface.NORMAL)

    /** The app icon in the system's icon style, where the system has one. */
    fun getSupportIconStyleDrawable(context: Context): Drawable? =
        if (isVivoPhone() && android.util.FtFeature.isFeatureSupport("vivo.cold_iconstyle_follow")) context.packageManager.getApplicationIcon(context.applicationInfo) else null

    fun setViewMargin(view: View?, start: Int?, top: Int?, end: Int?, bottom: Int?) {
        // Does nothing unless the view has margin layout params; a null argument leaves that side
        // unchanged.
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        start?.let { params.marginStart = it }
        top?.let { params.topMargin = it }
        end?.let { params.marginEnd = it }
        bottom?.let { params.bottomMargin = it }
        // Setting the params again makes the view request a new layout, so the new margins take
        // effect.
        view.layoutParams = params
    }

    /**
     * Lets the dialog close (or keeps it open) when its button is pressed: the kit dismisses a
     * dialog after any button, and a dialog marked as not showing ignores that dismiss.
     */
    fun canCloseDialog(dialog: android.content.DialogInterface, close: Boolean) {
        try {
            // Sets Dialog's private mShowing flag by reflection. Pass false to keep the dialog
            // open after a button, then true to let a later dismiss close it.
            val showing = Dialog::class.java.getDeclaredField("mShowing")
            showing.isAccessible = true
            showing.setBoolean(dialog, close)
        } catch (e: Exception) {
            // If reflection fails, the dialog is closed directly when closing was asked for;
            // otherwise nothing happens.
            if (close) dialog.dismiss()
        }
    }

    fun startActivityWithAnim(context: Context?, intent: Intent) {
        context ?: return
        // A non-Activity context needs NEW_TASK to start an activity. A null context starts
        // nothing.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun startActivityForResultWithAnim(activity: Activity?, intent: Intent, requestCode: Int) {
        // A null activity is ignored.
        activity?.startActivityForResult(intent, requestCode)
    }

    fun startBrowser(context: Context, url: String) {
        // Opens the URL with ACTION_VIEW, so whichever app handles the link shows it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivityWithAnim(context, intent)
    }

    fun setStatusBarFullScreen(activity: Activity, lightStatusBar: Boolean = true) {
        val window = activity.window
        // Lays the content out behind a transparent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Dark status-bar icons are used only when asked for and not in night mode.
        if (lightStatusBar && !isDarkMode(activity)) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }

    fun setStatusBarFullScreenWithBgColor(activity: Activity, lightStatusBar: Boolean) {
        setStatusBarFullScreen(activity, lightStatusBar)
    }

    /**
     * Full screen with dark icons, then the given navigation bar colour.
     */
    fun setStatusBarFullScreenForHome(activity: Activity, navigationBarColor: Int) {
        setStatusBarFullScreen(activity)
        activity.window.navigationBarColor = navigationBarColor
    }

    fun setStatusBarFullScreenForCaptureActivity(activity: Activity) {
        // Dark icons are never requested here.
        setStatusBarFullScreen(activity, false)
    }

    /**
     * Square corners; the three below round the top, the bottom, or all corners by the card
     * radius.
     */
    fun getVListItemSelectorDrawable(): Drawable = listItemSelector(0f, 0f)

    fun getAllRadiusVListItemSelectorDrawable(): Drawable = listItemSelector(cardRadius(), cardRadius())

    fun getTopRadiusVListItemSelectorDrawable(): Drawable = listItemSelector(cardRadius(), 0f)

    fun getBottomRadiusVListItemSelectorDrawable(): Drawable = listItemSelector(0f, cardRadius())

    /**
     * Property forms of the getters above, with JVM names for Java callers.
     */
    @get:JvmName("allRadiusSelector")
    val allRadiusVListItemSelectorDrawable: Drawable
        get() = getAllRadiusVListItemSelectorDrawable()

    @get:JvmName("bottomRadiusSelector")
    val bottomRadiusVListItemSelectorDrawable: Drawable
        get() = getBottomRadiusVListItemSelectorDrawable()

    /**
     * 12 dp, measured with the application's density.
     */
    private fun cardRadius(): Float = dip2px(context, 12f).toFloat()

    /** A list row's background: the card colour, a darker tone while pressed. */
    private fun listItemSelector(top: Float, bottom: Float): Drawable {
        // GradientDrawable takes x and y radii in the order top-left, top-right, bottom-right,
        // bottom-left, so the first four values are the top corners.
        val radii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
        fun shape(color: Int) = GradientDrawable().apply {
            cornerRadii = radii
            setColor(color)
        }
        // Night mode is read once, when the drawable is made; a drawable made before a mode change
        // keeps the old colours.
        val dark = isDarkMode(context)
        return StateListDrawable().apply {
            // StateListDrawable uses the first state that matches, so the pressed state must come
            // before the empty default, which matches everything.
            addState(intArrayOf(android.R.attr.state_pressed),
                shape(if (dark) Color.parseColor("#FF2A2A2A") else Color.parseColor("#FFE6E6E6")))
            addState(intArrayOf(), shape(if (dark) Color.parseColor("#FF1E1E1E") else Color.WHITE))
        }
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable hands back its own bitmap object, not a copy.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // A drawable without an intrinsic size, such as a plain colour, is drawn into a 1×1
        // bitmap.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun getCirleBitmap(bitmap: Bitmap): Bitmap {
        // The square side is the shorter edge, and the source is cut from the top-left corner. A
        // 200×100 image gives the left 100×100 part.
        val size = minOf(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        // SRC_IN keeps the image only where the circle was drawn, so everything outside it stays
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, Rect(0, 0, size, size), Rect(0, 0, size, size), paint)
        return output
    }

    /** The bitmap with rounded corners of the given radii. */
    fun getRoundRectBitmap(bitmap: Bitmap, radiusX: Int, radiusY: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        canvas.drawRoundRect(RectF(rect), radiusX.toFloat(), radiusY.toFloat(), paint)
        // Same masking as in getCirleBitmap, using the rounded rectangle at full size.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    fun flattenBitmap(bitmap: Bitmap?): ByteArray? {
        bitmap ?: return null
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 does not affect it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    /**
     * Null or empty input gives null; bytes that cannot be decoded also give null from
     * BitmapFactory.
     */
    fun bytes2Bitmap(bytes: ByteArray?): Bitmap? =
        if (bytes == null || bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    /**
     * A null drawable gives null.
     */
    fun transformDrawableToByteArray(drawable: Drawable?): ByteArray? =
        drawable?.let { flattenBitmap(drawableToBitmap(it)) }

    fun setMoveBoolButtonPrimaryColor(context: Context, button: View) {
        // Uses the stored night or day accent, so it shows the defaults until initSystemColor has
        // run.
        button.backgroundTintList = android.content.res.ColorStateList.valueOf(
            if (isDarkMode(context)) mSystemDarkColor else mSystemColor
        )
    }
}
