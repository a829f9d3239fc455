/*
 * Parses the JSON response into a list of AnimResource items.
 */
package com.vivo.mine.util

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.mine.bean.AnimResource

class AnimResourceUtilsGetResourceInfoClosure2 : OkJsonParser<ArrayList<AnimResource>>()
