package com.torlenor.resume.activity.personal;

import cn.qqtheme.framework.entity.Province;

import h.d.b.z.a;

import java.util.ArrayList;

/**
 * Type token for reading the province list from JSON.
 */
public final class ProvinceListTypeToken extends a<ArrayList<Province>> {
    /**
     * Package-private, so only code in this package creates the token.
     */
    ProvinceListTypeToken() {}
}
