/*
 * Callback with one required handler and three optional no-op handlers, each taking any value.
 */
package com.jm.dyc.listener

abstract class MethodCallBack {
    abstract fun first(o: Any)
    open fun four(o: Any) {}
    open fun second(o: Any){}
    open fun thrid(o: Any){}
}
