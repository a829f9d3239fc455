/*
 * Sets what the screen reader announces for views and checks whether it is running. The reader's
 * state comes from AccessibilityManager. The view helpers either change view flags and content
 * descriptions directly, or install an AccessibilityDelegate that rewrites the node info each time
 * the reader asks for it. Every delegate-based helper replaces the view's existing delegate, so on
 * any view only the last such call takes effect.
 */
package com.vivo.common.talkback

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView
import com.vivo.common.R

/** What the screen reader (TalkBack) says and does for the app's views. */
object TalkBackUtils {

    @JvmStatic
    fun isTalkBackOpen(context: Context?): Boolean {
        // The cast accepts null, so a null context gives false. Both switches must be on: enabled
        // accessibility alone, without touch exploration, does not count.
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
    }

    @JvmStatic
    fun isTalkBackModel(context: Context?): Boolean = isTalkBackOpen(context)

    /** Makes the view take the reader's focus, or leaves it to its children. */
    @JvmStatic
    fun viewWhetherNeedTalkBackClickable(view: View?, clickable: Boolean) {
        // A null view is ignored.
        view ?: return
        view.isClickable = clickable
        view.isFocusable = clickable
        // With false, NO hides only this view from the reader; its children stay reachable and are
        // read one by one.
        view.importantForAccessibility =
            if (clickable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /** An account read digit by digit rather than as one number. */
    @JvmStatic
    fun getAccountStringNum(account: String?, context: Context?): String =
        account?.toCharArray()?.joinToString(" ") ?: ""

    /**
     * Button role, clickable, so the reader announces it as a button it can activate.
     */
    @JvmStatic
    fun setViewTalkBackClickableTypeToButton(view: View?) = setClassName(view, Button::class.java.name, true)

    /**
     * Button role, but not clickable, and the click action is removed so no "double tap" hint is
     * spoken.
     */
    @JvmStatic
    fun setViewTalkBackNotClickableTypeToButton(view: View?) = setClassName(view, Button::class.java.name, false)

    @JvmStatic
    fun setViewTalkBackClickableTypeToTextView(view: View?) = setClassName(view, TextView::class.java.name, true)

    /**
     * The description is set outside the delegate, so it persists even if a later helper replaces
     * the delegate.
     */
    @JvmStatic
    fun setViewTalkBackClickable(view: View?, className: String, description: String?) {
        setClassName(view, className, true)
        view?.contentDescription = description
    }

    /** Moves the reader's focus to the view. */
    @JvmStatic
    fun getTalkbackViewFocus(view: View?, context: Context?) {
        // Nothing is posted when there is no view or the reader is off.
        if (view == null || !isTalkBackOpen(context)) return
        // Runs 100 ms later on the view's message queue; the focus action comes first, then the
        // focused event is sent.
        view.postDelayed({
            view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }, 100)
    }

    /**
     * Uses the view's own context; a null view still does nothing.
     */
    @JvmStatic
    fun focusForTalkBack(view: View?) = getTalkbackViewFocus(view, view?.context)

    /** A switch row's description: its title and whether it is on. */
    @JvmStatic
    fun getVListContentContentDescription(context: Context, isChecked: Boolean, title: String?): String =
        (title ?: "") + "," + context.getString(if (isChecked) R.string.has_opened else R.string.has_closed)

    /** As above, with the row's subtitle read between the title and the switch state. */
    @JvmStatic
    fun getVListContentContentDescription(context: Context, isChecked: Boolean, title: String?, subTitle: String?): String =
        (title ?: "") + "," + (subTitle ?: "") + "," + context.getString(if (isChecked) R.string.has_opened else R.string.has_closed)

    @JvmStatic
    fun setSelectedListContentDescription(view: View?, context: Context, selected: Boolean, text: String?) {
        // Read as "text,<selected or not selected string>"; a null text leaves just the leading
        // comma.
        view?.contentDescription =
            (text ?: "") + "," + context.getString(if (selected) R.string.selected else R.string.no_selected)
    }

    /** A time row read as "title, time" and announced as a button. */
    @JvmStatic
    fun setTalkBackSelectedTimeClickArea(view: View?, title: String?, time: String?) {
        view ?: return
        // A null title or time becomes empty, for example ",08:00".
        view.contentDescription = (title ?: "") + "," + (time ?: "")
        setClassName(view, Button::class.java.name, true)
    }

    /** The reader says "double tap to [action]" instead of "to activate". */
    @JvmStatic
    fun replaceViewDoubleClickToOther(view: View?, action: String?, isButton: Boolean) {
        // A null view is ignored; the delegate replaces any one set by setClassName.
        view ?: return
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (isButton) info.className = Button::class.java.name
                // Adding an action with the click id and a label replaces the plain click action
                // in the node, so the reader speaks this label.
                info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, action))
            }
        }
    }

    /**
     * Shared by the public helpers in this object. Each call installs a fresh delegate, so the
     * class name and clickable state are applied every time the reader builds the node.
     */
    private fun setClassName(view: View?, className: String, clickable: Boolean) {
        view ?: return
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = className
                info.isClickable = clickable
                // Dropping ACTION_CLICK keeps the reader from offering activation on a view that
                // is not clickable.
                if (!clickable) info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
            }
        }
    }
}
