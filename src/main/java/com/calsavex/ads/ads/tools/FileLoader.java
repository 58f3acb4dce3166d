/*
 * Resolves a media URL to a playable location: Android resource URLs are used as given, and any
 * other URL is downloaded once into the app cache and reused. Callers set a listener, then call
 * exec, which either reports success at once or starts a background DownloadTask that reports
 * through onLoaded or onLoadError. The fileLoaded and loadError flags are shared between exec, the
 * task and getUri, which falls back to the original URL until a download has succeeded.
 */
package com.calsavex.ads.ads.tools;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.calsavex.ads.Controller;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileLoader {
    /**
     * Seconds, multiplied by 1000 when the connection is opened; set them before exec.
     */
    private int connTimeoutSec = 5;
    private int readTimeoutSec = 30;
    private String url;
    private String cachePath;
    private String cacheDir;
    private boolean loadError = false;
    private DownloadTask downloadTask;
    public static final String ANDROID_LOCAL_RESOURCE = "android.resource://";
    private OnLoadedListener listener;
    private boolean fileLoaded = false;
    public static final String TAG = "FileLoader";

    public FileLoader(String url) {
        this.url = url;
        // Resource URLs leave cacheDir and cachePath null; exec and getUri check the same prefix
        // before using them.
        if(url.contains(ANDROID_LOCAL_RESOURCE)) {
            return;
        }
        cacheDir = Controller.getInstance().getContext().getCacheDir() + File.separator + "calsavex.ads-cache";
        cachePath = cacheDir + File.separator + url.split("/")[url.split("/").length - 1];
    }

    public void exec() {
        // The listener is called synchronously here and on a cache hit, so it must be set before
        // exec.
        if(url.contains(ANDROID_LOCAL_RESOURCE)) {
            if(listener != null) {
                listener.onLoaded();
            }
            return;
        }
        File cacheDirFile = new File(cacheDir);
        cacheDirFile.mkdir();

        File cacheFile = new File(cachePath);
        if(!cacheFile.exists() || cacheFile.length() == 0) {
            fileLoaded = false;
            downloadTask = new DownloadTask();
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, cachePath);
        } else {
            // If the file cannot be made readable, no callback fires and fileLoaded is left
            // unchanged.
            if(!cacheFile.canRead()) {
                cacheFile.setReadable(true);
            }
            if(cacheFile.canRead()) {
                fileLoaded = true;
                if(listener != null) {
                    listener.onLoaded();
                }
            }
        }
    }

    public void setListener(OnLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Params are the source URL then the destination path; the outcome reaches onPostExecute
     * through the shared loadError flag, not the returned Boolean.
     */
    class DownloadTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String[] params) {
            int count;
            Log.i(TAG, "Caching media file: " + cachePath);
            String fileUrl = params[0];
            String filePath = params[1];

            // An existing non-empty file is taken as complete, and success is returned without
            // downloading.
            if (!new File(filePath).exists() || new File(filePath).length() == 0) {
                InputStream inputStream = null;
                BufferedInputStream bufferedInputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    URL url = new URL(fileUrl);
                    URLConnection urlConnection = url.openConnection();

                    urlConnection.setConnectTimeout(connTimeoutSec * 1000);
                    urlConnection.setReadTimeout(readTimeoutSec * 1000);

                    urlConnection.connect();
                    inputStream = urlConnection.getInputStream();
                    bufferedInputStream = new BufferedInputStream(inputStream, 5120);

                    fileOutputStream = new FileOutputStream(filePath);

                    byte[] data = new byte[5120];
                    while((count = bufferedInputStream.read(data)) != -1) {
                        fileOutputStream.write(data, 0, count);
                    }

                    fileOutputStream.flush();
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    inputStream.close();
                } catch (Exception e) {
                    // Any failure, timeouts included, closes the opened streams and deletes the
                    // partial file, so a later exec retries the download.
                    e.printStackTrace();
                    closeQuietly(fileOutputStream);
                    closeQuietly(bufferedInputStream);
                    closeQuietly(inputStream);
                    new File(filePath).delete();
                    loadError = true;
                    return Boolean.valueOf(false);
                }
            }
            return Boolean.valueOf(true);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work, clearing an error left by an
            // earlier run.
            loadError = false;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(loadError) {
                if(listener != null) {
                    listener.onLoadError();
                }
            } else {
                fileLoaded = true;
                if(listener != null) {
                    listener.onLoaded();
                }
            }
        }
    }

    public boolean isFileLoaded() {
        return fileLoaded;
    }

    public Uri getUri() {
        if(url.contains(ANDROID_LOCAL_RESOURCE)) {
            return Uri.parse(this.url);
        } else {
            File targetFile = new File(cachePath);

            if (!targetFile.canRead()) {
                targetFile.setReadable(true);
            }

            // The cache path is used only after a successful load while the file is still
            // non-empty, and is parsed as a plain path without a scheme; otherwise the remote URL
            // is returned.
            if (fileLoaded && targetFile.exists() && targetFile.length() > 0) {
                return Uri.parse(cachePath);
            } else {
                return Uri.parse(this.url);
            }

        }
    }

    public void setReadTimeoutSec(int readTimeoutSec) {
        this.readTimeoutSec = readTimeoutSec;
    }


    public void setConnTimeoutSec(int connTimeoutSec) {
        this.connTimeoutSec = connTimeoutSec;
    }

    /**
     * Close failures are swallowed so they do not mask the error being handled.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Called from exec's calling thread or from onPostExecute on the main thread.
     */
    public static abstract class OnLoadedListener {
        public abstract void onLoaded();
        public abstract void onLoadError();
    }
}
