package app.tips;

import app.logging.SystemCompatUtils;

import com.google.gson.h;
import com.google.gson.l_2;
import com.google.gson.m_2;

import java.lang.reflect.Type;

public abstract class AbstractJsonDeserializer<T> implements l_2<T>
{
    public static final h gson = new h();
    public abstract void onDeserialized(T value);

    public AbstractJsonDeserializer() {
    }

    /**
     * Gson performs the actual conversion; the subclass hook only observes the result.
     */
    @Override
    public final Object a(m_2 element, Type type) {
        Object result = gson.b(element, type);
        try {
            // A failure in the hook is logged and the parsed value is still returned, so a broken
            // hook never loses the result.
            onDeserialized((T) result);
        }
        catch (Exception e)
        {
            SystemCompatUtils.errorLogException("AbstractJsonDeserialize", "deserialize:", e);
        }

        return result;
    }
}
