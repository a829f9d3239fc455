/*
 * Declares an empty class with no members, state or behavior.
 */
package com.vivo.usage_stats.model

class TimeManagerDetailModel
