package com.vivo.mine.ui.activity

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.mine.bean.TwoGroupAccountInfoDTO

/**
 * Parser that turns the two family groups' member list JSON into a TwoGroupAccountInfoDTO.
 */
class InitDataCallback : OkJsonParser<TwoGroupAccountInfoDTO?>()
