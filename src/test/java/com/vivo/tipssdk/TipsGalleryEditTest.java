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

import app.tips.ImageCache;
import app.util2.AppUtils;

/** A tip's "try it" that edits its template picture hands the cached picture to the gallery through the SDK's TipsProvider. */
@RunWith(RobolectricTestRunner.class)
public class TipsGalleryEditTest {
    @Test
    public void theCachedTemplateOpensInTheGallerysEditPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String picture = "https://tips.example.com/pic/template.png";
        File cached = new File(ImageCache.SingletonHolder.INSTANCE.cacheDir, AppUtils.sha256Base36(picture));
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile() || cached.exists());
        String content = "{\"id\":7,\"type\":1,\"intentInfo\":{\"intentAction\":\"com.vivo.Tips.EDIT\","
                + "\"jumpPackage\":\"com.vivo.gallery\",\"jumpType\":0,\"templatePicUri\":\"" + picture + "\"}}";

        assertTrue(TipsSdk.getInstance().jumpToExperience(1, 7, content));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("com.vivo.gallery", edit.getPackage());
        assertEquals("content", edit.getData().getScheme());
        assertEquals(app.getPackageName() + ".sdk.FileProvider", edit.getData().getAuthority());
    }
}
