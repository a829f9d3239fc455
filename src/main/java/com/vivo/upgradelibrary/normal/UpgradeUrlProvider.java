package com.vivo.upgradelibrary.normal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.upgrade.library.common.SdkConfig;
import com.vivo.upgradelibrary.common.domain.DomainHelper;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.modulebridge.api.DeviceInfoProvider;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.normal.httpdns.HttpDnsHelper;

import java.util.List;

public final class UpgradeUrlProvider implements DeviceInfoProvider {

    private String upgradeUrl;
    private String reportUrl;

    @Override
    public String getUpgradeUrl(Context context) {
        if (TextUtils.isEmpty(upgradeUrl)) {
            String code = DeviceUtils.getCountryCode();
            String upgradeTemplate = "https://";
            String upgradeDomain = "";
            String upgradePath = "";

            DomainHelper domainHelper = new DomainHelper(context);
            switch (SdkConfig.getAppType()) {
                case EX_OPEN:
                    upgradePath= "/openapi/checkUpgrade";
                    String appupgrade = "appupgrade_checkupgrade_key_open";
                    // The country code picks one of three Base64-encoded fallback hosts: one for
                    // 'IN', one for 'RU' and a default for every other code, including null.
                    // DomainHelper receives that host along with a lookup key and a package
                    // string, and its result becomes the host.
                    String selfUpgrade = "IN".equals(code) ? new String(Base64.decode("ZXhhcHB1cGdyYWRlY3Audml2b2dsb2JhbC5jb20=", 0)) :
                            "RU".equals(code) ? new String(Base64.decode("cnUtZXhhcHB1cGdyYWRlY3Audml2b2dsb2JhbC5jb20=", 0))
                                    : new String(Base64.decode("YXNpYS1leGFwcHVwZ3JhZGVjcC52aXZvZ2xvYmFsLmNvbQ==", 0));
                    upgradeDomain = domainHelper.getDomain(appupgrade, selfUpgrade, "com.vivo.upgrade.library");
                    break;
                case EX:
                    // appupgrade and selfUpgrade were declared in the EX_OPEN case. A switch body
                    // is one scope, so this case reuses those names and must assign them before
                    // reading them.
                    appupgrade = "appupgrade_checkupgrade_key";
                    Logger.debug("NoUiUrlPathImpl", "current country code: " + code);
                    selfUpgrade = "IN".equals(code) ? new String(Base64.decode("ZXhhcHB1cGdyYWRlLnZpdm9nbG9iYWwuY29t", 0)) :
                            "RU".equals(code) ? new String(Base64.decode("cnUtZXhhcHB1cGdyYWRlLnZpdm9nbG9iYWwuY29t", 0))
                                    : new String(Base64.decode("YXNpYS1leGFwcHVwZ3JhZGUudml2b2dsb2JhbC5jb20=", 0));
                    Logger.debug("NoUiUrlPathImpl", "before domain helper, self upgrade domain: " + selfUpgrade);
                    upgradeDomain = domainHelper.getDomain(appupgrade, selfUpgrade, "com.vivo.upgradelibrary");
                    Logger.debug("NoUiUrlPathImpl", "after domain helper, self upgrade domain: " + upgradeDomain);
                    upgradePath= "/appSelfUpgrade";
                    break;
                // Domestic types skip DomainHelper and the country code and use a fixed encoded
                // host.
                case DOMESTIC_OPEN:
                    upgradePath= "/openapi/checkUpgrade";
                    upgradeDomain = new String(Base64.decode("YXBwdXBncmFkZWNwLnZpdm8uY29tLmNu", 0));
                    break;
                case DOMESTIC:
                    upgradeDomain = new String(Base64.decode("YXBwdXBncmFkZS52aXZvLmNvbS5jbg==", 0));
                    upgradePath= "/appSelfUpgrade";
                    break;
                default:
                    break;
            }
            upgradeUrl = upgradeTemplate + upgradeDomain + upgradePath;
        }
        return upgradeUrl;
    }

    @Override
    public String getReportUrl(Context context) {
        // Uses the same scheme as getUpgradeUrl, except that every app type shares the
        // '/userOperationLog' path and only the host varies.
        if (TextUtils.isEmpty(reportUrl)) {
            String code = DeviceUtils.getCountryCode();
            String reportTemplate = "https://";
            String reportPath = "/userOperationLog";
            String reportDomain = "";
            DomainHelper domainHelper = new DomainHelper(context);
            switch (SdkConfig.getAppType()) {
                case EX_OPEN:
                    String stAppupgrade = "appupgrade_report_key_open";
                    String stSelfUpgrade = "IN".equals(code) ? new String(Base64.decode("c3QtZXhhcHB1cGdyYWRlY3Audml2b2dsb2JhbC5jb20=", 0))
                            : "RU".equals(code) ? new String(Base64.decode("cnUtc3QtZXhhcHB1cGdyYWRlY3Audml2b2dsb2JhbC5jb20=", 0))
                            : new String(Base64.decode("YXNpYS1zdC1leGFwcHVwZ3JhZGVjcC52aXZvZ2xvYmFsLmNvbQ==", 0));
                    reportDomain = domainHelper.getDomain(stAppupgrade, stSelfUpgrade, "com.vivo.upgrade.library");
                    break;
                case EX:
                    stAppupgrade = "appupgrade_report_key";
                    Logger.debug("NoUiUrlPathImpl", "current country code: " + code);
                    stSelfUpgrade = "IN".equals(code) ? new String(Base64.decode("c3QtZXhhcHB1cGdyYWRlLnZpdm9nbG9iYWwuY29t", 0)) :
                            "RU".equals(code) ? new String(Base64.decode("cnUtc3QtZXhhcHB1cGdyYWRlLnZpdm9nbG9iYWwuY29t", 0))
                                    : new String(Base64.decode("YXNpYS1zdC1leGFwcHVwZ3JhZGUudml2b2dsb2JhbC5jb20=", 0));
                    Logger.debug("NoUiUrlPathImpl", "before domain helper, self upgrade domain: " + stSelfUpgrade);
                    // As in getUpgradeUrl, EX passes DomainHelper a different lookup key and
                    // package string than EX_OPEN does.
                    reportDomain = domainHelper.getDomain(stAppupgrade, stSelfUpgrade, "com.vivo.upgradelibrary");
                    Logger.debug("NoUiUrlPathImpl", "after domain helper, self upgrade domain: " + reportDomain);
                    break;
                case DOMESTIC_OPEN:
                    reportDomain = new String(Base64.decode("c3RhcHB1cGdyYWRlY3Audml2by5jb20uY24=", 0));
                    break;
                case DOMESTIC:
                    reportDomain = new String(Base64.decode("c3RhcHB1cGdyYWRlLnZpdm8uY29tLmNu", 0));
                    break;
                default:
                    break;
            }
            reportUrl = reportTemplate + reportDomain + reportPath;
        }
        return reportUrl;
    }

    @Override
    public List<String> getUpgradeHosts() {
        // Overseas devices get null rather than an empty list. Elsewhere, the resolved host is the
        // same encoded string used as the DOMESTIC upgrade domain.
        if (DeviceUtils.isOverseas()) {
            return null;
        }
        return HttpDnsHelper.resolveHost(new String(Base64.decode("YXBwdXBncmFkZS52aXZvLmNvbS5jbg==", 0)));
    }
}
