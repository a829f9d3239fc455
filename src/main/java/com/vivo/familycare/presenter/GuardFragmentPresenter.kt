/*
 * Asks the server, for one account, which install and uninstall features its child devices
 * support, and whether their app versions call for a password guide dialog or a change-password
 * menu. Each request goes through CommonRequester with an asynchronous callback. The callback
 * writes its outcome to SharedPrefsUtilsV2 and then tells the view to update the matching icon.
 * Both requests carry the tag set through setRequestTag, so that setter must run first for the tag
 * to be attached. The fragment cast at construction supplies the log tag.
 */
package com.vivo.familycare.presenter

import android.text.TextUtils
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.database.entity.AppInstalCompatibleListDO
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.familycare.contract.GuardFragmentContract
import com.vivo.familycare.model.GuardFragmentModel
import com.vivo.familycare.view.AbstractStrategyGuardFragment
import marker.BaseModel

class GuardFragmentPresenter(mView: GuardFragmentContract.View) : GuardFragmentContract.Presenter {
    override var mView: GuardFragmentContract.View = mView
    /**
     * The cast throws ClassCastException at construction unless the view is an
     * AbstractStrategyGuardFragment; the field is read only for its log tag.
     */
    private var mFragment: AbstractStrategyGuardFragment = mView as AbstractStrategyGuardFragment
    override var mModel: BaseModel = GuardFragmentModel()
    /**
     * Stays null until setRequestTag is called, and is passed unchanged to both requests.
     */
    private var mRequestTag: String? = null

    /**
     * Joins every non-empty compatible list in the response into one dash-separated string and
     * stores the app type DeviceUtil derives from it under all_support. It also stores under
     * install_uninst_device whether anything was found.
     */
    fun getAppInstallUninstall(currentAccountId: String) {
        // These locals are fresh for each call and are captured by the callback, so overlapping
        // calls do not share results.
        var mRootView: String? = "";
        var mAppIndices = 0
        var mAppIndices1 = 0
        var accountList = mutableListOf<AppInstalCompatibleListDO>()
        var isEntrance = false;
        FCLogUtil.d(mFragment.mTag, "getAppInstallUninstall");
        CommonRequester.getChildCompatibleList(currentAccountId,
            object : OKHttpResponse<ArrayList<AppInstalCompatibleListDO>>(
                object : OkJsonParser<ArrayList<AppInstalCompatibleListDO>>() {}
            ) {
                // Any failure hides the install icon and clears the stored flag, leaving
                // all_support as it was.
                override fun onError(errorCode: Int, message: String?) {
                    mView.updateAppInstallIcon(false)
                    SharedPrefsUtilsV2.put("install_uninst_device", false)
                    FCLogUtil.d(mFragment.mTag,
                        "getAppInstallUninstall fail and the errorCode is  " + errorCode + " the message is " + message)
                }

                override fun onSuccess(code: Int?, result: ArrayList<AppInstalCompatibleListDO>?) {
                    FCLogUtil.d(mFragment.mTag, "getAppInstallUninstall onResponse" + " result:" + result);

                    // A null body counts as nothing supported, the same as an empty list.
                    if (result != null) {
                        accountList = result.toMutableList()
                        if (accountList == null || accountList.size == 0) {
                            isEntrance = false
                        } else {
                            for (i in 0 until accountList.size) {
                                // Null or empty entries fall through to the reset below and add
                                // nothing to the string.
                                if (accountList[i].compatibleList == null || accountList[i].compatibleList?.size == 0) {//此处做非空判断和0判断，不为空且不为0的情况，才加
                                } else {
                                    if (accountList[i].compatibleList != null) {
                                        for (j in 0 until accountList[i].compatibleList!!.size) {
                                            // Example: entries with lists [a, b] and [c] yield
                                            // "a-b-c-", keeping the trailing dash.
                                            mRootView += accountList[i].compatibleList!![j] + "-"//每个对应的标识之间用短横线隔开
                                            mAppIndices = 1
                                        }
                                        continue
                                    }
                                }
                                mAppIndices1 = 0
                            }
                        }
                        // mAppIndices1 is only ever set to 0, so this holds exactly when
                        // mAppIndices became 1, meaning some entry had at least one compatible
                        // item.
                        if (mAppIndices + mAppIndices1 != 0) {
                            if (mRootView != null) {
                                FCLogUtil.d(mFragment.mTag,
                                    "getAppInstallUninstall mRootView:" + result
                                );

                                // all_support is written only on this path, so the not-found
                                // branches keep any earlier value.
                                SharedPrefsUtilsV2.put(
                                    "all_support", DeviceUtil.getAppType(
                                        mRootView!!
                                    )
                                );
                            }
                            isEntrance = true;
                            SharedPrefsUtilsV2.put("install_uninst_device", true)
                        } else {
                            isEntrance = false;
                            SharedPrefsUtilsV2.put("install_uninst_device", false)
                        }
                    } else {
                        isEntrance = false;
                        SharedPrefsUtilsV2.put("install_uninst_device", false)
                    }

                    // The view gets the same value that was just stored under
                    // install_uninst_device.
                    mView.updateAppInstallIcon(isEntrance);
                }
            }, mRequestTag)
    }

