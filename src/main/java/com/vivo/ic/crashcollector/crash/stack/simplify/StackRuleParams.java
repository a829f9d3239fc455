/*
 * Holds one simplification rule, with each field filled from the rule JSON key named in its
 * @Param. Ordering by priority decides the order in which RuleParseLogger applies rules.
 */
package com.vivo.ic.crashcollector.crash.stack.simplify;

import com.vivo.ic.crashcollector.model.Param;

public final class StackRuleParams implements Comparable {
    @Param(name = "id")
    private String id;
    @Param(name = "reg")
    private String reg;
    @Param(name = "replace")
    private String replace;
    @Param(name = "groupNumOfReplace")
    private int groupNumOfReplace;
    @Param(name = "maxLineOfReplace")
    private int maxLineOfReplace = -1;
    /**
     * Kept at -1 unless set, which with groupNumOfReplace 0 selects plain replace-all rather than
     * line merging.
     */
    @Param(name = "minLineOfMerge")
    private int minLineOfMerge = -1;
    @Param(name = "priority")
    private int priority;

    public final int getGroupNumOfReplace() {
        return groupNumOfReplace;
    }

    public final String getId() {
        return id;
    }

    public final int getMaxLineOfReplace() {
        return maxLineOfReplace;
    }

    /**
     * Ascending by priority: priority 0 sorts before 1000; the argument must be a StackRuleParams
     * or the cast fails.
     */
    public final int compareTo(Object other) {
        return this.priority - ((StackRuleParams) other).priority;
    }

    public final int getMinLineOfMerge() {
        return minLineOfMerge;
    }

    public final String getReg() {
        return reg;
    }

    public final String getReplace() {
        return replace;
    }
}
