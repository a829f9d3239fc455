package app.push;

/**
 * A notification message as packed into a JSON array: the common fields and the entries 12 to 26.
 */
public class NotifyMessage extends NotifyCommonMessage {
    public int packedInt12;
    public String packedText13;
    public boolean packedFlag14;
    public String packedText15;
    public int packedInt16;
    public int packedInt17;
    public String packedText18;
    public int packedInt19;
    public int packedInt20;
    public int packedInt21;
    public boolean packedFlag22;
    public int packedInt25;
    public String packedText26;
}
