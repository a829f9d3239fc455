/*
 * Lazily created singleton, built on first access to SingletonHolder.INSTANCE, that picks the
 * directory for cached images. The SDK's app context must be available at that point. cacheDir
 * ends at a tips-images subfolder when that folder exists or can be made, otherwise at the app
 * cache folder.
 */
package app.tips;

import app.util2.AppUtils;

import com.vivo.tipssdk.TipsSdk;

import java.io.File;

public final class ImageCache {
    public final AppUtils jsonConverter;
    public File cacheDir;

    public static final class SingletonHolder {
        public static final ImageCache INSTANCE = new ImageCache();
    }

    public ImageCache() {
        jsonConverter = new AppUtils();

        cacheDir = TipsSdk.getInstance().getAppContext().getCacheDir();
        if (cacheDir == null) {
            String cacheDirPath = "/data/data/" + TipsSdk.getInstance().getAppContext().getPackageName() + "/cache/";
            cacheDir = new File(cacheDirPath);
        }
        File imgDir = new File(cacheDir, "tips-images");
        if (imgDir.exists() || imgDir.mkdir()) {
            cacheDir = imgDir;
        }
    }
}
