/*
 * Fixes OkJsonParser's type argument to String for a plain string result.
 */
package com.vivo.app_manager.activity

import com.vivo.common.net.parser.OkJsonParser

class LimitDetailFragmentRemoveDialogSureButtonClickClosure2 : OkJsonParser<String>()
