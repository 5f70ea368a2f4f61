package com.peldeno.jsbridge

/**
 * @packname：web应用文件夹名称
 * @suffixfile是打开的应用文件夹中入口文件
 */
class ConfigOption {
    var url: String? = null
    var notitlebar = false
    var packname: String? = null
    var suffixfile = "index.html"
    var isroot = false
    var targethost = "www.webapp-host.example"
}
