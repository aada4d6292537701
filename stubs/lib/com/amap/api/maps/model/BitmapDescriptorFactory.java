// Stand-in for the AMap SDK (map renderer with native libraries, plain stand-in): default marker looks by hue.
package com.amap.api.maps.model;

import android.graphics.Color;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
    }
}
