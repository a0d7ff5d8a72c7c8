/*
 * Holds the server's answer to the VIP price query as plain fields: the status code, the message
 * text and the list of plans, each a VipGoodsModel. The getter returns the list as given, without
 * copying it.
 */
package com.torlenor.resume.loginAndVip.model;

import java.util.List;

/**
 * Answer of the VIP price query: code 200 on success, with one VipGoodsModel per plan in obj.
 */
public class VipConfigModel {
    private int code;
    private String msg;
    private List<VipGoodsModel> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(List<VipGoodsModel> obj) {
        this.obj = obj;
    }
}
