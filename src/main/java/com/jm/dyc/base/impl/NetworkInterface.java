/*
 * Declares methods an implementer provides to set a replacement view, by layout id or View, set a
 * no-network view, and remove the replacement.
 */
package com.jm.dyc.base.impl;

import android.view.View;

/**
 * 设置网络关联的View
 */

public interface NetworkInterface {
    void setContentReplaceView();

    void setLayoutReplaceView();

    void setReplaceView(int layoutId);

    void setReplaceView(View view);

    void setNotNetView(int layoutId);

    void setNotNetView(View view);

    void removeReplaceView();
}
