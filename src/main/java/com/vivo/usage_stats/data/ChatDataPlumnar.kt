/*
 * Immutable pair of a model string and its total usage statistics. toString prints both values.
 */
package com.vivo.usage_stats.data

class ChatDataPlumnar(
    val model: String,
    val plumnar: TotalUsageStatsBean
) {

    override fun toString(): String {
        return "UsageStatsData: "+"model=$model"+ " chatNodes=$plumnar"+ "  \n"
    }

}
