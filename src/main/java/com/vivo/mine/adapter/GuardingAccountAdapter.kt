/*
 * Binds ChildAccountDTO items into rows of a guarded-account list and fades each row's alpha when
 * it is touched. convert fills in the name, the account, the device icons, the arrow, the avatar
 * and the accessibility text, then installs a touch listener on the row root. onTouchAnimation
 * sends touch actions to doDown and doUp. These share one pair of animator fields and the last
 * animated alpha across every row of the adapter. releaseAnimator cancels both animators and
 * clears the fields, and a later press creates new ones.
 */
package com.vivo.mine.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.vbaseres.token.ColorType
import com.torviria.vbaseres.token.SymbolType
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.ChildTypeConversionUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.SymbolUtils
import com.vivo.common.view.RoundImageView
import com.vivo.mine.R
import options.RequestOptionKeys
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * The layout is chosen once, at construction, from CommonUtil.isCardEnable. convert queries the
 * same flag again on each bind to pick the background gear and the arrow drawable.
 */
class GuardingAccountAdapter(val mContext: Context) : BaseQuickAdapter<ChildAccountDTO, BaseViewHolder>(
    if (CommonUtil.isCardEnable()) R.layout.guarding_account_item_layout_rom15_0 else R.layout.guarding_account_item_layout,
) {
    /**
     * These animators belong to the adapter, not to a row: each press on any row replaces the
     * stored reference, and doDown and doUp cancel whichever one is still running.
     */
    private var mAnimatorSetDown: ObjectAnimator? = null
    private var mAnimatorSetUp: ObjectAnimator? = null
    /**
     * Holds the last alpha written by either animator's update listener. doUp starts from it, so a
     * release in the middle of a fade continues from the current alpha instead of jumping.
     */
    private var mCurrentAnimNum = 0f

    /**
     * Each view's state is set on every bind, so a recycled holder carries nothing over from its
     * previous item.
     */
    override fun convert(holder: BaseViewHolder, item: ChildAccountDTO) {
        val padImage = holder.getView<ImageView>(R.id.mGuardingChildPad)
        val phoneImage = holder.getView<ImageView>(R.id.mGuardingChildPhone)
        val mGuardingArrow = holder.getView<ImageView>(R.id.mGuardingArrow)
        val guardingAccountRootLayout = holder.getView<RelativeLayout>(R.id.mGuardingAccountRootLayout)
        SymbolUtils.setSymbolIcon(
            padImage,
            SymbolType.VLISTITEM_ICON,
            1073663,
            true,
            false,
            true,
            false,
            R.drawable.pad_icon
        )
        SymbolUtils.setSymbolIcon(
            phoneImage,
            SymbolType.VLISTITEM_ICON,
            1073490,
            true,
            false,
            true,
            false,
            R.drawable.phone_icon
        )
        // Card mode uses the system fillet level with the card background color; otherwise a fixed
        // gear value is used with the white theme color.
        if (CommonUtil.isCardEnable()) {
            SystemFilletManager.setCardDifferentGear(
                guardingAccountRootLayout,
                1,
                SystemFilletManager.filletLevel(),
                R.color.torviria_card_background_color
            )
        } else {
            SystemFilletManager.setDifferentGear(
                guardingAccountRootLayout,
                100,
                R.color.torviria_theme_color_white_type_1
            )
        }
        val contentDescription: String
        // With no nickname, the masked account takes the name slot and the phone slot is cleared,
        // so a recycled row does not keep a previous item's phone text in that slot.
        if (TextUtils.isEmpty(item.nickName)) {
            holder.setText(R.id.mGuardingAccountRoleName, CommonUtil.getMaskAccount(item.showAccount))
            holder.setText(R.id.mGuardingAccountRolePhone, "")
            contentDescription = TalkBackUtils.getAccountStringNum(CommonUtil.getMaskAccount(item.showAccount), holder.itemView.context)
        } else {
            val accountDescription: String
            // If the account matches the mobile-number pattern (11 digits starting with 1) or the
            // email pattern, it is shown through getMaskAccount and read aloud through
            // TalkBackUtils. Any other account is shown and read exactly as stored.
            if (CommonUtil.isMatchered("^[1][3456789]\\d{9}$", item.showAccount) || CommonUtil.isMatchered(
                    "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                    item.showAccount
                )
            ) {
                holder.setText(R.id.mGuardingAccountRolePhone, CommonUtil.getMaskAccount(item.showAccount))
                accountDescription = TalkBackUtils.getAccountStringNum(CommonUtil.getMaskAccount(item.showAccount), holder.itemView.context)
            } else {
                holder.setText(R.id.mGuardingAccountRolePhone, item.showAccount)
                accountDescription = item.showAccount
            }
            holder.setText(R.id.mGuardingAccountRoleName, item.nickName)
            // The nickname and the account text are joined with a full-width comma, so nickname
            // "A" and account "x" give "A，x".
            contentDescription = "${item.nickName}，$accountDescription"
        }
        guardingAccountRootLayout.contentDescription = contentDescription
        SymbolUtils.setSymbolIcon(
            mGuardingArrow,
            SymbolType.VLISTITEM_ARROW,
            1074472,
            true,
            false,
            false,
            false,
            if (CommonUtil.isCardEnable()) R.drawable.ic_nex_ic_list_arrow_rom15_0 else R.drawable.ic_nex_ic_list_arrow,
            0,
            0,
            0,
            0,
            ColorType.ICON_G6
        )

        // The arrow is made visible on every bind.
        mGuardingArrow.visibility = View.VISIBLE

        // The device type decides which icons show. A pad-and-phone type shows both, a pad or
        // phone type shows only its own icon, and any other type hides both.
        when (ChildTypeConversionUtils.getType(item)) {
            ChildTypeConversionUtils.getPADPHONE() ->
                // 手机和pad
                {
                    padImage.visibility = View.VISIBLE
                    phoneImage.visibility = View.VISIBLE
                }

            ChildTypeConversionUtils.getPAD() ->
                // pad
                {
                    padImage.visibility = View.VISIBLE
                    phoneImage.visibility = View.GONE
                }

            ChildTypeConversionUtils.getPHONE() ->
                // 手机
                {
                    padImage.visibility = View.GONE
                    phoneImage.visibility = View.VISIBLE
                }

            else -> {
                padImage.visibility = View.GONE
                phoneImage.visibility = View.GONE
            }
        }

        // Each bind replaces the row's previous touch listener with a new one that captures this
        // adapter and the current root layout.
        setTouchAnimation(guardingAccountRootLayout)
        val roundImageView = holder.getView<RoundImageView>(R.id.mGuardingAccountAvatarIv)
        // Glide caches the avatar on disk using the ALL strategy. A load error and a null model
        // both show default_minerva, and the image cross-fades in.
        val crossFade = DrawableTransitionOptions().crossFade()
        (Glide.with(mContext) as GlideRequestManager).loadDrawable(item.avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .set(RequestOptionKeys.BOOLEAN_OPTION, true)
            .withErrorRes(R.drawable.default_minerva)
            .withFallbackRes(R.drawable.default_minerva)
            .transition(crossFade)
            .into(roundImageView)
    }
    /**
     * Cancels a running release animation, then fades the view from alpha 1.0 to 0.3 over 200 ms.
     * The update listener stores each value in mCurrentAnimNum.
     */
    private fun doDown(view: View) {
        mAnimatorSetUp?.apply {
            if (isRunning) {
                cancel()
            }
        }
        mAnimatorSetDown = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.3f)
        mAnimatorSetDown?.apply {
            removeAllListeners()
            cancel()
            addUpdateListener {
                mCurrentAnimNum = it.animatedValue as Float
            }
            interpolator = PathInterpolator(0.25F,0.45F,0.3F,1F)
            duration = 200
        }
        mAnimatorSetDown?.start()
    }

    /**
     * Cancels a running press fade, then animates alpha from mCurrentAnimNum back to 1 over 250
     * ms. For example, a release after the fade reached 0.6 animates from 0.6 to 1. If no press
     * has happened yet, mCurrentAnimNum is still 0, so the view animates from 0 to 1.
     */
    private fun doUp(view: View) {
        mAnimatorSetDown?.apply {
            if (isRunning) {
                cancel()
            }
        }
        mAnimatorSetUp = ObjectAnimator.ofFloat(view, View.ALPHA, mCurrentAnimNum, 1f)
        mAnimatorSetUp?.apply {
            removeAllListeners()
            cancel()
            addUpdateListener {
                mCurrentAnimNum = it.animatedValue as Float
            }
            interpolator = PathInterpolator(0.25F,0.45F,0.3F,1F)
            duration = 250
        }
        mAnimatorSetUp?.start()
    }

    private fun setTouchAnimation(view: View) {
        view.setOnTouchListener(GuardingTouchListener(0, this, view))
    }

    companion object {
        @JvmStatic
        fun onTouchAnimation(adapter: GuardingAccountAdapter, view: View, v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                adapter.doDown(view)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_OUTSIDE) {
                adapter.doUp(view)
            }
            return false
        }
    }

    /**
     * Removes listeners, cancels both animators and clears their fields. doDown and doUp build new
     * animators on the next touch, so rows keep working after this call.
     */
    fun releaseAnimator() {
        mAnimatorSetDown?.apply {
            removeAllListeners()
            cancel()
            mAnimatorSetDown = null
        }
        mAnimatorSetUp?.apply {
            removeAllListeners()
            cancel()
            mAnimatorSetUp = null
        }
    }

}
