package com.gartator.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    /**
     * 下载开始
     */
    void start();

    /**
     * 正在下载
     *
     * @param max      总进度
     * @param progress 当前进度
     */
    void downloading(int max, int progress);

    /**
     * 下载出现异常
     *
     * @param e 异常内容
     */
    void error(Exception e);

    /**
     * 下载完成
     *
     * @param file 下载的文件
     */
    void done(File file);

    /**
     * 下载取消
     */
    void cancel();
}
