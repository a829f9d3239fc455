package report;

import java.util.HashMap;

/** A push message report: its type and its extras (messageID, remoteAppId...). */
public class MessageReport {
    public final long reportType;
    public HashMap<String, String> extras;

    public MessageReport(long reportType) {
        this.reportType = reportType;
    }
}
