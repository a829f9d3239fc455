/*
 * Resolves the avatar bitmap for the parent or the bound child and hands it to an
 * ImageLoadCallBack. The caller registers the callback and starts loading through
 * setImageLoadCallbackAndLoadBitmap. loadBitmap then takes one of two paths. It either decodes and
 * scales a locally modified child avatar file on an IO coroutine, or it submits a Glide request
 * for the remote avatar url. Both paths end in a single onFinish call, with the bitmap or with
 * null on failure.
 */
package com.vivo.location

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.vivo.common.manager.AccountManager
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.BitmapUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GetRoleAvatarBitmap(context: Context, isChild: Boolean) : CoroutineScope by MainScope() {
    /**
     * Chooses, in loadBitmap, between the child's avatar sources and the parent avatar url. It is
     * set only from the constructor.
     */
    private var isChildRole: Boolean = false
    /**
     * Stays null until setImageLoadCallbackAndLoadBitmap runs. Every delivery uses a safe call, so
     * any result produced while it is null is silently dropped.
     */
    private var mImageLoadCallBack: ImageLoadCallBack? = null

    interface ImageLoadCallBack {
        fun onFinish(icon: Bitmap?)
    }

    private val mContext: Context

    init {
        mContext = context
        isChildRole = isChild
    }
    companion object {
        /**
         * Density-independent size that dip2px converts for both width and height, so each avatar
         * is requested as a square.
         */
        const val AVATAR_SIZE: Float = 24F
        const val TAG = "FC.GetRoleAvatarBitmap"
    }

    /**
     * Decodes the file and scales it to AVATAR_SIZE in a coroutine on Dispatchers.IO, so onFinish
     * is called on an IO thread, not the main thread. Any exception while decoding or scaling is
     * reported as onFinish(null).
     */
    private fun updateChildMapAvatar(modifyAvatarPAth:String){
        launch(Dispatchers.IO){
            try {
                LogUtil.d(TAG,"updateChildMapAvatar")
                var options = BitmapFactory.Options()
                var portraitBitmap = BitmapFactory.decodeFile(modifyAvatarPAth,options)
                var photo = BitmapUtils.scaleBitmapByWidthAndHeight(portraitBitmap,CommonUtil.dip2px(mContext, AVATAR_SIZE),CommonUtil.dip2px(mContext,AVATAR_SIZE))

                mImageLoadCallBack?.onFinish(photo)
            }catch (e: Exception){
                LogUtil.d(TAG,"updateChildMapAvatar create Exception")
                mImageLoadCallBack?.onFinish(null)
            }
        }
    }

    /**
     * For a child, the home modify path wins over the map-activity path, and that path wins over
     * the child avatar url. For example, if the home path is null and the map path is "/a.jpg",
     * "/a.jpg" is decoded and Glide is skipped.
     */
    fun loadBitmap() {
        val mineService = ARouterWrapper.getModuleService("/mine/service") as IMineService
        val childId = mineService.getBoundChildId()
        LogUtil.d(TAG, "loadBitmap childAccountId = "+childId+",  AccountManager.mChildModifyAvatarPathForHome = " + AccountManager.getChildModifyAvatarPathForHome(childId)
        +"AccountManager.getChildModifyAvatarPathForMapActivity "+AccountManager.getChildModifyAvatarPathForMapActivity(childId)
        +" ")
        val default_icon: Int = R.drawable.ic_map_default_avatar_icon
        var avatarUrl: String = ""
        // A locally modified child avatar takes precedence over the remote avatar url
        if (isChildRole) {
            // A path equal to the default 48 resource uri counts as "no custom avatar", so it is
            // not decoded.
            if (AccountManager.getChildModifyAvatarPathForHome(childId) != null && AccountManager.getChildModifyAvatarPathForHome(childId) != CommonUtil.getResourcesUri(mContext,
                    R.drawable.ic_default_avatar_48)){
                updateChildMapAvatar(AccountManager.getChildModifyAvatarPathForHome(childId)!!)
                return
            }else{
                // Reached when the home path is null or equals the default uri. Only the null case
                // goes on to check the map path, so a home path equal to the default leaves
                // avatarUrl empty.
                if (AccountManager.getChildModifyAvatarPathForHome(childId) != CommonUtil.getResourcesUri(mContext,
                        R.drawable.ic_default_avatar_48)){
                    if (AccountManager.getChildModifyAvatarPathForMapActivity(childId) != null && AccountManager.getChildModifyAvatarPathForMapActivity(childId) != CommonUtil.getResourcesUri(mContext,
                                R.drawable.ic_default_avatar_48)){
                        updateChildMapAvatar(AccountManager.getChildModifyAvatarPathForMapActivity(childId)!!)
                        return
                    }else{
                        // The child avatar url is used only when both modify paths are null. If
                        // either one equals the default uri, avatarUrl stays empty.
                        if (AccountManager.getChildModifyAvatarPathForMapActivity(childId) != CommonUtil.getResourcesUri(mContext,
                                        R.drawable.ic_default_avatar_48)){
                            if (!TextUtils.isEmpty(AccountManager.getChildAvatarUrl(childId))) {
                                avatarUrl = AccountManager.getChildAvatarUrl(childId)!!
                            }
                        }
                    }
                }
            }

        } else {
            if (!TextUtils.isEmpty(AccountManager.parentAvatarUrl)) {
                avatarUrl = AccountManager.parentAvatarUrl!!
            }
        }
        (Glide.with(LocationOperation.application) as GlideRequestManager).asBitmap().load(avatarUrl).withErrorRes(default_icon).listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?,
                                      isFirstResource: Boolean): Boolean {
                LogUtil.d(TAG, "RequestListener onLoadFailed")
                mImageLoadCallBack?.onFinish(null)
                // Returning false lets Glide continue its normal failure handling after the
                // callback runs.
                return false
            }

            override fun onResourceReady(bitmap: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                LogUtil.d(TAG, "RequestListener onResourceReady")
                if (bitmap != null) {
                    mImageLoadCallBack?.onFinish(bitmap)
                } else {
                    mImageLoadCallBack?.onFinish(null)
                }
                return false
            }
        }).submit(CommonUtil.dip2px(mContext, AVATAR_SIZE), CommonUtil.dip2px(mContext, AVATAR_SIZE))

    }

    /**
     * The callback must be stored before loadBitmap runs. If loadBitmap is called directly first,
     * the result is lost.
     */
    fun setImageLoadCallbackAndLoadBitmap(callBack: ImageLoadCallBack) {
        mImageLoadCallBack = callBack
        loadBitmap()
    }




}
