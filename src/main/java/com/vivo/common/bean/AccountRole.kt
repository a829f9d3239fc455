/*
 * Lets code in this package use the mine module's AccountRole.
 */
package com.vivo.common.bean

typealias AccountRole = com.vivo.mine.bean.AccountRole
