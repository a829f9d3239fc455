/*
 * Simplifies a crash stack trace by running a list of regex rules over it, and reports rules that
 * fail. simplify takes the rules from ConfigHolder's limits, or from a built-in JSON list when
 * none are configured. It sorts them by priority and feeds each rule the text left by the one
 * before. Each rule's fields pick one of three modes: replace inside a capture group, replace
 * every match, or drop repeated adjacent lines. A rule that throws goes to reportError, which
 * hands a RuleReportTask to the upload executor, and the text keeps its state from before that
 * rule.
 */
package com.vivo.ic.crashcollector.crash.stack.simplify;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.config.LimitConfig;
import com.vivo.ic.crashcollector.crash.CrashLoader;
import com.vivo.ic.crashcollector.upload.urlhttp.UploadExecutor;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vivo.util.VLog;

public abstract class RuleParseLogger {

    /**
     * Returns at once; the report is built and sent as a RuleReportTask on UploadExecutor's
     * executor, not on the calling thread.
     */
    public static void reportError(StackRuleParams rule, String message, Exception exception) {
        UploadExecutor.getInstance().executor.execute(new RuleReportTask(rule, message, exception));
    }

    /**
     * Returns the input unchanged when it is null or empty, or when no rule list with entries is
     * found.
     */
    public static String simplify(String text) {
        String cleanText = text;

        if (!TextUtils.isEmpty(cleanText)) {
            List<StackRuleParams> rules = null;
            LimitConfig cfg = ConfigHolder.config;
            // Configured rules are used only when the list exists and has at least one entry;
            // otherwise the built-in list below is parsed.
            if ((cfg.limits != null
                    && cfg.limits.stackAggCalRules != null && !cfg.limits.stackAggCalRules.isEmpty())) {
                rules = cfg.limits.stackAggCalRules;
            } else {
                // Both built-in rules have groupNumOfReplace 0 and minLineOfMerge -1, so both take
                // the plain replace-all path with an empty replacement; after sorting, id 1
                // (priority 0) runs before id 2 (priority 1000).
                String defaultReplaceRules = "[{\"groupNumOfReplace\":0,\"minLineOfMerge\":-1,"
                        + "\"maxLineOfReplace\":-1,\"reg\":\"[ \\\\t\\\\f\\\\r]|\\\\d+|\\\\b\\\\d+\\\\b|[\\"
                + "/;；\\\\':\\\\\\\"]\","
                        + "\"replace\":\"\",\"id\":\"2\",\"priority\":1000},"

                        + "{\"groupNumOfReplace\":0,\"minLineOfMerge\":-1,\"maxLineOfReplace\":-1,"
                        + "\"reg\":\"at(\\\\s+)|\\\\(.*:[0-9]+\\\\)|(0x\\\\w+)|-[\\\\w-]*==|~~([\\\\w-]*)==|"
                        + "\\\\b\\\\d+(G?)(M?)(K?)B|\\\\+\\\\d+|\\\\s?\\\\{.*\\\\}\\\\s?|\\\\s?<.*>\\\\s?|"
                        + "\\\\s?\\\\[.*\\\\]\\\\s?|[@].*\\\\s?|#[0-9]+\\\\s?pc\\\\s?[0-9a-f]+|-.*==|~~(.*)==|"
                        + "\\\\s?[(]offset.*[)]\\\\s?|\\\\s?[(]BuildId.*[)]\\\\s?\","
                        + "\"replace\":\"\",\"id\":\"1\",\"priority\":0}]";
                rules = CrashCollectorUtil.parseRuleList(defaultReplaceRules);
            }
            if (rules != null && !rules.isEmpty()) {
                // Sorts in place by StackRuleParams.compareTo, so a configured list is itself
                // reordered; lower priority values run first.
                Collections.sort(rules);
                for (int i = 0; i < rules.size(); i++) {
                    StackRuleParams rule = rules.get(i);
                    if (rule != null) {
                        try {
                            // Modes are tested in this order: groupNumOfReplace above 0 means
                            // group replace, else a negative minLineOfMerge means plain replace,
                            // else duplicate-line merge; for example groupNumOfReplace 0 with
                            // minLineOfMerge 3 merges lines.
                            if (rule.getGroupNumOfReplace() > 0) {
                                LogUtils2.info("GroupSimplify", "group simplify");
                                if (TextUtils.isEmpty(rule.getReg()) || TextUtils.isEmpty(cleanText)) {
                                    continue;
                                }

                                // The rule is skipped when CrashLoader.countLines gives less than
                                // maxLineOfReplace; with the default -1 it applies for any count
                                // that is not negative.
                                int errorIndex = CrashLoader.countLines(cleanText);
                                if (errorIndex < rule.getMaxLineOfReplace()) {
                                    continue;
                                }
                                Pattern pattern = Pattern.compile(rule.getReg());
                                Matcher matcher = pattern.matcher(cleanText);
                                matcher.reset();
                                if (matcher.find()) {
                                    StringBuffer result = new StringBuffer();
                                    do {
                                        String replacer = null;
                                        String matchStr = matcher.group();
                                        String replaceStr = rule.getReplace();
                                        // When the group cannot be taken, replacer stays null, a
                                        // report is filed for that match, and the whole match is
                                        // replaced by the rule's replace string, where $ and
                                        // backslash keep their replacement meaning.
                                        if (rule.getGroupNumOfReplace() > 0 && rule.getGroupNumOfReplace() <= matcher.groupCount()) {
                                            replacer = matcher.group(rule.getGroupNumOfReplace());
                                        } else {
                                            reportError(rule, "group count illegal", null);
                                        }
                                        // Example: reg id=(\d+); with group 1 and replace N turns
                                        // the match id=42; into id=N;, keeping the rest of the
                                        // match; an empty capture falls back to whole-match
                                        // replacement.
                                        if (!TextUtils.isEmpty(replacer)) {
                                            // The captured text is matched literally inside the
                                            // match, and the resulting text is inserted as is.
                                            replaceStr = Matcher.quoteReplacement(
                                                    matchStr.replaceAll(Pattern.quote(replacer), rule.getReplace()));
                                        }
                                        matcher.appendReplacement(result, replaceStr);
                                    } while (matcher.find());
                                    matcher.appendTail(result);
                                    // Assigned only after every match is handled, so an exception
                                    // partway through leaves cleanText as it was before this rule.
                                    cleanText = result.toString();
                                }
                            } else if (rule.getMinLineOfMerge() < 0) {
                                LogUtils2.info("NormalSimplify", "normal simplify");
                                if (TextUtils.isEmpty(rule.getReg()) || TextUtils.isEmpty(cleanText)) {
                                    continue;
                                }
                                int errorIndex = CrashLoader.countLines(cleanText);
                                if (errorIndex < rule.getMaxLineOfReplace()) {
                                    continue;
                                }
                                // Plain String.replaceAll, so the rule's replace string may use $
                                // group references.
                                cleanText = cleanText.replaceAll(rule.getReg(), rule.getReplace());
                            } else {
                                LogUtils2.info("SameLinesSimplify", "same line simplify");
                                if (TextUtils.isEmpty(cleanText)) {
                                    continue;
                                }
                                if (rule.getMinLineOfMerge() < 0) {
                                    continue;
                                }
                                int errorIndex = CrashLoader.countLines(cleanText);
                                if (errorIndex < rule.getMinLineOfMerge()
                                        || errorIndex < rule.getMaxLineOfReplace()) {
                                    continue;
                                }
                                // Splitting drops trailing empty strings, and every kept line is
                                // written back with \n, so a non-empty result ends in a newline.
                                String[] lines = cleanText.split("\n");
                                StringBuilder sb = new StringBuilder();
                                String tar = "";
                                // once the rule's pattern has matched a line (or no pattern is set),
                                // consecutive duplicate lines are dropped
                                boolean needCLean = TextUtils.isEmpty(rule.getReg());
                                // Example with reg b: lines a, b, b, c become a, b, c; duplicates
                                // before the first matching line survive, so a, a, b keeps both a
                                // lines.
                                for (String line : lines) {
                                    if (!needCLean) {
                                        Pattern pattern = Pattern.compile(rule.getReg());
                                        Matcher m = pattern.matcher(line);
                                        needCLean = m.find();
                                    }
                                    if (needCLean && line.equals(tar)) {
                                        continue;
                                    }
                                    sb.append(line).append("\n");
                                    tar = line;
                                }
                                // Text made only of newlines splits into no lines, leaving sb
                                // empty, so the text is kept as it was.
                                if (!TextUtils.isEmpty(sb.toString())) {
                                    cleanText = sb.toString();
                                }
                            }
                        } catch (Exception e) {
                            // The same mode test as above picks the report message and log tag;
                            // the loop then goes on to the next rule.
                            String msg = "";
                            if (rule.getGroupNumOfReplace() > 0) {
                                msg = "group match error";
                                reportError(rule, msg, e);
                                VLog.e("CrashSDK GroupSimplify", msg, e);
                            } else if (rule.getMinLineOfMerge() < 0) {
                                msg = "normal match error";
                                reportError(rule, msg, e);
                                VLog.e("CrashSDK NormalSimplify", msg, e);
                            } else {
                                msg = "same line match error";
                                reportError(rule, msg, e);
                                VLog.e("CrashSDK SameLinesSimplify", msg, e);
                            }
                        }
                    }
                }
            }
        }

        return cleanText;
    }

}
