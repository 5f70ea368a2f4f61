/*
 * Holds the page settings that startPage copies into the WebActivity intent; url, notitlebar and
 * isroot are plain JVM fields with hand-written setters.
 */
package com.peldeno.jsbridge

/**
 * @packname：web应用文件夹名称
 * @suffixfile是打开的应用文件夹中入口文件
 */
class ConfigOption {
    @JvmField var url: String? = null
    @JvmField var notitlebar = false
    var packname: String? = null
    var suffixfile = "index.html"
    @JvmField var isroot = false
    var targethost = "www.webapp-host.example"

    fun setUrl(url: String?) { this.url = url }
    fun setNotitlebar(notitlebar: Boolean) { this.notitlebar = notitlebar }
    fun setIsroot(isroot: Boolean) { this.isroot = isroot }
}
