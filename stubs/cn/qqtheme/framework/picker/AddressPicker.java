package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.popup.ConfirmPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AndroidPicker's address picker: wheels of the given provinces, the chosen
 * province's cities and the chosen city's counties. setHideCounty(true) hides the county wheel;
 * confirm calls the listener set by setOnAddressPickListener with the chosen province, city and county
 * (county null when hidden, city or county null when the parent has none).
 */
public class AddressPicker extends ConfirmPopup {

    /**
     * Told the chosen areas on confirm.
     */
    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final List<Province> provinces;
    private boolean hideCounty;
    private OnAddressPickListener listener;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker countyWheel;

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = makeWheel(names(provinces));
        cityWheel = makeWheel(names(citiesOf(0)));
        countyWheel = makeWheel(names(countiesOf(0, 0)));
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillWheel(cityWheel, names(citiesOf(newVal)));
            cityWheel.setValue(0);
            fillWheel(countyWheel, names(countiesOf(newVal, 0)));
            countyWheel.setValue(0);
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillWheel(countyWheel, names(countiesOf(provinceWheel.getValue(), newVal)));
            countyWheel.setValue(0);
        });
        row.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (!hideCounty) {
            row.addView(countyWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener == null || provinces.isEmpty()) {
            return;
        }
        int provinceIndex = provinceWheel.getValue();
        int cityIndex = cityWheel.getValue();
        int countyIndex = countyWheel.getValue();
        Province province = provinces.get(provinceIndex);
        List<City> cities = citiesOf(provinceIndex);
        City city = cityIndex < cities.size() ? cities.get(cityIndex) : null;
        County county = null;
        if (!hideCounty) {
            List<County> counties = countiesOf(provinceIndex, cityIndex);
            county = countyIndex < counties.size() ? counties.get(countyIndex) : null;
        }
        listener.onAddressPicked(province, city, county);
    }

    private List<City> citiesOf(int provinceIndex) {
        if (provinceIndex >= provinces.size() || provinces.get(provinceIndex).getCities() == null) {
            return Collections.emptyList();
        }
        return provinces.get(provinceIndex).getCities();
    }

    private List<County> countiesOf(int provinceIndex, int cityIndex) {
        List<City> cities = citiesOf(provinceIndex);
        if (cityIndex >= cities.size() || cities.get(cityIndex).getCounties() == null) {
            return Collections.emptyList();
        }
        return cities.get(cityIndex).getCounties();
    }

    private static List<String> names(List<? extends cn.qqtheme.framework.entity.Area> areas) {
        List<String> names = new ArrayList<>();
        for (cn.qqtheme.framework.entity.Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }
}
