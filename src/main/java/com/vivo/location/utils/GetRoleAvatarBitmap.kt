/*
 * Builds a small avatar bitmap for either a child or a parent account and passes it to
 * ImageLoadCallBack.onFinish, or passes null when no image results. For a child, a locally
 * modified avatar file from AccountManager is decoded on an IO coroutine. Otherwise a remote
 * avatar URL is fetched through Glide. Callers should use setImageLoadCallbackAndLoadBitmap,
 * because the callback field is the only way results leave the class.
 */
package com.vivo.location.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vivo.common.manager.AccountManager
import com.vivo.common.util.BitmapUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.location.LocationOperation
import com.vivo.location.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 获取当前的头像信息, 回传[ImageLoadCallBack.onFinish]
 */
class GetRoleAvatarBitmap(context: Context, isChild: Boolean) : CoroutineScope by MainScope() {
    private val mContext = context
    /**
     * Chooses the branch in loadBitmap: true reads the child's avatar paths and URL, and false
     * reads only AccountManager.parentAvatarUrl.
     */
    private var isChildRole = isChild
    /**
     * Stays null until setImageLoadCallbackAndLoadBitmap runs, and every result path checks it, so
     * a bare loadBitmap call made before that drops its result.
     */
    private var mImageLoadCallBack: ImageLoadCallBack? = null

    companion object {
        /**
         * Edge of the square avatar in dp, converted to pixels with dip2px both for the Glide
         * request size and for scaling a decoded file.
         */
        const val AVATAR_SIZE = 24f
        const val TAG = "FC.GetRoleAvatarBitmap"
    }

    fun setImageLoadCallbackAndLoadBitmap(
        callBack: ImageLoadCallBack,
        accountId: String
    ) {
        // The callback is stored before loading starts, because the IO decode or the Glide
        // listener may report as soon as loadBitmap has started work.
        mImageLoadCallBack = callBack
        loadBitmap(accountId)
    }

    fun loadBitmap(childAccountId: String) {
        FCLogUtil.d(
            TAG, "loadBitmap"
                    + " childAccountId = " + childAccountId
                    + ",  AccountManager.mChildModifyAvatarPathForHome = " +
                    AccountManager.getChildModifyAvatarPathForHome(childAccountId) +
                    "AccountManager.getChildModifyAvatarPathForMapActivity " +
                    AccountManager.getChildModifyAvatarPathForMapActivity(childAccountId) + " "
        )
        // Stays empty when the home path equals the default resource URI, or when neither a local
        // path nor a child URL qualifies, and Glide is then given that empty model.
        var mavatarUrl = ""
        if (isChildRole) {
            // A modified path counts only when it is non-null and differs from the URI of the
            // default_minerva drawable, which is treated like having no path.
            if (AccountManager.getChildModifyAvatarPathForHome(childAccountId) != null
                && AccountManager.getChildModifyAvatarPathForHome(childAccountId) != CommonUtil.getResourcesUri(
                    mContext,
                    R.drawable.default_minerva
                )
            ) {
                updateChildMapAvatar(
                    AccountManager.getChildModifyAvatarPathForHome(childAccountId)!!
                )
                // Returns early because updateChildMapAvatar delivers the decoded file, so no
                // Glide request is made.
                return
            } else if (AccountManager.getChildModifyAvatarPathForHome(childAccountId) !=
                CommonUtil.getResourcesUri(
                    mContext,
                    R.drawable.default_minerva
                )
            ) {
                // Reached only when the home path is null, since a non-null value either matched
                // the first branch or equals the default URI, and the default URI skips both
                // fallbacks.
                if (AccountManager.getChildModifyAvatarPathForMapActivity(childAccountId) != null
                    && AccountManager.getChildModifyAvatarPathForMapActivity(childAccountId) !=
                    CommonUtil.getResourcesUri(
                        mContext,
                        R.drawable.default_minerva
                    )
                ) {
                    updateChildMapAvatar(
                        AccountManager.getChildModifyAvatarPathForMapActivity(childAccountId)!!
                    )
                    return
                } else if (AccountManager.getChildModifyAvatarPathForMapActivity(childAccountId) !=
                    CommonUtil.getResourcesUri(
                        mContext,
                        R.drawable.default_minerva
                    ) &&
                    !TextUtils.isEmpty(AccountManager.getChildAvatarUrl(childAccountId))
                ) {
                    // Uses the same null-path test for the map path, and the child's avatar URL is
                    // used only if it is non-empty.
                    mavatarUrl = AccountManager.getChildAvatarUrl(childAccountId)!!
                }
            }

        } else if (!TextUtils.isEmpty(AccountManager.parentAvatarUrl)) {
            // For the parent role, the parent URL is taken only when it is non-empty.
            mavatarUrl = AccountManager.parentAvatarUrl!!
        }
        (Glide.with(LocationOperation.application) as GlideRequestManager)
            .asBitmap()
            .load(mavatarUrl)
            .withErrorRes(R.drawable.default_minerva)
            .listener(object : RequestListener<Bitmap?> {
                // A failure reports null to the callback, and returning false lets Glide continue
                // with its normal error handling.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    FCLogUtil.d(TAG, "RequestListener onLoadFailed")
                    if (mImageLoadCallBack != null) {
                        mImageLoadCallBack!!.onFinish(null)
                    }
                    return false
                }

                // A ready but null bitmap is also reported as null, so the callback only ever
                // receives a real bitmap or null.
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    FCLogUtil.d(TAG, "RequestListener onResourceReady")
                    if (resource != null) {
                        if (mImageLoadCallBack != null) {
                            mImageLoadCallBack!!.onFinish(resource)
                        }
                    } else {
                        if (mImageLoadCallBack != null) {
                            mImageLoadCallBack!!.onFinish(null)
                        }
                    }
                    // Returning false leaves the resource to Glide's target as usual.
                    return false
                }
            })
            .into(
                CommonUtil.dip2px(
                    mContext,
                    AVATAR_SIZE
                ), CommonUtil.dip2px(mContext, AVATAR_SIZE)
            )
    }


    /**
     * Decodes the file on Dispatchers.IO and scales it to an AVATAR_SIZE square in pixels, so
     * onFinish runs from that IO coroutine rather than the main thread. Any exception from
     * decoding or scaling yields onFinish(null).
     */
    private fun updateChildMapAvatar(modifyAvatarPAth: String) {
        launch(Dispatchers.IO) {
            try {
                FCLogUtil.d(TAG, "updateChildMapAvatar")
                val bitmap = BitmapFactory.decodeFile(modifyAvatarPAth, BitmapFactory.Options())
                val mBmpScale = BitmapUtils.scaleBitmapByWidthAndHeight(
                    bitmap,
                    CommonUtil.dip2px(mContext, AVATAR_SIZE),
                    CommonUtil.dip2px(mContext, AVATAR_SIZE)
                )
                if (mImageLoadCallBack != null) {
                    mImageLoadCallBack!!.onFinish(mBmpScale)
                }
            } catch (e: Exception) {
                FCLogUtil.d(TAG, "updateChildMapAvatar create Exception")
                if (mImageLoadCallBack != null) {
                    mImageLoadCallBack!!.onFinish(null)
                }
            }
        }
    }

    // Our callback interface:
    interface ImageLoadCallBack {
        /**
         * Receives the avatar bitmap, or null on every failure path.
         */
        fun onFinish(bitmap: Bitmap?)
    }

}
