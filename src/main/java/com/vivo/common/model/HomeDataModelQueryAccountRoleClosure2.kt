/*
 * JSON parser whose result type is a non-nullable AccountRole.
 */
package com.vivo.common.model

import com.vivo.common.bean.AccountRole
import com.vivo.common.net.parser.OkJsonParser

class HomeDataModelQueryAccountRoleClosure2 : OkJsonParser<AccountRole>()
