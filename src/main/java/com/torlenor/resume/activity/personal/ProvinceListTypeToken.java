package com.torlenor.resume.activity.personal;

import cn.qqtheme.framework.entity.Province;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type token for reading the province list from JSON.
 */
public final class ProvinceListTypeToken extends TypeToken<ArrayList<Province>> {
    /**
     * Package-private, so only code in this package creates the token.
     */
    ProvinceListTypeToken() {}
}
