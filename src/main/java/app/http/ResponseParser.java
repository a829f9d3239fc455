/*
 * Converts a JSON reply whose code is 200 into the result type.
 */
package app.http;

import org.json.JSONObject;

public interface ResponseParser<T> {
    T parse(JSONObject json);
}
