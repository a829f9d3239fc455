/*
 * Parses the element with a plain Gson, then hands the result to the subclass hook onDeserialized;
 * a hook failure is logged and the parsed value is still returned.
 */
package app.tips;

import app.logging.SystemCompatUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public abstract class AbstractJsonDeserializer<T> implements JsonDeserializer<T>
{
    public static final Gson gson = new Gson();
    public abstract void onDeserialized(T value);

    public AbstractJsonDeserializer() {
    }

    @Override
    public final T deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        // Using its own Gson instead of the context keeps this deserializer from calling itself
        // again for the same type.
        T result = gson.fromJson(element, type);
        try {
            onDeserialized(result);
        }
        catch (Exception e)
        {
            SystemCompatUtils.errorLogException("AbstractJsonDeserialize", "deserialize:", e);
        }

        return result;
    }
}
