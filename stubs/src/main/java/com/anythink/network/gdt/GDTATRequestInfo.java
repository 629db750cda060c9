/*
 * Stand-in for a class of the TopOn ad SDK, which is not served by any registry here, under the
 * name that TopOnAdSource calls. Every callback is posted to the main looper.
 */
package com.anythink.network.gdt;

import d.a.d.b.h;

public class GDTATRequestInfo extends h {

    public GDTATRequestInfo(String appId, String unitId) {
        super("gdt appId:" + appId + " unitId:" + unitId);
    }
}
