package com.gartator.appupdate.base;

import com.gartator.appupdate.listener.OnDownloadListener;

/**
 * 基础下载框架抽象类
 */
public abstract class BaseHttpDownloadManager {

    /**
     * 下载APK
     *
     * @param url                  下载url
     * @param path                 文件保存
     * @param onDownloadListener   下载监听
     */
    public abstract void download(String url, String path, OnDownloadListener onDownloadListener);

    /**
     * 取消APK下载
     */
    public abstract void cancel();
}
