/*
 * Captures nullable HomeData as a generic type for Gson deserialization.
 */
package com.vivo.mine.manager

import com.google.gson.reflect.TypeToken
import com.vivo.mine.bean.HomeData

class HomeDataTypeToken : TypeToken<HomeData?>()
