/*
 * Parser that maps a JSON response into an AccountRole.
 */
package com.vivo.mine.ui.fragment

import com.vivo.common.bean.AccountRole
import com.vivo.common.net.parser.OkJsonParser

class MineFragmentGetAccountRoleForExitClosure2 : OkJsonParser<AccountRole>()
