/*
 * Holds, on an XPBaseUtil subclass, a mutable array of five Android permissions: both location
 * levels, external storage read and write, and phone state.
 */
package com.jm.dyc.ui.mine.util

import android.Manifest
import android.content.Context

import com.jm.dyc.utils.xp.XPBaseUtil

class SmokeMessDetailUitl(context: Context) :XPBaseUtil(context){
    var aMapPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE) //请求定位权限   读写权限   获取电话权限



}
