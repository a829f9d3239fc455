/*
 * Describes one app's entry in a usage ranking: package, name, icon, total, permit and limit
 * flags, foreground and background times, and optional per-interval nodes.
 */
package com.vivo.usage_stats.data

/**
 * The parameters are plain constructor parameters, not properties, so the field defaults below are
 * overwritten by the init block.
 */
class UsageRankBean(pkgName:String,appName:String,appIcon:String,total:Long,allow:Int,limit:Int,
                    foreUsedTime:Long = 0L,backUsedTime:Long = 0L,eachIntervalTimeUsage:List<ChatNode>?){
    public var pkgName:String  = ""
    public var appName:String  = ""
    public var appIcon:String  = ""
    public var total:Long         = 0
    /**
     * Filled from the allow parameter.
     */
    public var alwaysPermit:Int   = 0
    /**
     * Filled from the limit parameter.
     */
    public var limited:Int        = 0
    public var foreTotalUsedTime  = 0L
    public var backTotalUsedTime  = 0L
    /**
     * Stays null when the caller passes null, and toString never prints it.
     */
    public var eachIntervalTimeUsage:List<ChatNode>? = null
    //todo:单个应用的每个时间段的使用率
    init {
        this.pkgName    = pkgName
        this.appName    = appName
        this.appIcon    = appIcon
        this.total      = total
        this.alwaysPermit = allow
        this.limited    = limit
        this.foreTotalUsedTime = foreUsedTime
        this.backTotalUsedTime = backUsedTime
        // Only the list reference is stored, so the field shares the caller's list.
        this.eachIntervalTimeUsage = eachIntervalTimeUsage
    }
    override fun toString(): String {
        return "UsageRankBean: {pkgName=$pkgName appName=$appName appIcon=$appIcon total=$total alwaysPermit=$alwaysPermit limited=$limited foreTotalUsedTime=$foreTotalUsedTime backTotalUsedTime=$backTotalUsedTime}"
    }
}
