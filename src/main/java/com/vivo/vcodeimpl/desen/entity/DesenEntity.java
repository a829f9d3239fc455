package com.vivo.vcodeimpl.desen.entity;

import com.vivo.vcodeimpl.desen.DesenContent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.vivo.vcodeimpl.desen.strategy.DesenStrategy;

/**
 * A kind of sensitive text (phone number, email, ...): it marks each match of its pattern in the
 * still unmarked segments of the content with its strategy's replacement. Entities of higher
 * priority run first and keep what they marked.
 */
public abstract class DesenEntity {
    private final DesenStrategy strategy;
    private final Pattern pattern;
    private final int priority;

    protected DesenEntity(DesenStrategy strategy, String regex, int priority) {
        this.strategy = strategy;
        this.pattern = Pattern.compile(regex);
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void process(DesenContent content) {
        for (DesenContent.Segment segment : new ArrayList<>(content.getSegments())) {
            Matcher matcher = pattern.matcher(segment.text);
            while (matcher.find()) {
                content.addMark(segment.start + matcher.start(), segment.start + matcher.end(),
                        strategy.desensitize(matcher.group()));
            }
        }
    }
}
