package com.vivo.common.constants

typealias TimePeriod = com.vivo.common.enum_.TimePeriod
