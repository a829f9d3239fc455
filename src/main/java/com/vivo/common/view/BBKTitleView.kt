/*
 * Builds a title bar from the bbk_title_view layout. The init block reads left, center and right
 * texts from XML attributes, falling back to "default". It then inflates the layout into this
 * LinearLayout and binds the child views. Next it applies typefaces, font-size gear limits and a
 * locale-dependent line, and installs TalkBack delegates. On pad devices whose context is a
 * BaseActivity, the back icon and right text become hover targets of the activity's hover effect,
 * and onDetachedFromWindow clears them again. Public setters and getters then change the bound
 * views' texts, visibility, image and click listeners.
 */
package com.vivo.common.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.vivo.common.BaseActivity
import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.FontUtil
import com.vivo.widget.hover.scene.SingleScene
import java.lang.ref.WeakReference

/**
 * @desc ：标题栏
 */
open class BBKTitleView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    private lateinit var mLeftText: String
    private lateinit var mCenterText: String
    private lateinit var mRightText: String
    private lateinit var mLeftTextView: TextView
    private lateinit var mCentertitleView: TextView
    private lateinit var mRightTextView: TextView
    private lateinit var mBbkTitleRootLayout: ConstraintLayout
    private lateinit var mCenterBackIv: ImageView
    private lateinit var mBackLinear: FrameLayout
    private lateinit var imageViewLine: ImageView
    private lateinit var showDivier: View
    /**
     * Holds the construction context weakly; each hover step re-reads it and skips its work when
     * it has been cleared.
     */
    private var mWeakContext: WeakReference<Context?>? = null
    init {
        // Recycling sits in finally so the TypedArray is returned even if a getString call throws.
        val typedArray: TypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BBKTitleView)

        try {
            mRightText =
                typedArray.getString(R.styleable.BBKTitleView_center_bbk_right_text) ?: "default";
            mCenterText =
                typedArray.getString(R.styleable.BBKTitleView_center_bbk_title_text) ?: "default";
            mLeftText =
                typedArray.getString(R.styleable.BBKTitleView_center_bbk_left_text) ?: "default";
        } finally {
            typedArray.recycle()
        }

        // With a non-null root, inflate attaches the layout's children to this view and returns
        // this view, so the lookups below search those children.
        val rootview: View = LayoutInflater.from(mContext).inflate(
            R.layout.bbk_title_view,
            this
        )
        mBbkTitleRootLayout = rootview.findViewById(R.id.mBbkTitleRootLayout)
        mCenterBackIv = rootview.findViewById(R.id.mCenterBackIv)
        mLeftTextView = rootview.findViewById(R.id.left_text_view)
        mCentertitleView = rootview.findViewById(R.id.title_in_CenterTitleView)
        mRightTextView = rootview.findViewById(R.id.right_text_view)
        mBackLinear = rootview.findViewById(R.id.mBackLinear)
        imageViewLine = rootview.findViewById(R.id.buttonLine)
        showDivier = rootview.findViewById(R.id.showDivier)


        mLeftTextView.text = mLeftText
        mCentertitleView.text = mCenterText
        mRightTextView.text = mRightText
        // The center and right texts share one typeface instance; the left text keeps its layout
        // typeface until setLeftText replaces it.
        val instance: Typeface? = CommonUtil.getHanYiTypeface(75)
        mCentertitleView.typeface = instance
        mRightTextView.typeface = instance

        //把context 转成软引用（弱引用）
        mWeakContext = WeakReference<Context?>(mContext)
        // These calls must follow the mWeakContext assignment, because with a null reference both
        // return at once and no hover target is added.
        adapterPadKey(mCenterBackIv)
        adapterPadKeyRight(mRightTextView)

        // Outside a Chinese locale the line image is GONE, so it takes no space.
        if (!CommonUtil.isZh(context)) {
            imageViewLine.visibility = View.GONE
        }

        FontSizeLimitUtils.getSixthGearText(context, findViewById(R.id.title_in_CenterTitleView))
        // The center title always gets the sixth-gear limit. Left and right texts get the fifth
        // gear only for a non-Chinese locale on an outer phone, and otherwise the sixth. Both
        // branches end with adaptTalkback.
        if (!CommonUtil.isZh() && CommonUtil.isVivoOuterPhone(context)) {
            FontSizeLimitUtils.getFivethGearText(context, findViewById(R.id.left_text_view))
            FontSizeLimitUtils.getFivethGearText(context, findViewById(R.id.right_text_view))
            adaptTalkback();
        } else {
            FontSizeLimitUtils.getSixthGearText(context, findViewById(R.id.left_text_view))
            FontSizeLimitUtils.getSixthGearText(context, findViewById(R.id.right_text_view))
            adaptTalkback();
        }

    }


    /**
     * 适配talkback
     */

    private fun adaptTalkback() {
        // The back container is announced as a Button. The left-text check runs second, so a
        // visible left text overrides the return_button description. For example, after
        // setLeftText the icon is GONE, the left text is VISIBLE, and TalkBack reads the left
        // text.
        ViewCompat.setAccessibilityDelegate(mBackLinear, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View?,
                info: AccessibilityNodeInfoCompat?
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info?.className = Button::class.java.name
                val visibility: Int = mCenterBackIv.visibility
                if (visibility == View.VISIBLE) {
                    info?.contentDescription = context.getString(R.string.return_button)
                }
                if (mLeftTextView.visibility == View.VISIBLE) {
                    info?.contentDescription = mLeftTextView.text
                }

            }

        })

        // The right text is always announced as a clickable Button, whether or not a listener has
        // been set.
        ViewCompat.setAccessibilityDelegate(mRightTextView, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View?,
                info: AccessibilityNodeInfoCompat?
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info?.isClickable = true
                info?.className = Button::class.java.name
            }
        })
    }

    /**
     * 导航返回键的悬浮效果
     */
    private fun adapterPadKey(convertView: View) {
        //如果不是pad设备，不做悬浮效果，直接返回
        if (null == mWeakContext?.get() || !DeviceUtil.isPad()) {
            return;
        }
        // Only a BaseActivity supplies mHoverEffect. With any other context, or a null
        // mHoverEffect, the icon gets no hover target.
        if (mWeakContext?.get() is BaseActivity) {
            (mWeakContext?.get() as BaseActivity).mHoverEffect?.addHoverTarget(
                convertView,
                SingleScene(),
                32,
                36,
                8
            )
        }
    }

    /**
     * 右边文字的悬浮效果
     */
    private fun adapterPadKeyRight(convertView: View) {
        //如果不是pad设备，不做悬浮效果，直接返回
        if (null == mWeakContext?.get() || !DeviceUtil.isPad()) {
            return;
        }
        // This repeats adapterPadKey for the right text; only the first size argument differs, 40
        // instead of 32.
        if (mWeakContext?.get() is BaseActivity) {
            (mWeakContext?.get() as BaseActivity).mHoverEffect?.addHoverTarget(
                convertView,
                SingleScene(),
                40,
                36,
                8
            )
        }
    }

    /**
     * The same pad and context guard as registration applies here, so clearTargetsByParent runs
     * for the two views only where hover targets could have been added.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        //如果不是pad设备，不做悬浮效果，直接返回
        if (null == mWeakContext?.get() || !DeviceUtil.isPad()) {
            return;
        }
        if (mWeakContext?.get() is BaseActivity) {
            (mWeakContext?.get() as BaseActivity).mHoverEffect?.clearTargetsByParent(mCenterBackIv)
            (mWeakContext?.get() as BaseActivity).mHoverEffect?.clearTargetsByParent(mRightTextView)
        }
    }

    /**
     * 获取的标题栏中间的文字
     */
    fun getCenterText(): TextView {
        // The getters return the live views. Text set through them skips the typeface and
        // contentDescription updates that the setters apply.
        return mCentertitleView
    }

    fun getLeftText(): TextView {
        return mLeftTextView
    }

    fun getRightText(): TextView {
        return mRightTextView
    }


    fun isShowDivier(isShow: Boolean) {
        // GONE rather than INVISIBLE, so a hidden divider takes no layout space.
        showDivier.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 设置标题栏中间的文字
     */
    fun setCenterTitle(text: String) {
        // The title also becomes the root layout's contentDescription. Its typeface comes from
        // FontUtil, not the CommonUtil call used in init.
        mCentertitleView.text = text
        val instance: Typeface? = FontUtil.setHanYiTypeface75()
        mCentertitleView.typeface = instance
        mBbkTitleRootLayout.contentDescription = text
    }

    /**
     * 设置标题栏中间的文字一直的最大值
     */
    fun setMaxEms(maxEms: Int) {
        mCentertitleView.maxEms = maxEms
    }

    /**
     * 标题栏中间文字的隐藏和展示
     */
    fun setCenterTitleVisibility(visibility: Int) {
        mCentertitleView.visibility = visibility
    }

    /**
     * 设置标题栏中间的标题栏左边的backIv的隐藏和展示
     */
    fun setBackIvVisibility(visibility: Int) {
        mCenterBackIv.visibility = visibility
    }

    /**
     * 标题栏返回按钮的点击事件
     */
    fun setBackOnclickListener(function: (View) -> Unit) {
        // The listener goes on mBackLinear, the view that carries the back TalkBack delegate, not
        // on mCenterBackIv itself.
        mBackLinear.setOnClickListener { view -> function(view) }
    }

    /**
     * 标题栏左边文字的点击事件
     */
    fun setOnLeftClickListener(function: (View) -> Unit) {
        mLeftTextView.setOnClickListener { view -> function(view) }
    }

    /**
     * 标题栏中间标题的点击事件
     */
    fun setTitleOnClickListener(function: (View) -> Unit) {
        mCentertitleView.setOnClickListener { view -> function(view) }
    }

    /**
     * 标题栏右边文字的点击事件
     */
    fun setRightOnClickListener(function: (View) -> Unit) {
        mRightTextView.setOnClickListener { view -> function(view) }
    }


    /**
     * 设置标题栏中间的返回按钮的图片
     *
     */
    fun setCenterBackIv(resId: Int) {
        mCenterBackIv.setImageResource(resId)
    }

    /**
     * 标题栏左边文字的内容
     */
    fun setLeftText(text: String) {
        // Hiding the back icon and showing the left text also switches the back container's
        // TalkBack description to this text.
        mCenterBackIv.visibility = View.GONE
        mLeftTextView.text = text
        mLeftTextView.visibility = View.VISIBLE
        val instance: Typeface? = FontUtil.setHanYiTypeface75()
        mLeftTextView.typeface = instance
    }

    /**
     * 标题栏右边文字的内容
     */
    fun setRightText(text: String) {
        mRightTextView.text = text
        // This forces the right text visible even after setRightTextVisibility hid it. To keep it
        // hidden, call the visibility setter after setRightText.
        mRightTextView.visibility = View.VISIBLE
        val instance: Typeface? = FontUtil.setHanYiTypeface75()
        mRightTextView.typeface = instance
    }

    /**
     * 标题栏右边文字的隐藏和展示
     */
    fun setRightTextVisibility(visibility: Int) {
        mRightTextView.visibility = visibility
    }
}
