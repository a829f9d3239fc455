/*
 * Fixes OkJsonParser's type argument to a list of AlwaysAllowAppBean entries.
 */
package com.vivo.app_manager.activity

import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.net.parser.OkJsonParser

class LimitDetailFragmentGetAlwaysDataFromNetClosure3 : OkJsonParser<List<AlwaysAllowAppBean>>()
