/*
 * Rewrites the URL fields of a WebDetail after deserialization, resolving each one against the
 * response's baseUrl through DeviceUtils.resolveUrl. The jump and rich-text URLs also get
 * deviceType and isiqoo query parameters, taken from a system property and from
 * DeviceUtils.isIqoo. Objects of any other type are left unchanged.
 */
package app.tips;

import android.text.TextUtils;

import app.imageloader.DeviceUtils;
import app.imageloader.ReflectUtil;

import com.vivo.tipssdk.data.bean.WebDetail;

public final class ShareLinkResolver extends AbstractJsonDeserializer<Object> {
    public final String baseUrl;

    public ShareLinkResolver(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public final void onDeserialized(Object obj) {
        if (obj instanceof WebDetail) {
            WebDetail webDetail = (WebDetail) obj;
            // Every URL is resolved before parameters are appended, so the separator check below
            // sees the final URL.
            webDetail.setShareLink(DeviceUtils.resolveUrl(this.baseUrl, webDetail.getShareLink()));
            webDetail.setShareIconUri(DeviceUtils.resolveUrl(this.baseUrl, webDetail.getShareIconUri()));
            webDetail.setVideoUri(DeviceUtils.resolveUrl(this.baseUrl, webDetail.getVideoUri()));
            webDetail.setJumpH5Url(DeviceUtils.resolveUrl(this.baseUrl, webDetail.getJumpH5Url()));
            // A null or empty jump URL keeps its resolved value, with no parameters added.
            if (!TextUtils.isEmpty(webDetail.getJumpH5Url())) {
                StringBuilder jumpUrlBuilder = new StringBuilder();
                jumpUrlBuilder.append(webDetail.getJumpH5Url());
                jumpUrlBuilder.append(webDetail.getJumpH5Url().contains("?") ? "&" : "?");
                jumpUrlBuilder.append("deviceType=");
                // An empty property value is replaced by phone on the next line.
                String deviceType = (String) ReflectUtil.getSystemPropertyOr("phone", "ro.vivo.device.type");
                jumpUrlBuilder.append(TextUtils.isEmpty(deviceType) ? "phone" : deviceType);
                jumpUrlBuilder.append("&isiqoo=");
                jumpUrlBuilder.append(DeviceUtils.isIqoo());
                webDetail.setJumpH5Url(jumpUrlBuilder.toString());
            }
            webDetail.setRichTextUrl(DeviceUtils.resolveUrl(this.baseUrl, webDetail.getRichTextUrl()));
            // With no rich-text URL, the method returns here; the jump URL changes above are
            // already stored.
            if (TextUtils.isEmpty(webDetail.getRichTextUrl())) {
                return;
            }
            StringBuilder richTextBuilder = new StringBuilder();
            richTextBuilder.append(webDetail.getRichTextUrl());
            // Uses the same separator rule and parameters as the jump URL, with the condition
            // written the other way round.
            richTextBuilder.append(!webDetail.getRichTextUrl().contains("?") ? "?" : "&");
            richTextBuilder.append("deviceType=");
            String richTextDeviceType = (String) ReflectUtil.getSystemPropertyOr("phone", "ro.vivo.device.type");
            richTextBuilder.append(!TextUtils.isEmpty(richTextDeviceType) ? richTextDeviceType : "phone");
            richTextBuilder.append("&isiqoo=");
            richTextBuilder.append(DeviceUtils.isIqoo());
            webDetail.setRichTextUrl(richTextBuilder.toString());
        }
    }
}
