/*
 * Gives an OkJsonParser typed to produce a List of ChildAppInfoBean.
 */
package com.vivo.common.manager

import com.vivo.common.database.entity.ChildAppInfoBean
import com.vivo.common.net.parser.OkJsonParser

class MinorGuideManagerGetChildAppListClosure2 : OkJsonParser<List<ChildAppInfoBean>>()
