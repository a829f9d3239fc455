/*
 * Describes one file upload as a PostHttpRequest: the body is the file's raw bytes, the target is
 * the upload URL with the file name as the fn query parameter, and AppUtils parses the response
 * into a JSONObject. Request type 3 and the endpoint settings are supplied through the overridden
 * hooks.
 */
package app.upload;

import com.vivo.vcodeimpl.config.ConfigManager;

import app.http.EndpointConfig;
import app.http.Listener;
import app.http.PostHttpRequest;
import app.http.ResponseParser;
import app.text.AppUtils;

import android.net.Uri;

import org.json.JSONObject;

public final class FileUploadRequest extends PostHttpRequest<JSONObject> {
    public final byte[] fileBytes;
    public final String fileName;

    public FileUploadRequest(String module, String event, byte[] fileBytes, String fileName, Listener listener) {
        super(module, event, listener);
        this.fileBytes = fileBytes;
        this.fileName = fileName;
    }

    @Override
    public final int getRequestType() {
        return 3;
    }

    @Override
    public final ResponseParser<JSONObject> createParser() {
        return new AppUtils();
    }

    @Override
    public final EndpointConfig createParams() {
        // The file name is percent-encoded before it is appended to the query string, so characters
        // that are special in a URL do not break the query.
        String url = ConfigManager.getUploadUrl().concat("?fn=").concat(Uri.encode(this.fileName));
        EndpointConfig.EndpointConfigBuilder builder = new EndpointConfig.EndpointConfigBuilder();
        // The builder's host field is given the octet-stream media type string, which matches the
        // raw bytes that buildBody sends.
        builder.host = "application/octet-stream";
        builder.url = url;
        builder.secure = false;
        builder.debug = false;
        return builder.build();
    }

    @Override
    public final byte[] buildBody() {
        // Returns the same array that was passed to the constructor.
        return this.fileBytes;
    }
}
