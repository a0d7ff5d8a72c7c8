package cn.qqtheme.framework.entity;

/**
 * Stand-in for AndroidPicker's area entity (cn.qqtheme.framework.entity.Area): an id and a name,
 * read from city.json's areaId and areaName. The name is what a wheel shows.
 */
public class Area {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
