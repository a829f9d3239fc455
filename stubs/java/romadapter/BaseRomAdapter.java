package romadapter;

import android.content.Context;
import android.content.pm.PackageManager;

import app.oaid.OAIDCallback;
import app.oaid.OAIDRequester;

import com.github.gzuliyujiang.oaid.OAIDException;

/**
 * Stand-in for the OAID library's vendor providers (Android_CN_OAID, not served on Maven Central):
 * a provider is available where its vendor's id service is installed; binding to that service is
 * not rebuilt, so a request answers with an error and the app takes its MIIT path.
 */
public class BaseRomAdapter implements OAIDRequester {
    public Context context;
    public final String servicePackage;

    public BaseRomAdapter(Context context) {
        this(context, "com.mdid.msa");
    }

    protected BaseRomAdapter(Context context, String servicePackage) {
        this.context = context;
        this.servicePackage = servicePackage;
    }

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(servicePackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void requestOaid(OAIDCallback callback) {
        if (callback != null) {
            callback.onOAIDGetError(new OAIDException(getClass().getSimpleName() + ": " + servicePackage + " not reachable"));
        }
    }
}
