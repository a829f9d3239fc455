/*
 * Sends one failed-rule report: run gathers the rule's id and pattern, the message and the
 * exception text into a map and passes it to HttpRequest.reportStartPoint with code 40.
 */
package com.vivo.ic.crashcollector.crash.stack.simplify;

import java.util.HashMap;

import com.vivo.ic.crashcollector.http.HttpRequest;

public final class RuleReportTask implements Runnable {

    public final Exception exception;
    public final StackRuleParams rule;
    public final String message;

    public RuleReportTask(StackRuleParams rule,
                          String message,
                          Exception exception) {
        this.rule = rule;
        this.message = message;
        this.exception = exception;
    }

    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        // With a null rule only msg and detail are sent; detail is empty when no exception was
        // given.
        if (rule != null) {
            params.put("id", String.valueOf(rule.getId()));
            params.put("reg", rule.getReg());
        }
        params.put("msg", message);
        params.put("detail", exception == null ? "" : exception.getMessage());
        HttpRequest.reportStartPoint(40, params);
    }
}
