/*
 * Downloads one image over HTTP on AsyncTask's background thread and shows it in an ImageView on
 * the main thread. doInBackground decodes the first URL argument with BitmapFactory and returns
 * null on any failure; onPostExecute sets the bitmap only if the task was not cancelled and the
 * view still exists.
 */
package com.evmerel.account.base.passport.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    public final String TAG = "ImageLoadTask";

    /**
     * Held weakly so a pending download does not keep the view alive.
     */
    public final WeakReference<ImageView> mImageViewReference;

    public ImageLoadTask(ImageView imageView) {
        mImageViewReference = new WeakReference<>(imageView);
    }

    @Override
    public Bitmap doInBackground(String... params) {
        // No argument or a null URL yields null without touching the network.
        if (params.length == 0) {
            return null;
        }
        String address = params[0];
        if (address == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            URL url = new URL(address);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            try {
                urlConnection.setDoInput(true);
                urlConnection.connect();
                InputStream input = urlConnection.getInputStream();
                try {
                    // The stream and connection are closed once decoding ends. A network or
                    // decode failure yields null.
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (isCancelled()) {
            bitmap = null;
        }

        if ((bitmap != null) && (mImageViewReference.get() != null)) {
            ImageView imageView = mImageViewReference.get();
            imageView.setImageBitmap(bitmap);
        }
    }
}
