/*
 * Pairs a model string with its chat nodes; toString labels the output UsageStatsData and ends
 * with a newline.
 */
package com.vivo.usage_stats.data

class ChatNodesForDevices(val model: String, val chatNodes: List<ChatNode>) {

    override fun toString(): String {
        var result = ""
        result += "UsageStatsData: "
        result += ("model=$model")
        result += (" chatNodes=$chatNodes")
        result += "  \n"

        return result
    }
}
