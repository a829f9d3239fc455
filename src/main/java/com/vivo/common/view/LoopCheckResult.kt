/*
 * Names the three outcomes of a loop check, each with its status string.
 */
package com.vivo.common.view

enum class LoopCheckResult constructor(var status: String) {
    ALL_SUCCESS("all_success"), PART_SUCCESS("part_success"), NOT_SUCCESS("not_success")
}
