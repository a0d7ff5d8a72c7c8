package com.tinet.oskit.model;

/**
 * Stand-in for the Tinet chat SDK's function entry (com.tinet.oskit.model.Function): a type and
 * the id of one of the SDK's own functions; its title is that function's name.
 */
public class Function {

    /** One of the SDK's own functions, named by its id. */
    public static final int TYPE_SYSTEM = 1;

    public static final int SEND_IMAGE = 100;
    public static final int SEND_VIDEO = 101;
    public static final int SEND_FILE = 102;
    public static final int CHAT_OVER = 103;
    public static final int TO_ONLINE = 104;

    private final int type;
    private final int typeId;

    public Function(int type, int typeId) {
        this.type = type;
        this.typeId = typeId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        switch (typeId) {
            case SEND_IMAGE:
                return "图片";
            case SEND_VIDEO:
                return "视频";
            case SEND_FILE:
                return "文件";
            case CHAT_OVER:
                return "结束会话";
            case TO_ONLINE:
                return "转人工";
            default:
                return "功能" + typeId;
        }
    }
}
