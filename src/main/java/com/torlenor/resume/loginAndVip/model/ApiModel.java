/*
 * Holds the server's answer to an account call as three plain fields, read back through the
 * getters: the status code, the message text and the returned User.
 */
package com.torlenor.resume.loginAndVip.model;

/**
 * Answer of the account calls (login, password change, VIP update): code 200 on success, with the
 * user in obj.
 */
public class ApiModel {
    private int code;
    private String msg;
    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(User obj) {
        this.obj = obj;
    }
}
