/*
 * Carries the generic type ArrayList of Province, so Gson can parse the city list.
 */
package com.torlenor.resume.activity.personal;

import cn.qqtheme.framework.entity.Province;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class CityListTypeToken extends TypeToken<ArrayList<Province>> {
  CityListTypeToken() {
  }
}
