/*
 * Stand-in for the device's fault-report (FFPM) service client, which is not served. It keeps
 * the report's values and writes the report to the log instead of sending it.
 */
package ffpm;

import android.content.ContentValues;
import android.util.Log;

public class ApiCallerFFPM {
    private static final String TAG = "ApiCallerFFPM";

    private ContentValues contentValues = new ContentValues();
    private int moduleId;

    public ContentValues getContentValues() {
        return contentValues;
    }

    public void setContentValues(ContentValues contentValues) {
        this.contentValues = contentValues;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setSubType(String subType) {
        contentValues.put("subtype", subType);
    }

    public void setParam(int index, String value) {
        contentValues.put("param" + index, value);
    }

    public void report() {
        Log.i(TAG, "report module " + moduleId + ": " + contentValues);
    }
}
