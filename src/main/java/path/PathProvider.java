package path;

import android.content.Context;

import java.io.File;

/** The folder the push client keeps its files in. */
public class PathProvider {
    public final File dir;

    public PathProvider(Context context) {
        this.dir = new File(context.getFilesDir(), "push");
    }
}
