package com.quavizo.asia.btgame.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器地址。候选主机来自系统属性 btgame.hosts（逗号分隔的根地址，如 http://127.0.0.1:8080），
 * 没有设置时用本机回环地址。SplashActivity 依次探测各主机的 /ok.txt，选中的主机加上 HTTP_API
 * 写入 HTTP_URL。
 */
public class URLConfig {

    private static final String DEFAULT_HOST = "http://127.0.0.1:8080";

    public static final String HTTP_API = "/api.php";

    /**
     * Read once, when the class loads.
     */
    public static final String[] HTTP_URLS = readHosts(System.getProperty("btgame.hosts", DEFAULT_HOST));

    /**
     * The address every api call is posted to. It holds the first host until the splash probe
     * picks the one that answers.
     */
    public static String HTTP_URL = HTTP_URLS[0] + HTTP_API;

    /**
     * Splits the setting on commas, trims each root and drops a trailing "/". With no root left
     * the loopback default is used.
     */
    private static String[] readHosts(String setting) {
        List<String> hosts = new ArrayList<>();
        for (String host : setting.split(",")) {
            host = host.trim();
            while (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
            if (!host.isEmpty()) {
                hosts.add(host);
            }
        }
        if (hosts.isEmpty()) {
            hosts.add(DEFAULT_HOST);
        }
        return hosts.toArray(new String[0]);
    }
}
