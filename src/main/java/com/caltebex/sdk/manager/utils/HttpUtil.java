/*
 * Sends a POST through HttpUitls.request; TortatixAPITest shows the returned body ends in \r\n.
 */
package com.caltebex.sdk.manager.utils;

import com.caltebex.channel.tortatix.HttpUitls;

public class HttpUtil {

    /**
     * Posts content and returns the response body, or null when the request fails.
     */
    public static String post(String url, String content) {
        return HttpUitls.request("POST", url, content);
    }
}
