package app.util.constants;

public final class EmptyIntArrays
{

    public EmptyIntArrays()
    {
    }

    /**
     * Two separate zero-length arrays; neither one can be written to, so sharing them is harmless.
     */
    public static final int emptyIntArrayA[] = new int[0];
    public static final int emptyIntArrayB[] = new int[0];
}
