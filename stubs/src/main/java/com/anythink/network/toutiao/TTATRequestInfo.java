/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package com.anythink.network.toutiao;

import d.a.d.b.h;

public class TTATRequestInfo extends h {

    public TTATRequestInfo(String appId, String unitId, boolean express) {
        super("toutiao appId:" + appId + " unitId:" + unitId + " express:" + express);
    }
}
