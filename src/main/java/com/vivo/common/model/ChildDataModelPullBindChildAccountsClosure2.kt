/*
 * JSON parser for the bound child accounts reply, producing a nullable list of child account
 * records.
 */
package com.vivo.common.model

import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.net.parser.OkJsonParser

class ChildDataModelPullBindChildAccountsClosure2: OkJsonParser<ArrayList<ChildAccountDTO>?>()
