package com.torlenor.resume.loginAndVip.model;

import com.torlenor.resume.App;
import com.torlenor.resume.R;

import j.m_2;
import j.r.z;

import java.util.HashMap;

public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();

    private static final HashMap<String, Integer> values = z.e(
            m_2.a("huawei", 8),
            m_2.a("vivo", 9),
            m_2.a("xiaomi", 11),
            m_2.a("oppo", 12),
            m_2.a("tecent", 13),
            m_2.a("wandoujia", 14),
            m_2.a("three", 15),
            m_2.a("baidu", 16),
            m_2.a("meizu", 17)
    );

    private ChannelIdConfig() {}

    public final Integer getValue() {
        return values.get(App.getInstance().getString(R.string.channel));
    }
}
