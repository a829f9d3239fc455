/*
 * Downloads an image from a URL on an AsyncTask worker thread and sets it on an ImageView on the
 * main thread. The view is held weakly, so a pending download does not keep it alive. If the view
 * is gone by then, the bitmap is dropped.
 */
package com.evmerel.account.base.passport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    public final WeakReference<ImageView> imageViewRef;

    public ImageLoadTask(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    public final Bitmap doInBackground(String[] strArr) {
        // An empty argument array or a null first URL gives no bitmap, and no connection is
        // opened.
        if (strArr.length == 0 || strArr[0] == null) {
            return null;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(strArr[0]).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            try (InputStream inputStream = httpURLConnection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("ImageLoadTask", "", e);
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        if (isCancelled()) {
            bitmap = null;
        }
        if (bitmap != null && this.imageViewRef.get() != null) {
            this.imageViewRef.get().setImageBitmap(bitmap);
        }
    }
}
