/*
 * Gathers diagnostic records in memory for a FAQ log and serializes them on request. Network
 * errors, scan results, notifications and page visits each go into their own timestamped list,
 * capped at twenty entries. The latest child-account snapshot and a privacy record from initData
 * are held alongside them. getFaqFinalResult packs all of this, with the current user and the last
 * posted event id, into one JSON string. postEventToServerGetChildData stores the event id and its
 * send time before posting, and its callbacks only log.
 */
package com.vivo.common.util

import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.faq.FaqChildAccountInfoDTO
import com.vivo.common.bean.faq.FaqLogDTO
import com.vivo.common.bean.faq.FaqNetworkDTO
import com.vivo.common.bean.faq.FaqNotificationDTO
import com.vivo.common.bean.faq.FaqPageRecordDTO
import com.vivo.common.bean.faq.FaqPrivacyDTO
import com.vivo.common.bean.faq.FaqSacnResultDTO
import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import java.text.SimpleDateFormat
import java.util.Locale

object FaqLogUtils {

    private const val TAG = "FC.FaqLogUtils"

    /**
     * The cap applied to each record list by keepListFixedSize.
     */
    private const val FAQ_ARRAY_LIST_SIZE = 20

    /**
     * Set by initData; it stays 0 until then.
     */
    private var currentUser = 0
    /**
     * Empty until a non-empty id is posted, and it is written into the final JSON.
     */
    private var eventId = ""
    private var privacyDTO: FaqPrivacyDTO? = null
    private var faqChildAccountDTO: FaqChildAccountInfoDTO? = null
    private var faqPageRecordList = ArrayList<FaqPageRecordDTO>()
    private var networkDTOList = ArrayList<FaqNetworkDTO>()
    private var scanResultList = ArrayList<FaqSacnResultDTO>()
    private var notificationDTOList = ArrayList<FaqNotificationDTO>()
    private var faqLogDTO: FaqLogDTO? = null
  /**
   * Epoch milliseconds of the last post with a non-empty id, or 0 if there was none.
   */
  var mLastPostFaqTime: Long=0

    fun postEventToServerGetChildData(eventId: String) {
        FCLogUtil.d(TAG, "postEventToServerGetChildData")
        // An empty id returns before anything is stored, so the previous id and time are kept.
        if (eventId.isEmpty()) {
            return
        }
        FaqLogUtils.eventId = eventId
        mLastPostFaqTime = System.currentTimeMillis()
        val okStringParser = OkStringParser() //解析数据对象类
        // Success and error only log the code, so a failed post is neither retried nor reflected
        // in any field.
        CommonRequester.postEventToServerGetChildData(eventId,
            object : OKHttpResponse<String>(okStringParser) {
                override fun onSuccess(code: Int?, t: String?) {
                    FCLogUtil.d(TAG, "postEventToServerGetChildData code = $code")
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(TAG, "postEventToServerGetChildData onError = $errorCode")
                }
            }, "object_class_request_tag")
    }


    @Synchronized
    fun addFaqNetworkDTO(type: Int, code: Int) {
        FCLogUtil.d(TAG, "addFaqNetworkDTO type $type code $code")
        val currentTime: String = getCurrentTime()
        val faqNetworkDTO = FaqNetworkDTO(currentTime, type, code)
        // Trimming before the add keeps the list at most 20: at 20 entries the oldest is removed,
        // and the new record brings it back to 20.
        keepListFixedSize(networkDTOList)
        networkDTOList.add(faqNetworkDTO)
    }

    fun addFaqScanResultDTO(type: Int, scanResult: String) {
        val currentTime: String = getCurrentTime()
        val sacnResultDTO = FaqSacnResultDTO(currentTime, type, scanResult)
        keepListFixedSize(scanResultList)
        scanResultList.add(sacnResultDTO)
    }

    fun addFaqNotificationDTO(type: Int, content: String) {
        val currentTime: String = getCurrentTime()
        val notificationDTO = FaqNotificationDTO(
            currentTime,
            type, content
        )
        keepListFixedSize(notificationDTOList)
        notificationDTOList.add(notificationDTO)
    }

    fun addFaqChildAccountDTO(
        currentChildDTO: ChildAccountDTO?,
        accountInfoList: java.util.ArrayList<ChildAccountDTO>
    ) {
        val currentTime: String = getCurrentTime()
        // Replaced rather than appended, so only the most recent snapshot reaches the log.
        faqChildAccountDTO = FaqChildAccountInfoDTO(
            currentTime,
            currentChildDTO, accountInfoList
        )
    }

    fun addFaqPageRecordDTO(type: Int, pageName: String) {
        val currentTime: String = getCurrentTime()
        val pageRecordDTO = FaqPageRecordDTO(currentTime, type, pageName)
        keepListFixedSize(faqPageRecordList)
        faqPageRecordList.add(pageRecordDTO)
    }

    /**
     * A linear scan of the capped list. It only sees pages among the last 20 records, enter and
     * exit alike.
     */
    fun containsActivity(canonicalName: String): Boolean {
        for (faqPageRecordDTO in faqPageRecordList) {
            if (faqPageRecordDTO.pageName == canonicalName) {
                return true
            }
        }
        return false
    }

    fun getFaqFinalResult(): String {
        FCLogUtil.d(TAG, "getFaqFinalResult eventId = $eventId")
        // A new FaqLogDTO is built on every call from the current fields. Privacy and child
        // account are null if initData or addFaqChildAccountDTO has not run.
        faqLogDTO = FaqLogDTO(
            currentUser, privacyDTO, faqChildAccountDTO,
            networkDTOList, scanResultList, notificationDTOList,
            faqPageRecordList, eventId
        )

        return GsonUtils.toJson(faqLogDTO)
    }

    private fun getCurrentTime(): String {
        // Minute precision in the default locale, so records made within the same minute share a
        // timestamp.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        return simpleDateFormat.format(System.currentTimeMillis())
    }

    private fun keepListFixedSize(list: MutableList<*>) {
        FCLogUtil.d(TAG, "keepListFixedSize list = $list")
        // One removal turns 20 entries into 19. The clear below runs only if the list started with
        // 21 or more, which the add methods alone do not produce.
        if (list.size >= FAQ_ARRAY_LIST_SIZE) {
            list.removeAt(0)
        }
        if (list.size >= FAQ_ARRAY_LIST_SIZE) {
            list.clear()
        }
    }


    /**
     * Must run before getFaqFinalResult for the user and privacy entries to be filled.
     */
    fun initData() {
        currentUser = CommonUtil.getUserId()
        val authorization = HomeDataModel.getInstance().authorization
        privacyDTO = FaqPrivacyDTO(authorization, 6)
    }

    /**
     * Codes for the type argument of the add methods. Values repeat across groups, so a code only
     * has meaning together with the list it is stored in.
     */
    const val FAQ_PAGE_RECORD_EXIT = 1
    const val FAQ_PAGE_RECORD_ENTER = 0
    const val FAQ_SCAN_RESULT_FOR_NETWORK = 1
    const val FAQ_SCAN_RESULT_DATA = 0
    const val FAQ_NETWORK_TYPE_ACCOUNT_EXPRIE = 2
    const val FAQ_NETWORK_TYPE_HOME_LOCATION_GET_FAIL = 1
    const val FAQ_NETWORK_TYPE_HOME_GET_FAIL = 0
    const val FAQ_NOTIFICATION_OPEN = 0
    const val FAQ_NOTIFICATION_SECRET_CHECK = 1


}
