/*
 * Gson TypeToken subclass that keeps the full ArrayList<AvailableTimeSectionBean> type at runtime
 * for parsing.
 */
package com.vivo.app_manager.activity

import com.google.gson.reflect.TypeToken
import com.vivo.common.bean.AvailableTimeSectionBean

import java.util.ArrayList

class DeviceLimitTimeEditFragmentOnCreateTypeClosure1x1 : TypeToken<ArrayList<AvailableTimeSectionBean>>()
