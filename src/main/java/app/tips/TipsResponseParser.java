/*
 * Turns a tips response into a Result2 that holds a WebDetail. readString drains a stream into a
 * UTF-8 string. parseTipsBody parses that string strictly as one JSON document, requires stat to
 * be 200, and deserializes data with a ShareLinkResolver so embedded URLs are resolved against
 * baseUrl. A non-200 stat or an absent data key gives a failure Result2, while malformed JSON or
 * missing stat, msg or baseUrl fields throw.
 */
package app.tips;

import app.logging.SystemCompatUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.vivo.tipssdk.data.bean.BaseBody;
import com.vivo.tipssdk.data.bean.Result2;
import com.vivo.tipssdk.data.bean.WebDetail;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Type;

public final class TipsResponseParser {
    /**
     * A null stream yields an empty string. The stream is buffered in full before decoding, so a
     * multi-byte UTF-8 character split across two 1024-byte reads still decodes correctly.
     */
    public static String readString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String str = "";
        if (inputStream != null) {
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                str = new String(byteArrayOutputStream.toByteArray(), "utf-8");
            } finally {
                byteArrayOutputStream.close();
                inputStream.close();
            }
        }
        return str;
    }

    public static Result2 parseTipsBody(String json) {
        StringReader stringReader = new StringReader(json);
        JsonElement root;
        try {
            JsonReader jsonReader = new JsonReader(stringReader);
            // Peeking for END_DOCUMENT after one value rejects trailing content, so {"a":1}{}
            // throws JsonSyntaxException.
            root = JsonParser.parseReader(jsonReader);
            root.getClass();
            if (!(root instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
        // A top-level array or primitive makes getAsJsonObject throw. An absent stat or msg makes
        // get return null, and the following getAsString call then throws.
        JsonObject members = root.getAsJsonObject();
        String stat = members.get("stat").getAsString();
        String msg = members.get("msg").getAsString();
        IllegalArgumentException error;
        // Any other stat, such as 500, gives a failure whose message carries both stat and msg. A
        // numeric 200 passes, because getAsString renders it as "200".
        if (!"200".equals(stat)) {
            error = new IllegalArgumentException("stat is " + stat + ",with msg is " + msg);
        } else {
            // baseUrl is required only on success, where it feeds both the resolver and the body.
            String baseUrl = members.get("baseUrl").getAsString();
            JsonElement data = members.get("data");
            // A data value of JSON null is a JsonNull rather than null, so it reaches
            // getAsJsonObject, which throws. Only an absent key reaches the "data is empty"
            // failure.
            if (data != null) {
                JsonObject dataObject = data.getAsJsonObject();
                GsonBuilder gsonBuilder = new GsonBuilder();
                ShareLinkResolver resolver = new ShareLinkResolver(baseUrl);
                // Gson hands WebDetail deserialization to the resolver, which rewrites the URLs
                // while the object is built.
                gsonBuilder.registerTypeAdapter(WebDetail.class, resolver);
                Object deserialized = gsonBuilder.create().fromJson(dataObject, (Type) WebDetail.class);
                Object body = SystemCompatUtils.wrapPrimitiveClass(WebDetail.class).cast(deserialized);
                // Top-level fields are copied after deserialization, so they replace any values
                // that data set for the same fields.
                if (body instanceof BaseBody) {
                    BaseBody baseBody = (BaseBody) body;
                    baseBody.setStat(stat);
                    baseBody.setMsg(msg);
                    baseBody.setBaseUrl(baseUrl);
                }
                Result2 result = new Result2<>(0);
                result.value = body;
                result.success = true;
                return result;
            }
            error = new IllegalArgumentException("data is empty");
        }
        return Result2.failure(error);
    }
}
