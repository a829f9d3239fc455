/*
 * Fills a request parameter map with device identifiers from the bridge's identifier source,
 * chosen by region and device type. Overseas devices get guid, gaid and id_limited, while domestic
 * devices with VAID support get vaid. An imei entry is then added unless IMEI use is restricted,
 * and domestic tablets also get sn. Most missing identifier values are written as empty strings
 * rather than left out.
 */
package com.vivo.upgradelibrary.normal;

import com.vivo.upgradelibrary.common.interfaces.IIdentifierInter;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.api.IdentifierParamsProvider;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.PlatformUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils;
import com.vivo.upgradelibrary.normal.httpdns.ImeiValidator;

import java.util.Map;

public class NormalDeviceIdentifier implements IdentifierParamsProvider {

    @Override
    public final void collectDeviceIds(Map<String, String> params) {
        final IIdentifierInter identifier = ModuleBridgeManager.getInstance().getIdentifier();
        // GUID和GAID, VAID并无交集情况
        if (DeviceUtils.isOverseas()) {
            if (identifier != null) {
                if (identifier.getGuid() != null) {
                    params.put("guid", identifier.getGuid());
                } else {
                    params.put("guid", "");
                    Logger.debug("NormalDeviceIdentifierImpl", "identifier or GUID is null!");
                }
                if (identifier.getGaid() != null) {
                    params.put("gaid", identifier.getGaid());
                } else {
                    params.put("gaid", "");
                    Logger.debug("NormalDeviceIdentifierImpl", "identifier or GAID is null!");
                }
                params.put("id_limited", String.valueOf(identifier.getGaidLimited()));
            }
        } else if (PlatformUtils.isVaidSupported()) {
            if (identifier != null) {
                if (identifier.getVaid() != null) {
                    params.put("vaid", identifier.getVaid());
                } else {
                    params.put("vaid", "");
                    Logger.debug("NormalDeviceIdentifierImpl", "VAID is null!");
                }
            } else {
                Logger.debug("NormalDeviceIdentifierImpl", "your identifier is null!");
            }
        }
        // Tablets always send an empty imei. For other device types, an IMEI that fails
        // ImeiValidator is also sent empty, so the key is present whenever IMEI use is not
        // restricted.
        if (!DeviceUtils.isImeiRestricted()) {
            if (!"tablet".equals(SystemUtils.getDeviceType())) {
                IIdentifierInter identifierInter = ModuleBridgeManager.getInstance().getIdentifier();
                String imei = identifierInter != null ? identifierInter.getImei() : "";
                if (ImeiValidator.isValid(imei)) {
                    params.put("imei", imei);
                } else {
                    params.put("imei", "");
                }
            } else {
                params.put("imei", "");
            }
        }
        // The serial number goes only to domestic tablets, and it is skipped entirely when no
        // identifier source is registered.
        if (!DeviceUtils.isOverseas() && "tablet".equals(SystemUtils.getDeviceType())) {
            IIdentifierInter identifierInter = ModuleBridgeManager.getInstance().getIdentifier();
            if (identifierInter != null) {
                params.put("sn", identifierInter.getSn());
            }
        }
    }
}
