/*
 * Resolves a local ephemeris directory, then on a new background thread logs in to an FTP server,
 * lists remote file names and downloads the names that pass its checks into that directory. Each
 * per-file result goes to the OnEphDownLoadListener held in MobileGnssSDKConfig when one is set.
 * Without a listener, a successful file is handed straight to MobileGnssSDK.setEphemerisFile.
 * After a batch that throws nothing, the paths collected while a listener was set are stored back
 * into the config.
 */
package com.garnovex.mobilegnss.sdk.eph;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.garnovex.mobilegnss.sdk.MobileGnssSDK;
import com.garnovex.mobilegnss.sdk.config.MobileGnssSDKConfig;
import com.garnovex.mobilegnss.sdk.listener.OnEphDownLoadListener;
import com.garnovex.mobilegnss.sdk.utils.EasyFtpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * downLoad returns before any file is fetched, because all work, including every listener
 * callback, runs on the thread it starts.
 */
public class EphManager {

    /**
     * 下载星历
     */
    public static void downLoad(final Context mContext) {
        //下载路径
        String defaultSaveDir = mContext.getExternalFilesDir(null).getPath() + File.separator + "eph" + File.separator;
        //自定义路径
        String finalDownloadFileDir;
        // A non-empty configured path replaces the app's external "eph" directory. Remote names
        // are appended to it directly, so a trailing separator is added when it is missing.
        String customEphemerisFilePath = MobileGnssSDKConfig.getInstance().getEphemerisFilePath();
        if (!TextUtils.isEmpty(customEphemerisFilePath)) {
            finalDownloadFileDir = customEphemerisFilePath;
            if (!finalDownloadFileDir.endsWith(File.separator)) {
                finalDownloadFileDir = finalDownloadFileDir + File.separator;
            }
        } else {
            finalDownloadFileDir = defaultSaveDir;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String finalDownloadFileDir1 = finalDownloadFileDir;
        //子线程中操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception, including a failed connect or an IOException from isInsideDir,
                // ends the whole batch. It is printed and reported to the listener's error callback.
                try {
                    EasyFtpUtils easyFtpUtils = new EasyFtpUtils();
                    easyFtpUtils.connect("203.0.113.10", 21021, "YOUR_FTP_USER", "YOUR_FTP_PASSWORD");
                    // Each name is used twice: as the remote path passed to downloadFile and as
                    // the file name appended to the local directory.
                    List<String> remoteFileNames = easyFtpUtils.lastFilePath();
                    List<String> ephemerisFilePathList = new ArrayList<>();
                    for (int i = 0; i < remoteFileNames.size(); i++) {
                        String destPath = finalDownloadFileDir1 + remoteFileNames.get(i);
                        // A name that resolves outside the directory, such as one containing
                        // "../", is skipped with no callback and no list entry.
                        if (!isInsideDir(finalDownloadFileDir1, destPath)) {
                            continue;
                        }
                        if (!FileUtils.isFileExists(remoteFileNames.get(i))) {
                            boolean downLoadResult = easyFtpUtils.downloadFile(remoteFileNames.get(i), destPath);
                            // The listener is read from the config singleton for each file, so one
                            // set or cleared mid-batch applies to the files after it.
                            OnEphDownLoadListener onEphDownLoadListener = MobileGnssSDKConfig.getInstance().getEphDownLoadListener();
                            if (onEphDownLoadListener != null) {
                                if (downLoadResult) {
                                    onEphDownLoadListener.onEphSuccessCallback(destPath, new File(destPath));
                                    ephemerisFilePathList.add(destPath);
                                } else {
                                    // A failed file is reported and the loop goes on with the next
                                    // name.
                                    onEphDownLoadListener.onEphErrorInfoCallBack();
                                }
                            } else {
                                // Without a listener a failed download goes unreported, and
                                // successful paths are not added to the stored list.
                                if (downLoadResult) {
                                    MobileGnssSDK.getInstance().setEphemerisFile(mContext, destPath);
                                }
                            }
                        }
                    }
                    easyFtpUtils.disconnect();
                    // Replaces the stored list, with an empty one when no listener was set or
                    // nothing succeeded.
                    MobileGnssSDKConfig.getInstance().setDownloadEphemerisFilePathList(ephemerisFilePathList);
                } catch (Exception e) {
                    e.printStackTrace();
                    OnEphDownLoadListener onEphDownLoadListener = MobileGnssSDKConfig.getInstance().getEphDownLoadListener();
                    if (onEphDownLoadListener != null) {
                        onEphDownLoadListener.onEphErrorInfoCallBack();
                    }
                }
            }
        }).start();
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments. A separator is appended to
     * the base so a sibling such as /x/eph2/a does not pass as inside /x/eph/. A path equal to the
     * directory itself fails the check.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base);
    }

}
