/*
 * Downloads a URL into a file with the app's shared OkHttp client and reports progress, the saved
 * file or the failure to a DownloadListener. The request is enqueued, so download returns at once
 * and every listener call runs on an OkHttp background thread, not the main thread. rootDir gives
 * a default folder under external storage.
 */
package com.selretix.bitcoindog.util;

import android.os.Environment;

import okhttp3.Request;
import okhttp3.Response;

import com.selretix.bitcoindog.network.api.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {

    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/blockdog/";

    public static void download(String url, final String dirPath, final String fileName, final DownloadListener listener) {

        Request request = new Request.Builder()
                .url(url)
                .build();
        RetrofitClient.getInstance().getOkHttpClient().newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        if (listener != null) {
                            listener.onFailure2(e);
                        }
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        // The target folder is created if missing before the body is read; a
                        // mkdirs failure only surfaces later when the FileOutputStream cannot
                        // open.
                        File dirFile = new File(dirPath);
                        if (!dirFile.exists()) {
                            dirFile.mkdirs();
                        }

                        File file = new File(dirFile, fileName);
                        try {
                            is = response.body().byteStream();
                            // A non-2xx status is turned into an IOException so it reaches
                            // onFailure2 through the same catch as read and write errors.
                            if (!response.isSuccessful()) {
                                throw new IOException("Unexpected HTTP status " + response.code());
                            }
                            long total = response.body().contentLength();
                            fos = new FileOutputStream(file);
                            long sum = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // Progress is a whole percentage of contentLength, for example 512
                                // of 2048 bytes gives 25, reported after every read of up to 2048
                                // bytes.
                                int progress = (int) (sum * 1.0f / total * 100);
                                if (listener != null) {
                                    listener.onProgress(progress);
                                }
                            }
                            fos.flush();

                            if (listener != null) {
                                // onSuccess comes only after the whole body is written and
                                // flushed; the stream and file are closed afterwards in finally.
                                listener.onSuccess(file);
                            }

                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailure2(e);
                            }
                        } finally {
                            // Close errors are ignored so they cannot replace the outcome already
                            // reported to the listener.
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                });

    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(File file);

        void onFailure2(Exception e);
    }

}
