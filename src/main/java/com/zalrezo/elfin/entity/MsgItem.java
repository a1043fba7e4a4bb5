/*
 * Immutable event carrying only an int type, which subscribers compare against the codes they
 * handle.
 */
package com.zalrezo.elfin.entity;

/**
 * EventBus消息：1001 隐藏小红点，1003 清空消息，1006 广告加载失败
 */
public class MsgItem {
    private int msgType;

    public MsgItem(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
