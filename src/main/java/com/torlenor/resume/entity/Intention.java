/*
 * A LitePal model for one job intention: position, salary, occupation, experience and work address
 * kept as free-form strings, plus its owning UserInfo. Salary is a String, so it is shown as
 * entered and never computed on; the intention list shows position and address together and salary
 * on its own. It is Serializable so a whole record can be passed around.
 */
package com.torlenor.resume.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Intention extends LitePalSupport implements Serializable {
    /**
     * Record id read and written through getId and setId.
     */
    private long id;
    //岗位
    private String position;
    //薪资
    private String salary;
    //职业科目
    private String occupation;
    //工作经验 时间
    private String workYear;
    //工作地点
    private String workAddr;
    //个人 信息
    private UserInfo userInfo;

    public long getId() {
        return id;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPosition() {
        return position;
    }

    public String getSalary() {
        return salary;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getWorkAddr() {
        return workAddr;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWorkAddr(String workAddr) {
        this.workAddr = workAddr;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }
}
