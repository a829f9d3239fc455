/*
 * Mutable holder pairing a package name with a type name, id and top value.
 */
package com.vivo.usage_stats.data

class AppTypeData {
    var typeName: String? = null
    var typeId = 0
    var pkgName: String? = null
    var top = 0
}
