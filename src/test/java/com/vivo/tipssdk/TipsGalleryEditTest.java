/*
 * Checks two SDK entry points that hand a local file to another app. jumpToExperience sends an
 * edit intent for a tip's cached template picture, and toInstallExperience hands over an apk
 * listed in AppInfoUtils.apkInfos. Each test first plants what the SDK looks up, calls it, and
 * reads the next started activity from the application's shadow. That activity's data must be a
 * content URI under the app's ".sdk.FileProvider" authority, not a file path.
 */
package com.vivo.tipssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.imageloader.AppInfoUtils;
import app.tips.ImageCache;
import app.util2.AppUtils;
import com.vivo.tipssdk.data.bean.Holder;

/** A tip's "try it" that edits its template picture, or installs a local apk, hands the file on through the SDK's TipsProvider. */
@RunWith(RobolectricTestRunner.class)
public class TipsGalleryEditTest {
    @Test
    public void theCachedTemplateOpensInTheGallerysEditPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String picture = "https://tips.example.com/pic/template.png";
        // The cache file is named by AppUtils.sha256Base36 of the picture URL, the same name
        // derived from the content's templatePicUri, so the SDK finds it already cached.
        File cached = new File(ImageCache.SingletonHolder.INSTANCE.cacheDir, AppUtils.sha256Base36(picture));
        cached.getParentFile().mkdirs();
        // createNewFile returns false when the file is left over from an earlier run; the exists()
        // fallback keeps the precondition true either way.
        assertTrue(cached.createNewFile() || cached.exists());
        // The id 7 in the JSON matches the id passed to jumpToExperience. The intent info names
        // the edit action, the target package and the picture URL planted above.
        String content = "{\"id\":7,\"type\":1,\"intentInfo\":{\"intentAction\":\"com.vivo.Tips.EDIT\","
                + "\"jumpPackage\":\"com.vivo.gallery\",\"jumpType\":0,\"templatePicUri\":\"" + picture + "\"}}";

        assertTrue(TipsSdk.getInstance().jumpToExperience(1, 7, content));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("com.vivo.gallery", edit.getPackage());
        assertEquals("content", edit.getData().getScheme());
        assertEquals(app.getPackageName() + ".sdk.FileProvider", edit.getData().getAuthority());
    }

    @Test
    public void aLocalApkOpensInTheInstallerThroughTheTipsProvider() {
        Application app = RuntimeEnvironment.getApplication();
        Holder apk = new Holder();
        apk.text = "com.example.game";
        // text carries the package name matched against recallInfo.appPackage, and tag the apk
        // path on the device.
        apk.tag = "/system/custom/app/Game/Game.apk";
        // apkInfos is a shared static list, so the entry added here is removed in the finally
        // block even when an assertion fails, keeping later tests from seeing it.
        AppInfoUtils.apkInfos.add(apk);
        try {
            String content = "{\"id\":8,\"type\":1,\"recallInfo\":{\"appPackage\":\"com.example.game\"}}";
            assertTrue(TipsSdk.getInstance().toInstallExperience(1, 8, content));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("content", install.getData().getScheme());
            assertEquals(app.getPackageName() + ".sdk.FileProvider", install.getData().getAuthority());
        } finally {
            AppInfoUtils.apkInfos.remove(apk);
        }
    }
}
