/*
 * Parses JSON responses into a mutable list of nullable AlwaysAllowAppBean items.
 */
package com.vivo.app_manager.activity

import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.net.parser.OkJsonParser

class
AlwaysAllowFragmentGetAlwaysDataFromNetClosure2 : OkJsonParser<MutableList<AlwaysAllowAppBean?>?>()
