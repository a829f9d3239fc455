package com.vivo.mine.ui.activity

import com.vivo.common.bean.AccountRole
import com.vivo.common.net.parser.OkJsonParser

/**
 * Parser that turns the account role JSON, read before leaving a family group, into an AccountRole.
 */
class GetAccountRoleForExitCallback : OkJsonParser<AccountRole>()
