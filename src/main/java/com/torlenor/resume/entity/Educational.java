/*
 * A LitePal model, since it extends LitePalSupport, for one education entry: school, level, major,
 * time and description strings plus a link to its owning UserInfo. It is Serializable so a whole
 * entry can be passed around, and its getters feed the personal and template education adapters.
 */
package com.torlenor.resume.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Educational extends LitePalSupport implements Serializable {
    /**
     * Record id read and written through getId and setId.
     */
    private long id;
    private String schoolName;//就读学校
    private String education;//学历
    private String major;//专业
    private String time;//时间
    /**
     * Optional; the template education row hides its view when this is empty.
     */
    private String info;//描述
    /**
     * Owning user; a field of another model type gives LitePal an association to that record.
     */
    private UserInfo userInfo;

    public String getEducation() {
        return education;
    }

    public long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getMajor() {
        return major;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTime() {
        return time;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