    /**
     * Decides two flags from each child device's app version and family group secret state, stores
     * both, and shows or hides the change-password menu.
     */
    fun getChildDeviceVersion(currentAccountId: String) {
        FCLogUtil.d(mFragment.mTag, "getChildDeviceVersion currentAccountId = $currentAccountId")
        var isShowPasswordGuideDialog = false
        var isShowChangePasswordMenu = false
        CommonRequester.getChildDeviceList(currentAccountId,
            object : OKHttpResponse<List<ChildDeviceIdDTO>>(
                object : OkJsonParser<List<ChildDeviceIdDTO>>() {}
            ) {
                // On failure both stored flags are cleared and the menu is hidden.
                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(mFragment.mTag, "getChildDeviceVersion errorCode : $errorCode  message : $message")
                    mView.updateChangePasswordIcon(false)
                    SharedPrefsUtilsV2.put("is_show_change_password_menu", false)
                    SharedPrefsUtilsV2.put("is_show_password_guide_dialog", false)

                }

                override fun onSuccess(code: Int?, result: List<ChildDeviceIdDTO>?) {
                    FCLogUtil.d(mFragment.mTag, "getChildDeviceVersion onResponse")
                    val list = result
                    if (!list.isNullOrEmpty()) {
                        // Starts true only for a non-empty list; a null or empty list leaves both
                        // flags false.
                        isShowPasswordGuideDialog = true
                        // Apart from the break, later devices override earlier ones. For example,
                        // 4.4.0 followed by an empty version ends with both flags false, while
                        // 4.4.0 followed by 4.6.0 without the secret ends with both true.
                        for (i in 0 until list.size) {
                            val childDevice = list[i]
                            val childDeviceVersion = childDevice.appVersion
                            val isFamilyGroupSecret = childDevice.familyGroupSecret
                            FCLogUtil.d(mFragment.mTag, "getChildDeviceVersion childDeviceVersion = $childDeviceVersion")
                            // A device with no version clears both flags, though later devices can
                            // set them again.
                            if (TextUtils.isEmpty(childDeviceVersion)) {
                                isShowPasswordGuideDialog = false
                                isShowChangePasswordMenu = false
                            } else {
                                // Versions are compared numerically, one dotted part at a time.
                                if (compareVersion(childDeviceVersion, "4.5.0.0") < 0) {
                                    isShowChangePasswordMenu = true
                                } else if (!isFamilyGroupSecret) {
                                    isShowPasswordGuideDialog = true
                                    isShowChangePasswordMenu = true
                                    break
                                }else{
                                    isShowPasswordGuideDialog = false
                                }
                            }
                        }

                    }
                    FCLogUtil.d(
                        mFragment.mTag,
                        "getChildDeviceVersion isShowPasswordGuideDialog = $isShowPasswordGuideDialog, " +
                                "isShowChangePasswordMenu = $isShowChangePasswordMenu"
                    )
                    // The dialog flag is only stored here; the view is told only about the menu
                    // flag.
                    SharedPrefsUtilsV2.put("is_show_password_guide_dialog", isShowPasswordGuideDialog)
                    SharedPrefsUtilsV2.put("is_show_change_password_menu", isShowChangePasswordMenu)
                    mView.updateChangePasswordIcon(isShowChangePasswordMenu)
                }
            }, mRequestTag)
    }

    private fun compareVersion(a: String, b: String): Int {
        val pa = a.split(".")
        val pb = b.split(".")
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = pb.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    /**
     * Call this before the request methods; requests already sent keep the tag they were given.
     */
    fun setRequestTag(tag: String?) {
        this.mRequestTag = tag
    }


}
