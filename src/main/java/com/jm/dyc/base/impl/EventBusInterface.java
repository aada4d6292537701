package com.jm.dyc.base.impl;

import com.jm.dyc.config.MessageEvent;

/**
 * Lifecycle contract for screens that exchange MessageEvent objects over an event bus; register
 * and unregister are expected to be called as a pair.
 */
public interface EventBusInterface {
    /**
     * 注册EventBus
     */
    void registerEventBus();

    /**
     * 解絶EventBus
     */
    void unregisterEventBus();

    /**
     * 发送通知
     *
     * @param what
     * @param obj
     */
    void postEvent(int what, Object... obj);

    /**
     * EventBus回调接口
     *
     * @param event
     */
    void onEventCallBack(MessageEvent event);

}
