package com.zalrezo.elfin.mvp.presenters;

/**
 * MVP的Presenter标记接口
 */
public interface BasePresenter {
}
