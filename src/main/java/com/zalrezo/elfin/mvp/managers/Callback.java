/*
 * Result interface for asynchronous requests: finish carries the parsed result, error a message.
 */
package com.zalrezo.elfin.mvp.managers;

/**
 * 请求结果回调
 */
public interface Callback<R> {
    void finish(R r);

    void error(String msg);
}
