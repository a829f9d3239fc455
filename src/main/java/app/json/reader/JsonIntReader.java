/*
 * Parses a JSON array from a string and hands out its elements as ints in order, one per nextInt
 * call.
 */
package app.json.reader;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonIntReader {
    public final int length;
    public final JSONArray values;
    public int index = 0;

    public JsonIntReader(String str) throws JSONException {
        values = new JSONArray(str);
        this.index = 0;
        length = values.length();
    }

    /**
     * Past the end it returns 0 and leaves index at length, so a stored 0 and exhaustion look the
     * same to the caller.
     */
    public final int nextInt() throws JSONException {
        int i = this.index;
        if (i < this.length) {
            JSONArray array = this.values;
            this.index = i + 1;
            return array.getInt(i);
        }
        return 0;
    }
}
