/*
 * A LitePal model and Serializable entry for one skill: a name string and its owning UserInfo. The
 * skill, skill option and specialty adapters each show only the name.
 */
package com.torlenor.resume.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Skill extends LitePalSupport implements Serializable {
    private long id;
    //技能名词
    private String itemSkill;
    //用户信息
    private UserInfo userInfo;

    public long getId() {
        return id;
    }

    public String getItemSkill() {
        return itemSkill;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemSkill(String itemSkill) {
        this.itemSkill = itemSkill;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
