/*
 * Mutable eye-protection state: the switch, a warning count, and nullable lists of warning dates
 * and protect records.
 */
package com.vivo.common.bean

class EyeProtect(
    /**
     * 开关状态
     */
    var open: Boolean = false,
    var warns: Int = 0,
    /**
     * 护眼预警记录，记录为预警日期
     */
    var warnsRecord: MutableList<String>? = null,
    /**
     * 护眼提醒记录
     */
    var protectRecord: MutableList<ProtectRecord>? = null
) {
    /**
     * Prints open, warns and warnsRecord only; protectRecord is left out.
     */
    override fun toString(): String {
        return "EyeProtect(open=$open, warns=$warns, warnsRecord=$warnsRecord)"
    }
}
