package logcat;

import com.vivo.vcodecommon.RuleUtil;

/** The tracker's log settings: its tag, and the filter that lets only its own tags through. */
public final class LogConfig {
    public static final String tag = "VCode";

    public static final class Filter {
        public static final Filter INSTANCE = new Filter();

        public boolean matches(String tag) {
            return tag != null && tag.startsWith(RuleUtil.TAG_PREFIX);
        }
    }
}
