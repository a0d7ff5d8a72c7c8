package cn.qqtheme.framework.entity;

/**
 * Stand-in for AndroidPicker's area entity (cn.qqtheme.framework.entity.Area): a name, read from
 * city.json's areaName. The name is what a wheel shows.
 */
public class Area {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
