package com.tencent.bugly.nativecrashreport;

/**
 * 资源ID常量，用于访问资源。
 */
public final class R {

    /** 此处定义的常量与string.xml中的字符串资源对应。 */
    public static final class string {

        /** 该常量在string.xml中对应的是name属性为"app_name"的元素节点。 */
        public static final int app_name = 0x7f0d0025;

        private string() {
        }
    }

    private R() {
    }
}
