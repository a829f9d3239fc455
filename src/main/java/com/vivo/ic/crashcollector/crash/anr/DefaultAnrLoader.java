/*
 * Supplies the concrete ANR loader: its TextScanner holds named extractors that
 * AnrLoader.readAndStoreAnr runs over each log and then reads back one by one by key.
 */
package com.vivo.ic.crashcollector.crash.anr;

import com.vivo.ic.crashcollector.crash.TextScanner;
import com.vivo.ic.crashcollector.crash.stack.AnrMainStackExtractor;
import com.vivo.ic.crashcollector.crash.stack.AnrMainThreadStatusExtractor;
import com.vivo.ic.crashcollector.crash.stack.AnrSubjectStackExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashFBGroundExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgNameExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgVerExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashProcessExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashRomVerExtractor;

public final class DefaultAnrLoader extends AnrLoader {
    /**
     * Shared by every log this instance reads; the scan for each log goes through this one
     * scanner.
     */
    public final TextScanner extractors = new TextScanner();

    /**
     * The keys must match the exact strings that readAndStoreAnr passes to getExtractor, or its
     * lookups and casts have nothing to read.
     */
    public DefaultAnrLoader() {
        this.extractors.extractors.put("CrashPkgNameExtractor", new CrashPkgNameExtractor());
        this.extractors.extractors.size();
        this.extractors.extractors.put("CrashFBGroundExtractor", new CrashFBGroundExtractor());
        this.extractors.extractors.size();
        this.extractors.extractors.put("CrashPkgVerExtractor", new CrashPkgVerExtractor());
        this.extractors.extractors.size();
        this.extractors.extractors.put("CrashProcessExtractor", new CrashProcessExtractor());
        this.extractors.extractors.size();
        this.extractors.extractors.put("CrashRomVerExtractor", new CrashRomVerExtractor());
        this.extractors.extractors.size();
        this.extractors.extractors.put("AnrMainThreadStatusExtractor", new AnrMainThreadStatusExtractor());
        this.extractors.extractors.size();
        this.extractors.extractors.put("AnrMainStackExtractor", new AnrMainStackExtractor());
        this.extractors.extractors.size();
        this.extractors.extractors.put("AnrSubjectStackExtractor", new AnrSubjectStackExtractor());
        this.extractors.extractors.size();
    }
}
