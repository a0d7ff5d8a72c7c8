/*
 * Maps the app's channel string resource to a fixed integer id through one shared instance;
 * getValue reads R.string.channel from the App singleton on every call and looks it up in a static
 * table.
 */
package com.torlenor.resume.loginAndVip.model;

import com.torlenor.resume.App;
import com.torlenor.resume.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();

    private static final HashMap<String, Integer> values = MapsKt.hashMapOf(
            TuplesKt.to("huawei", 8),
            TuplesKt.to("vivo", 9),
            TuplesKt.to("xiaomi", 11),
            TuplesKt.to("oppo", 12),
            TuplesKt.to("tecent", 13),
            TuplesKt.to("wandoujia", 14),
            TuplesKt.to("three", 15),
            TuplesKt.to("baidu", 16),
            TuplesKt.to("meizu", 17)
    );

    private ChannelIdConfig() {}

    /**
     * Returns null when the channel string matches no key, since HashMap.get yields null for
     * absent keys; matching is exact and case-sensitive.
     */
    public final Integer getValue() {
        return values.get(App.getInstance().getString(R.string.channel));
    }
}
