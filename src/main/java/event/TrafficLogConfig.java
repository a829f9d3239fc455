package event;

import com.vivo.vcodecommon.RuleUtil;

/** The log tag of the tracker's traffic counting. */
public final class TrafficLogConfig {
    public static final String TAG = RuleUtil.genTag("Traffic");
}
