package app.logging;

import java.util.ArrayList;
import java.util.List;

import push.ClientLogger;
import report.MessageReport;

/**
 * The push client's sender: it holds the client's config and the message reports to send. The
 * push server is not here, so the reports wait in sent.
 */
public final class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public Object config;
    public final List<MessageReport> sent = new ArrayList<>();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void send(MessageReport report) {
        ClientLogger.log("AppConfigManager", "send report type " + report.reportType);
        sent.add(report);
    }
}
