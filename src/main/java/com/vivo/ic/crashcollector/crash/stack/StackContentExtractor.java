package com.vivo.ic.crashcollector.crash.stack;

import com.vivo.ic.crashcollector.crash.CrashExtractor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Collects a stack block of a system crash log up to the first blank line and keeps it as
 * stack_content, with stack_id the SHA-256 of its first line's type and its frames (so one fault
 * gets one id whatever its message).
 */
abstract class StackContentExtractor extends CrashExtractor {
    @Override
    public boolean matchesEnd(String line) {
        return line == null || line.trim().isEmpty();
    }

    @Override
    public void onComplete(String text) {
        values.put("stack_content", text);
        StringBuilder key = new StringBuilder();
        String[] lines = text.split("\n");
        key.append(lines[0].split(":")[0]);
        for (String line : lines) {
            String frame = line.trim();
            if (frame.startsWith("at ") || frame.startsWith("#")) {
                key.append('\n').append(frame);
            }
        }
        if (key.indexOf("\n") < 0) {
            key.setLength(0);
            key.append(text.trim());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            values.put("stack_id", hex.toString());
        } catch (Exception e) {
            values.put("stack_id", "");
        }
    }
}
