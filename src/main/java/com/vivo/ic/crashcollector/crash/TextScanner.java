/*
 * Runs a set of named extractors over text read line by line, each collecting the lines between
 * its own start and end matches. scan offers every line, with byte order marks removed, to each
 * extractor that has not finished, moving it through states 1000, 1001 and 1002 and calling
 * onComplete with its buffer. Scanning stops once all extractors report 1002, at end of input, or
 * on a read error. Extractor state and buffers are not reset by scan.
 */
package com.vivo.ic.crashcollector.crash;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Iterator;

import vivo.util.VLog;

public final class TextScanner {
    /**
     * HashMap iteration order is unspecified, so extractors see each line in no fixed order
     * relative to one another.
     */
    public final HashMap<String, CrashExtractor> extractors = new HashMap<>();

    /** Registers an extractor under its name; a second one of the same name replaces the first. */
    public final void addExtractor(CrashExtractor extractor) {
        this.extractors.put(extractor.getName(), extractor);
    }

    public final CrashExtractor getExtractor(String str) {
        try {
            return this.extractors.get(str);
        } catch (Exception e) {
            VLog.e("CrashSDK " + "TextScanner", "exception found while get extractor.", e);
            return null;
        }
    }

    public final void scan(BufferedReader bufferedReader) {
        // With no extractors nothing is read from the reader.
        if (this.extractors.values() == null || this.extractors.values().isEmpty()) {
            return;
        }
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                // The null that marks end of input is still offered to every unfinished extractor
                // once before the scan stops.
                Iterator<CrashExtractor> it = this.extractors.values().iterator();
                int i = 0;
                while (it.hasNext()) {
                    CrashExtractor next = it.next();
                    switch (next.state) {
                        case 1000:
                        case 1001:
                            try {
                                boolean z = TextUtils.isEmpty(readLine);
                                // Strip byte order marks before matching.
                                String line = (!z && readLine.contains("\ufeff")) ? readLine.replaceAll("\\uFEFF", "") : readLine;
                                // The start line itself is buffered, since the state check below
                                // runs after it.
                                if (next.matchesStart(line)) {
                                    next.state = 1001;
                                }
                                if (next.state == 1001 && line != null) {
                                    next.buffer.append(line);
                                    next.buffer.append("\n");
                                }
                                String replaceAll = (TextUtils.isEmpty(readLine) || !readLine.contains("\ufeff")) ? readLine : readLine.replaceAll("\\uFEFF", "");
                                // The end check uses the same cleaned line, so one line can both
                                // open and close a range; lines "A" then "B" give onComplete
                                // "A\nB\n".
                                if (next.state == 1001 && next.matchesEnd(replaceAll)) {
                                    next.state = 1002;
                                    next.onComplete(next.buffer.toString());
                                }
                            } catch (Exception e) {
                                // A failing extractor keeps its current state and the other
                                // extractors still see this line.
                                VLog.e("CrashSDK " + "TextScanner", "match error.");
                            }
                            break;
                        case 1002:
                            // Only extractors already at 1002 when this line began are counted, so
                            // one finishing on this line is counted on the next pass.
                            i++;
                            break;
                        default:
                            break;
                    }
                }
                // For example, two extractors both at 1002 give i equal to size 2, and scan
                // returns without reading more lines.
                if (i == this.extractors.size()) {
                    return;
                }
                // End of input reached with at least one extractor unfinished.
                if (readLine == null) {
                    VLog.i("CrashSDK " + "TextScanner", "miss matched extractor:");
                    return;
                }
            }
        } catch (Exception e) {
            // A read failure ends the scan, leaving extractors with whatever they had buffered.
            VLog.e("CrashSDK " + "TextScanner", "readInfo error.");
        }
    }
}
