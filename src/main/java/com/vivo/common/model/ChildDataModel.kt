/*
 * Tracks the children bound to the account and which one is selected. It keeps the selection in
 * the "saved_child_account" preference and announces changes through EventCenter. The selected
 * account and its DTO live in the companion object, so every instance shares them, while the child
 * list belongs to each instance. A server pull through CommonRequester hands this model to its
 * callback closure. refreshChildBindAccounts replaces the list, reconciles the selection and posts
 * events. setCurrentChildAccount switches child and starts a home-data pull through
 * notifyObserverForAll.
 */
package com.vivo.common.model

import android.provider.Settings
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.TypeNetWork
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.event.type.CurrentChildChangeEvent
import com.vivo.common.manager.HomeDataManager
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FaqLogUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel

class ChildDataModel {

   var mIsChangedAccount = false
   var mIsChildAccountEmpty = false
   /** The selected child's account id. */
   val childAccount: String
      /**
       * Renaming the JVM getter is needed because the default name would clash with the explicit
       * getChildAccount() function below.
       */
      @JvmName("childAccountValue") get() = currentChildAccount
   var childListData = mutableListOf<ChildAccountDTO>()
   /**
    * The cast succeeds because mutableListOf yields a java.util.ArrayList on the JVM.
    */
   var childInfoEvent = ChildAllInfoEvent(childListData as ArrayList<ChildAccountDTO>)

   init {
      // Constructing an instance overwrites the shared in-memory selection with the persisted one.
      currentChildAccount = PreferenceModel.get("saved_child_account", "") as String
   }

   /**
    * An empty list clears the selection in memory and in preferences, then returns without posting
    * any event. Otherwise the saved child is kept if it is still bound, else the first entry is
    * chosen. For example, list [A, B] with saved "C" selects and persists A.
    */
   private fun refreshChildBindAccounts(childAccountList: ArrayList<ChildAccountDTO>) {
      FCLogUtil.d(TAG, "refreshChildBindAccounts")
      childListData.clear()
      childListData.addAll(childAccountList)
      childInfoEvent.childListList.clear()
      childInfoEvent.childListList.addAll(childAccountList)
      // This runs before reselection, so it receives the previously selected DTO.
      FaqLogUtils.addFaqChildAccountDTO(currentChildDto, childAccountList)
      FCLogUtil.d(TAG, "refreshChildBindAccounts post childList ${childInfoEvent.childListList.size}")
      if (childListData.size == 0) {
         clearCurrentChildAccount()
         return
      }
      // This refills from preferences after resetCurrentChildAccount blanked only the in-memory
      // value.
      if (currentChildAccount.isEmpty()) {
         currentChildAccount = PreferenceModel.get("saved_child_account", "") as String
      }
      FCLogUtil.d(TAG, "refreshChildBindAccounts updateUsingCache currentChild = $currentChildAccount")
      // The list is non-empty at this point, so the fallback to index 0 always yields a DTO.
      currentChildDto = childListData.find { it.account == currentChildAccount } ?: childListData[0]
      currentChildAccount = currentChildDto?.account ?: currentChildAccount
      FCLogUtil.d(TAG, "refreshChildBindAccounts updateUsingCache currentChildDto = $currentChildDto")
      if (currentChildDto != null) {
         PreferenceModel.put("saved_child_account", currentChildAccount)
         EventCenter.post(currentChildChange)
         // This resolves to the same DTO just chosen, since that account is in the list.
         val childAccount = getChildAccountDtoByAccountId(currentChildAccount)
         FCLogUtil.d(TAG, "refreshChildBindAccounts notifyObserverForAll childAccount = $childAccount")
         if (childAccount != null) {
            EventCenter.post(childAccount)
         }
      }
      EventCenter.post(childInfoEvent)
   }

   /**
    * The home page state is decided from the persisted account before the new list is applied, so
    * it reflects the last saved child even if the list later selects another.
    */
   fun doRefreshChildBindAccountsUseCache(childAccountList: ArrayList<ChildAccountDTO>) {
      FCLogUtil.d(TAG, "doRefreshChildBindAccountsUseCache")
      val childAccount = PreferenceModel.get("saved_child_account", "") as String
      val lastPageState = HomeDataManager.getChildLastPageState(childAccount)
      FCLogUtil.d(TAG, "doRefreshChildBindAccountsUseCache, lastPageState: $lastPageState")
      // The no-device and recover-guard pages are restored as-is with no cache refresh. Null or 0
      // maps to the pre-loading state with the extra flag, and any other value to the child's
      // page. Both of those refresh from cache.
      if (lastPageState != null && (lastPageState == HomeDataModel.NO_DEVICE_PAGE || lastPageState == HomeDataModel.RECOVER_DEVICE_GUARD_PAGE)) {
         HomeDataModel.getInstance().setHomeFragmentState(lastPageState)
      } else if (lastPageState == null || lastPageState == 0) {
         HomeDataModel.getInstance().setHomeFragmentState(HomeDataModel.PRE_LOADING, true)
         HomeDataUtils.doRefreshUseCache(childAccount)
      } else {
         HomeDataModel.getInstance().setHomeFragmentState(HomeDataModel.CHILD_INFO_PAGE)
         HomeDataUtils.doRefreshUseCache(childAccount)
      }
      refreshChildBindAccounts(childAccountList)
   }

