/*
 * Holds a log tag built once by RuleUtil.genTag from this class's name.
 */
package vcode;

import com.vivo.vcodecommon.RuleUtil;

public final class VCodeContextCompat {
    public static final String TAG = RuleUtil.genTag("VCodeContextCompat");
}
