package app.util.constants;

public final class EmptyIntArrays
{

    public EmptyIntArrays()
    {
    }

    /**
     * The built-in boy frames for status 99 and for status 1; both are zero-length here.
     */
    public static final int sPhoneBoyStatus99[] = new int[0];
    public static final int sPhoneBoyStatus1[] = new int[0];
}