   // Falls back to the current child when the account is not in the list
   fun getChildAccountDtoByAccountId(currentChild: String, needPost: Boolean = false): ChildAccountDTO? {
      FCLogUtil.d(TAG, "getChildAccountDtoByAccountId childList?.size = ${childListData.size}")
      // Reposting the list event here happens regardless of whether the lookup succeeds.
      if (needPost) {
         EventCenter.post(childInfoEvent)
      }
      return (childListData.find { it.account == currentChild }) ?: currentChildDto
   }

   // Stores 1 in secure settings when a child is bound, else 0
   fun saveHasChildFlag(hasChild: Boolean) {
      try {
         Settings.Secure.putInt(CommonOperation.applicationContext.contentResolver,
            "key_time_manager_role", if (hasChild) 1 else 0)
      } catch (e: Exception) {
         FCLogUtil.e(TAG, "saveChildAccount e: $e")
      }
   }

   /**
    * A different account is stored, persisted and announced, then home data is pulled. The same
    * account still triggers a pull once if loadChildDataAnywhere or isNew is set, and each flag is
    * cleared when used. Otherwise no pull happens, and at most the current DTO is reposted when
    * isUpdateChildInfo is true.
    */
   fun setCurrentChildAccount(currentChild: String?, showPull: Boolean = true, isUpdateChildInfo: Boolean = false) {
      FCLogUtil.d(TAG, "setCurrentChildAccount currentChild = $currentChild , currentChildAccount = $currentChildAccount")
      if (currentChild != currentChildAccount) {
         FCLogUtil.d(TAG, "setCurrentChildAccount currentChildAccount changed $currentChild")
         // currentChild must be non-null when it differs from the stored account.
         currentChildAccount = currentChild!!
         PreferenceModel.put("saved_child_account", currentChild)
         EventCenter.post(currentChildChange)
      } else if (HomeDataModel.getInstance().loadChildDataAnywhere) {
         FCLogUtil.d(TAG, "setCurrentChildAccount currentChildAccount changed isRecreate $currentChild")
         HomeDataModel.getInstance().loadChildDataAnywhere = false
      } else if (isNew) {
         isNew = false
      } else {
         if (isUpdateChildInfo) {
            FCLogUtil.d(TAG, "setCurrentChildAccount update child info $currentChild")
            val childAccount = getChildAccountDtoByAccountId(currentChildAccount)
            if (childAccount != null) {
               EventCenter.post(childAccount)
            }
         }
         return
      }
      notifyObserverForAll(showPull)
   }

   /**
    * Setting isNew makes the next setCurrentChildAccount with this same account still pull home
    * data once. The account is not persisted here.
    */
   fun setCurrentChildAccountForNewChild(childAccount: String) {
      FCLogUtil.d(TAG, "setCurrentChildAccountForNewChild childAccount = $childAccount")
      isNew = true
      currentChildAccount = childAccount
      pullBindChildAccounts()
   }

   /**
    * The lookup falls back to currentChildDto, so the selection is blanked (memory only) only when
    * neither the list nor the cached DTO has a child.
    */
   private fun notifyObserverForAll(showPull: Boolean) {
      FCLogUtil.d(TAG, "notifyObserverForAll")
      val childAccount = getChildAccountDtoByAccountId(currentChildAccount)
      FCLogUtil.d(TAG, "notifyObserverForAll childAccount = $childAccount")
      if (childAccount == null) {
         resetCurrentChildAccount()
      } else {
         HomeDataModel.getInstance().pullHomeDataV2(currentChildAccount, showPull)
         EventCenter.post(childAccount)
      }
   }

   /**
    * Unlike resetCurrentChildAccount, this also clears the persisted value, so a later refresh
    * cannot restore it.
    */
   fun clearCurrentChildAccount() {
      FCLogUtil.d(TAG, "clearCurrentChildAccount")
      currentChildAccount = ""
      PreferenceModel.put("saved_child_account", "")
   }

