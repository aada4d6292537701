// Stand-in for the AMap SDK (map renderer with native libraries, plain stand-in): a marker's look, here its colour.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
