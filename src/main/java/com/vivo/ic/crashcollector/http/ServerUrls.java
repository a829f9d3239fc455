/*
 * Computes three endpoint URLs once, in the static initializer, when the class is first used. The
 * upload host depends on whether the device is overseas and on its region, and overseas it can be
 * replaced by a domain from DomainManager's providers. The browser host follows the same region
 * rules without that replacement. collectUrl is derived from uploadUrl, and because all three are
 * final statics, later changes to region or domains have no effect.
 */
package com.vivo.ic.crashcollector.http;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.crashcollector.factory.OsFactory;
import com.vivo.ic.crashcollector.utils.CacheDomainProvider;
import com.vivo.ic.crashcollector.utils.ConfigDomainProvider;
import com.vivo.ic.crashcollector.utils.DomainManager;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.ic.crashcollector.utils.NamedEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vivo.util.VLog;

public abstract class ServerUrls {
    public static final String browserUrl;
    public static final String collectUrl;
    public static final String uploadUrl;

    static {
        String host;
        StringBuilder uploadBuilder = new StringBuilder("https://");
        // Overseas hosts start from a general default, which the IN and RU region codes replace
        // with their own hosts.
        if (OsFactory.getInstance().isOverseas()) {
            host = new String(Base64.decode("YXNpYS1zdC1leGFwcHVwZ3JhZGUudml2b2dsb2JhbC5jb20=", 0));
            String countryCode = OsFactory.getInstance().getRegion();
            if ("IN".equals(countryCode)) {
                host = new String(Base64.decode("c3QtZXhhcHB1cGdyYWRlLnZpdm9nbG9iYWwuY29t", 0));
            } else if ("RU".equals(countryCode)) {
                host = new String(Base64.decode("cnUtc3QtZXhhcHB1cGdyYWRlLnZpdm9nbG9iYWwuY29t", 0));
            }
            DomainManager instance = DomainManager.getInstance();
            // Locking the shared DomainManager keeps the lazy creation of domainRepo and its
            // provider list from running twice.
            synchronized (instance) {
                // Without a context the region-based host is kept unchanged.
                if (instance.context == null) {
                    VLog.e("CrashSDK m", "ctx is null when getDomain");
                } else if (TextUtils.isEmpty("CrashSDK_send_domain_key")) {
                    VLog.e("CrashSDK m", "key is empty");
                } else {
                    if (instance.domainRepo == null) {
                        instance.domainRepo = new HashMap();
                    }
                    LogUtils2.debug("m", "test: domain repo size:" + instance.domainRepo.size());
                    // The provider list is cached per package key and built on first use, with the
                    // cache provider placed before the config provider, so a cached domain is
                    // tried first.
                    List list = (List) instance.domainRepo.get("com.vivo.ic.crashcollector");
                    if (list == null) {
                        list = new ArrayList();
                        list.add(new CacheDomainProvider(instance, "com.vivo.ic.crashcollector"));
                        list.add(new ConfigDomainProvider(instance, "com.vivo.ic.crashcollector"));
                        instance.domainRepo.put("com.vivo.ic.crashcollector", list);
                    }
                    // first enabled provider with a non-empty domain wins
                    String domain = null;
                    for (NamedEntry namedEntry : (List<NamedEntry>) list) {
                        if (namedEntry.isEnabled()) {
                            domain = namedEntry.getName();
                            if (!TextUtils.isEmpty(domain)) {
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(domain)) {
                        domain = "";
                    }
                    // Only a non-empty domain from a provider replaces the region host.
                    if (!TextUtils.isEmpty(domain) && !"".equals(domain)) {
                        host = domain;
                    }
                }
            }
        } else {
            // This encoded host is the same string buildBaseParams uses as the requesthost
            // default, so domestic reports normally leave requesthost out.
            host = new String(Base64.decode("c3RhcHB1cGdyYWRlLnZpdm8uY29tLmNu", 0));
        }
        uploadBuilder.append(host);
        uploadUrl = uploadBuilder.toString();
        StringBuilder browserBuilder = new StringBuilder("https://");
        String browserHost;
        // The browser host follows the same overseas and region split as the upload host but has
        // no domain-provider override.
        if (OsFactory.getInstance().isOverseas()) {
            browserHost = new String(Base64.decode("YXNpYS1icm93c2VycGxhdC52aXZvZ2xvYmFsLmNvbQ==", 0));
            String countryCode = OsFactory.getInstance().getRegion();
            if ("IN".equals(countryCode)) {
                browserHost = new String(Base64.decode("YnJvd3NlcnBsYXQudml2b2dsb2JhbC5jb20=", 0));
            } else if ("RU".equals(countryCode)) {
                browserHost = new String(Base64.decode("cnUtYnJvd3NlcnBsYXQudml2b2dsb2JhbC5jb20=", 0));
            }
        } else {
            browserHost = new String(Base64.decode("YnJvd3NlcnBsYXQudml2by5jb20uY24=", 0));
        }
        browserBuilder.append(browserHost);
        browserBuilder.append("/v1/get.do");
        browserUrl = browserBuilder.toString();
        // Built from uploadUrl, so a provider domain chosen above also applies to collect
        // requests.
        collectUrl = uploadUrl + "/collectCrash";
    }
}