   fun getChildAccount(): String = currentChildAccount

   fun getChildAccountDto(needPost: Boolean = false): ChildAccountDTO? =
      getChildAccountDtoByAccountId(currentChildAccount, needPost)

   /**
    * A missing account also returns 0, which is indistinguishable from the first child.
    */
   fun getChildAccountIndex(): Int {
      childListData.forEachIndexed { index, childAccountDTO ->
         if (childAccountDTO.account == currentChildAccount) {
            return index
         }
      }
      return 0
   }

   fun getChildIconByAccount(account: String): String? =
      childListData.find { it.account == account }?.avatar

   fun getChildSize(): Int = childListData.size

   /**
    * Unlike getChildAccountDto, this has no fallback to currentChildDto, so it returns null when
    * the selection is not in the list.
    */
   fun getCurrentChild(): ChildAccountDTO? {
      for (t in childListData) {
         if (t.account == currentChildAccount) {
            return t
         }
      }
      return null
   }

   fun getTempChildAccountFromNotification(): String = tempChildAccountFromNotification

   fun isNewChild(): Boolean = isNew

   fun pullBindChildAccounts(
      showPull: Boolean = false, showCacheBeforeRequest: Boolean = false,
      isUpdateChildInfo: Boolean = false, justUpdateChildData: Boolean = false,
      refreshPadGuard: Boolean = false
   ) {
      FCLogUtil.d(TAG, "pullBindChildAccounts")
      // When offline, a network event with code -1000 is posted and no request is made.
      if (!NetworkUtils.isNetworkConnected(CommonOperation.applicationContext)) {
         EventCenter.post(TypeNetWork(-1000))
         return
      }
      // The failure closure is created separately and passed into the success closure along with
      // all flags.
      val failCallback = ChildDataModelPullBindChildAccountsClosure2()
      CommonRequester.getChildBindAccounts(
         ChildDataModelPullBindChildAccountsClosure(showCacheBeforeRequest, this, justUpdateChildData, showPull,
            isUpdateChildInfo, failCallback, refreshPadGuard), "object_class_request_tag")
   }

   fun resetChildListData() {
      childListData.clear()
   }

   /**
    * Only the in-memory value is blanked; the preference keeps the old account.
    */
   fun resetCurrentChildAccount() {
      FCLogUtil.d(TAG, "resetCurrentChildAccount")
      currentChildAccount = ""
   }

   fun updateChildInfo() {
      FCLogUtil.d(TAG, "updateChildInfo")
      pullBindChildAccounts(showPull = false, showCacheBeforeRequest = false, isUpdateChildInfo = true,
         justUpdateChildData = false)
   }

   /**
    * This does nothing while no DTO is cached. Re-selecting the same account normally takes the
    * no-pull branch of setCurrentChildAccount.
    */
   fun update(showPull: Boolean = false, isUpdateChildInfo: Boolean) {
      FCLogUtil.d(TAG, "update currentChildDto = $currentChildDto")
      currentChildDto?.let {
         setCurrentChildAccount(it.account, showPull, isUpdateChildInfo)
      }
   }

   fun updateTempChildAccountFromNotification(childAccount: String?) {
      FCLogUtil.d(TAG, "updateTempChildAccountInfoFromNotification childAccount = $childAccount")
      // Null or empty input leaves the previous value in place.
      childAccount?.takeIf { it.isNotEmpty() }?.let {
         tempChildAccountFromNotification = it
      }
   }

   companion object {
      const val CHILD_DEVICE_STATUS_GUARD_NORMAL = 0
      const val CHILD_DEVICE_STATUS_GUARD_STOP = 1
      const val CHILD_DEVICE_STATUS_GUARD_STOP_ING = 2
      const val CHILD_DEVICE_STATUS_GUARD_START_ING = 3
      const val TAG = "FC.ChildDataModel"

      internal var currentChildDto: ChildAccountDTO? = null
      @Volatile
      private var instance: ChildDataModel? = null
      private var isNew = false
      internal var currentChildAccount: String = ""
      private var tempChildAccountFromNotification: String = ""
      /**
       * One event object is reused for every selection-change post.
       */
      private var currentChildChange = CurrentChildChangeEvent(true)

      /**
       * Double-checked locking on the volatile field creates one shared instance lazily. Direct
       * constructor calls still create other instances, which share the companion state.
       */
      fun getInstance(): ChildDataModel =
         instance ?: synchronized(this) {
            instance ?: ChildDataModel().also { instance = it }
         }
   }
}
