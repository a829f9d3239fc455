package app.tips;

import app.logging.SystemCompatUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.vivo.tipssdk.data.bean.BaseBody;
import com.vivo.tipssdk.data.bean.Result2;
import com.vivo.tipssdk.data.bean.WebDetail;

import j2.q_2;
import j2.s;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class TipsResponseParser {
    /**
     * Reads the whole stream as UTF-8 text; a null stream gives an empty string. The stream is
     * closed once it has been read.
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

    /**
     * Parses a response envelope with stat, msg, baseUrl and data fields and deserializes data as
     * a WebDetail.
     */
    public static Result2 parseTipsBody(String json) {
        StringReader stringReader = new StringReader(json);
        JsonElement root;
        try {
            n2.a_2 jsonReader = new n2.a_2(stringReader);
            root = JsonParser.a(jsonReader);
            root.getClass();
            // Trailing content after the first JSON value is rejected, unless the document is only
            // a JSON null.
            if (!(root instanceof JsonNull) && jsonReader.U() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
        LinkedTreeMap<String, JsonElement> members = root.getAsJsonObject().members;
        // stat and msg are required; if either is missing, get returns null and this line throws
        // NullPointerException.
        String stat = members.get("stat").getAsString();
        String msg = members.get("msg").getAsString();
        IllegalArgumentException error;
        // Only the string "200" counts as success; any other stat becomes a failure result
        // carrying msg.
        if (!"200".equals(stat)) {
            error = new IllegalArgumentException("stat is " + stat + ",with msg is " + msg);
        } else {
            String baseUrl = members.get("baseUrl").getAsString();
            JsonElement data = members.get("data");
            if (data != null) {
                JsonObject dataObject = data.getAsJsonObject();
                GsonBuilder gsonBuilder = new GsonBuilder();
                // The resolver is registered for WebDetail, so the share, video, jump and rich
                // text URLs are resolved during fromJson itself.
                ShareLinkResolver resolver = new ShareLinkResolver(baseUrl);
                boolean isSerializer = (Object) resolver instanceof JsonSerializer;
                if ((Object) resolver instanceof InstanceCreator) {
                    gsonBuilder.instanceCreators.put(WebDetail.class, (InstanceCreator) (Object) resolver);
                }
                ArrayList factories = gsonBuilder.factories;
                TypeToken<?> typeToken = TypeToken.get((Type) WebDetail.class);
                boolean matchRawType = typeToken.getType() == typeToken.getRawType();
                // The factory matches only the exact WebDetail type, because getType and
                // getRawType are the same for a plain class.
                factories.add(new j2.o_2.b_2(resolver, typeToken, matchRawType));
                if ((Object) resolver instanceof TypeAdapter) {
                    TypeToken<?> adapterTypeToken = TypeToken.get((Type) WebDetail.class);
                    TypeAdapter typeAdapter = (TypeAdapter) (Object) resolver;
                    s typeAdaptersField = q_2.a;
                    factories.add(new j2.r_2(adapterTypeToken, typeAdapter));
                }
                Object deserialized = gsonBuilder.create().fromJson(dataObject, (Type) WebDetail.class);
                Object body = SystemCompatUtils.wrapPrimitiveClass(WebDetail.class).cast(deserialized);
                // The envelope's stat, msg and baseUrl are copied onto the body whenever it
                // extends BaseBody.
                if (body instanceof BaseBody) {
                    BaseBody baseBody = (BaseBody) body;
                    baseBody.setStat(stat);
                    baseBody.setMsg(msg);
                    baseBody.setBaseUrl(baseUrl);
                }
                Result2 result = new Result2<>(0);
                result.value = body;
                result.successful = true;
                return result;
            }
            // A success stat with no data field is still a failure.
            error = new IllegalArgumentException("data is empty");
        }
        return Result2.failure(error);
    }
}
