/*
 * A bottom-navigation tab that shows a Lottie icon above a text label, taking its icons, animation
 * names, label and two colours from XML attributes. Construction inflates the layout into this
 * view and, if the selected attribute is set, applies the selected look without animation.
 * setItemSelected then switches state, either playing the icon animation and a 150 ms colour fade
 * or restoring the static icon and normal colour. On each switch, the label colour, the inner
 * layout's contentDescription and its TalkBack clickability change together, and setRedDotVisible
 * shows or hides a dot with a spoken new-message description.
 */
package com.vivo.familycare.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.familycare.R

class NavItemView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Lottie animation name passed to setAnimation on selection. The !! makes construction throw
     * if iconAnim, iconDismissAnim or navText is missing from the XML.
     */
    private var mIconAnim: String
    private var mIconDismissAnim: String
    private var mIcon: Int

    private var mIconSelected: Int
    private var mNavText: String
    private var mNavTextColor: Int
    private var mNavSelectedTextColor: Int
    /**
     * Current selection state, compared in setItemSelected to skip reselecting an already selected
     * tab.
     */
    private var mSelected: Boolean
    /**
     * Fades the label from the normal to the selected colour over 150 ms once. Its update listener
     * looks the TextView up again on every frame.
     */
    var mValueAnimator: ValueAnimator
    var mValueAnimatordis: ValueAnimator
    lateinit var mInnerOnClickListener: View.OnClickListener
    var preView = 0



    init {
        // Attributes are read once here. Missing icon ids and colours fall back to 0.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.NavItemView)
        mIconAnim = typedArray.getString(R.styleable.NavItemView_iconAnim)!!
        mIconDismissAnim = typedArray.getString(R.styleable.NavItemView_iconDismissAnim)!!
        mIcon = typedArray.getResourceId(R.styleable.NavItemView_icon, 0)
        mIconSelected = typedArray.getResourceId(R.styleable.NavItemView_iconSelected, 0)
        mNavText = typedArray.getString(R.styleable.NavItemView_navText)!!
        mNavTextColor = typedArray.getColor(R.styleable.NavItemView_navTextColor, 0)
        mNavSelectedTextColor = typedArray.getColor(R.styleable.NavItemView_navSelectedTextColor, 0)
        mSelected = typedArray.getBoolean(R.styleable.NavItemView_selected, false)
        typedArray.recycle()

        mValueAnimator = ValueAnimator.ofArgb(mNavTextColor, mNavSelectedTextColor)
        mValueAnimator.setDuration(150)
        mValueAnimator.setRepeatCount(0)
        mValueAnimator.setRepeatMode(ValueAnimator.REVERSE)

        mValueAnimatordis = ValueAnimator.ofArgb(mNavSelectedTextColor, mNavTextColor)
        mValueAnimatordis.duration = 150
        mValueAnimatordis.repeatCount = 0
        mValueAnimatordis.repeatMode = ValueAnimator.REVERSE

        // Because this view is passed as root, the layout's children attach to this LinearLayout
        // and the returned view is this view itself.
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.layout_nev_item, this
        )
        inflate.findViewById<TextView>(R.id.mNavItemTextView).setText(mNavText)
        mValueAnimator.addUpdateListener { animation -> findViewById<TextView>(R.id.mNavItemTextView).setTextColor(animation.animatedValue as Int) }
        mValueAnimatordis.addUpdateListener { animation -> findViewById<TextView>(R.id.mNavItemTextView).setTextColor(animation.animatedValue as Int) }
        if (mSelected) {
            inflate.findViewById<CustomLottieAnimationView>(R.id.mNavItemAnimView).setImageResource(mIconSelected)
            inflate.findViewById<TextView>(R.id.mNavItemTextView).setTextColor(mNavSelectedTextColor)
        }

        // Limit the font scaling of the label
        FontSizeLimitUtils.resetFontsizeIfneeded(context,
        findViewById<TextView>(R.id.mNavItemTextView), 4)
    }

    /**
     * Builds the spoken text for an unread dot, joined with a full-width comma and prefixed with
     * the selected-tab string while selected.
     */
    private fun hasNewMessageTalkBack() {
        if (mSelected) {
            findViewById<LinearLayout>(R.id.mNavItemLayout).contentDescription =
                context.getString(R.string.tab_selected) + context.getString(R.string.new_messaging_dot) + "，" + context.getString(
                    R.string.new_messaging_tv)
        } else {
            findViewById<LinearLayout>(R.id.mNavItemLayout).contentDescription = context.getString(
                R.string.new_messaging_dot) + "，" + context.getString(R.string.new_messaging_tv)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Wraps the caller's listener so that a null argument still installs a listener, which
        // makes the view clickable, and the click is simply ignored.
        mInnerOnClickListener = OnClickListener { v -> l?.onClick(v) }
        super.setOnClickListener(mInnerOnClickListener)
    }

    fun setItemSelected(selected: Boolean, text: String) {
        // Only a repeated selection returns early. A repeated deselection runs again and resets
        // the icon, colour and description.
        if (mSelected == selected && selected) {
            return
        }
        mSelected = selected
        if (selected) {
            findViewById<CustomLottieAnimationView>(R.id.mNavItemAnimView).setAnimation(mIconAnim)
            // The two branches pass opposite flags, so the inner layout's TalkBack clickability
            // follows the selection.
            setNevItemViewWhetherNeedTalkBackClickable(false)
            findViewById<LinearLayout>(R.id.mNavItemLayout)?.contentDescription = context.getString(
                R.string.tab_selected) + text
            findViewById<CustomLottieAnimationView>(R.id.mNavItemAnimView).playAnimation()

            mValueAnimator.start()
        } else {
            // Cancelling stops a fade still in progress so its later frames cannot overwrite the
            // normal colour set below.
            mValueAnimator.cancel()
            findViewById<CustomLottieAnimationView>(R.id.mNavItemAnimView).clearAnimation()
            setNevItemViewWhetherNeedTalkBackClickable(true)
            findViewById<LinearLayout>(R.id.mNavItemLayout)?.contentDescription = text
            findViewById<CustomLottieAnimationView>(R.id.mNavItemAnimView).setImageResource(mIcon)
            findViewById<TextView>(R.id.mNavItemTextView).setTextColor(mNavTextColor)
        }
    }

    fun setNevItemViewWhetherNeedTalkBackClickable(isClickable: Boolean) {
        CommonUtil.viewWhetherNeedTalkBackClickable(
            findViewById<LinearLayout>(
                R.id.mNavItemLayout
            ), isClickable)
    }

    /**
     * Showing the dot replaces the contentDescription set by setItemSelected. Hiding it leaves the
     * current description unchanged.
     */
    fun setRedDotVisible(visible: Boolean) {
        if (visible) {
            hasNewMessageTalkBack()
            findViewById<ImageView>(R.id.red_dot).setVisibility(View.VISIBLE)
        } else {
            findViewById<ImageView>(R.id.red_dot).setVisibility(View.GONE)
        }
    }

}
