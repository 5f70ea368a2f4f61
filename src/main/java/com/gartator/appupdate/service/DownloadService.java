/*
 * onStartCommand reads the configuration and, on the first start only, creates the notification
 * channel and an HttpDownloadManager. The manager's worker thread streams the file to disk and
 * posts every listener call to the main thread, where the service's start, downloading, error,
 * done and cancel update one notification and stop the service. onDestroy asks the manager to
 * cancel, which the worker sees at its next read.
 */
package com.gartator.appupdate.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.android.utils.HttpUtils;
import com.gartator.appupdate.R;
import com.gartator.appupdate.base.BaseHttpDownloadManager;
import com.gartator.appupdate.config.UpdateConfiguration;
import com.gartator.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK of the "configuration" that UpdateDialog hands over (with the app's signed
 * request headers), shows the progress in a notification and, when done, opens the installer on
 * the file through the FileProvider.
 */
public class DownloadService extends Service implements OnDownloadListener {
    /**
     * Channel id that is created on Android O and later and used by every notification builder
     * here.
     */
    private static final String CHANNEL = "appupdate";
    private UpdateConfiguration configuration;
    private NotificationManager notificationManager;
    private BaseHttpDownloadManager httpManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or extra ends with a toast and stopSelf.
        configuration = intent == null ? null : intent.getParcelableExtra("configuration");
        if (configuration == null) {
            Toast.makeText(this, R.string.appupdate_no_find_config_file, Toast.LENGTH_SHORT).show();
            stopSelf();
            return START_NOT_STICKY;
        }
        // httpManager is created only once per service instance, so a second start during a
        // download replaces configuration but starts nothing new; later notifications use the new
        // configuration.
        if (httpManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O and later need the channel before notifications appear; creating an
                // existing id again does nothing. Low importance means no sound.
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        getString(R.string.update), NotificationManager.IMPORTANCE_LOW));
            }
            httpManager = new HttpDownloadManager();
            httpManager.download(configuration.getApkUrl(),
                    configuration.getDownloadPath(configuration.getApkName()), this);
        }
        // The system will not recreate the service after killing it, so a download in progress is
        // then lost.
        return START_NOT_STICKY;
    }

    /**
     * text is a string resource id. Every call uses the same notify id, so each call replaces the
     * last notification; max 0 shows no bar, and a small icon of -1 falls back to the system
     * download icon.
     */
    private void notifyProgress(int text, int max, int progress) {
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(configuration.getSmallIcon() == -1 ? android.R.drawable.stat_sys_download : configuration.getSmallIcon())
                .setContentTitle(getString(text))
                .setProgress(max, progress, false);
        notificationManager.notify(configuration.getNotifyId(), builder.build());
    }

    @Override
    public void start() {
        notifyProgress(R.string.start_download, 0, 0);
    }

    @Override
    public void downloading(int max, int progress) {
        notifyProgress(R.string.start_downloading, max, progress);
    }

    /**
     * stopSelf leads to onDestroy, which calls cancel on the manager.
     */
    @Override
    public void error(Exception e) {
        notifyProgress(R.string.download_error, 0, 0);
        Toast.makeText(this, R.string.download_error, Toast.LENGTH_SHORT).show();
        stopSelf();
    }

    @Override
    public void done(File file) {
        // 100 of 100 shows a full bar whatever the real size was.
        notifyProgress(R.string.download_completed, 100, 100);
        if (configuration.isJumpInstallPage()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // getUriForFile throws when the provider with these authorities has no path covering
            // the file.
            install.setDataAndType(FileProvider.getUriForFile(this, configuration.getAuthorities(), file),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed to start an activity from a service; the read grant lets the
            // installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        }
        stopSelf();
    }

    @Override
    public void cancel() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // httpManager is null when the service stopped before any download began.
        if (httpManager != null) {
            httpManager.cancel();
        }
        super.onDestroy();
    }

    /** Fetches the URL into the path on a thread and reports to the listener on the main thread. */
    static class HttpDownloadManager extends BaseHttpDownloadManager {
        /**
         * Written on the main thread by cancel and read on the worker thread, so volatile makes
         * the change visible.
         */
        private volatile boolean cancelled;
        /**
         * All listener calls go through this main-thread handler, where toasts and notifications
         * are made.
         */
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void download(String url, String path, OnDownloadListener listener) {
            // Posted before the thread starts, so start runs before any progress message on the
            // main queue.
            main.post(listener::start);
            new Thread(() -> {
                File file = new File(path);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    HttpUtils.INSTANCE.setHeaders(connection);
                    // getContentLength gives -1 when the server sends no length or the length
                    // exceeds the int range.
                    int max = connection.getContentLength();
                    if (file.getParentFile() != null) {
                        // A failed mkdirs shows up as the exception from FileOutputStream below.
                        file.getParentFile().mkdirs();
                    }
                    // Both streams are closed on every exit, including the cancel return.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int progress = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            // Checked after each read, before writing; a cancelled download leaves
                            // the bytes written so far in the file.
                            if (cancelled) {
                                main.post(listener::cancel);
                                return;
                            }
                            out.write(buffer, 0, n);
                            progress += n;
                            // A copy for the lambda, since progress keeps changing. Each chunk
                            // posts one message: a 1,048,576-byte file read in chunks of at most
                            // 8192 bytes posts at least 128 updates.
                            final int now = progress;
                            main.post(() -> listener.downloading(max, now));
                        }
                    }
                    // Posted after the streams are closed, so the file is complete on disk when
                    // done runs.
                    main.post(() -> listener.done(file));
                } catch (Exception e) {
                    // Any failure, including a bad URL or an HTTP error status thrown by
                    // getInputStream, reaches error.
                    main.post(() -> listener.error(e));
                }
            }).start();
        }

        @Override
        public void cancel() {
            // Only sets the flag; the worker stops at its next read.
            cancelled = true;
        }
    }
}
