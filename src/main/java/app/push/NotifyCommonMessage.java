package app.push;

import java.util.Map;

/**
 * The fields of a notification message that every message kind shares (the packed JSON array's
 * first eleven entries, its params and entries 23 and 24).
 */
public class NotifyCommonMessage {
    public int packedInt0;
    public String packedText1;
    public String packedText2;
    public String packedText3;
    public int packedInt4;
    public String packedText5;
    public String packedText6;
    public String packedText7;
    public String packedText8;
    public int packedInt9;
    public boolean forceShow;
    public String unpackedValue;
    public Map<String, String> params;
    public int packedInt23;
    public String packedText24;
}
