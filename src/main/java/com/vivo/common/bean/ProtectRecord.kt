/*
 * A mutable record of one protection event's time, type and info strings, each empty by default.
 */
package com.vivo.common.bean

class ProtectRecord(var protectTime: String = "", 
    var protectType: String = "", var protectInfo: String = "") {
        
    override fun toString(): String {
        return "ProtectRecord(protectTime='$protectTime', protectType='$protectType', protectInfo='$protectInfo')"
    }
        
    
}
