package com.zalrezo.elfin.mvp.presenters.opera;

/**
 * 界面数据请求操作的标记接口
 */
public interface ViewOpera {
}
