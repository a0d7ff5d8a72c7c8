/*
 * Plain LitePal record of one job on a resume: company, time span, position and duties, plus the
 * owning UserInfo. LitePal fills that profile's works list from the link when the profile is found
 * eagerly. Because the record is Serializable, a whole entry can travel to its editor as an Intent
 * extra.
 */
package com.torlenor.resume.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal model of one work entry, linked to its UserInfo. WorkActivity edits it, and
 * PersonalWorkAdapter and WorkTemplateAdapter show it.
 */
public class Work extends LitePalSupport implements Serializable {
    private long id;
    //公司名称
    private String company;
    //时间
    private String time;
    //职位
    private String position;
    //工作内容
    private String info;
    //用户信息
    private UserInfo userInfo;

    public String getCompany() {
        return company;
    }

    public long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getPosition() {
        return position;
    }

    public String getTime() {
        return time;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Ties the job to a profile, and LitePal stores the link when the entry is saved.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
