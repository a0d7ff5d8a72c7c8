/*
 * Plain LitePal record of one project on a resume: name, time span, position and description, plus
 * the UserInfo it belongs to. LitePal fills UserInfo.getProjects() through that link when the
 * profile is found eagerly. Because the record is Serializable, a whole entry can be put into an
 * Intent extra for its editor.
 */
package com.torlenor.resume.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal model of one project entry, linked to its UserInfo. ProjectActivity edits it, and
 * ProjectExperienceAdapter shows it.
 */
public class ProjectExperience extends LitePalSupport implements Serializable {
    private long id;
    //项目名称
    private String projectName;
    //时间
    private String time;
    //职位
    private String position;
    //项目描述
    private String info;
    //用户信息
    private UserInfo userInfo;

    public long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getPosition() {
        return position;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getTime() {
        return time;
    }

    public UserInfo getUserInfo() {
        return userInfo;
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

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Setting the profile ties the entry to it, and LitePal writes the link when the entry is
     * saved.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
