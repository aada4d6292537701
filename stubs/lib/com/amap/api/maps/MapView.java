// Stand-in for the AMap SDK (map renderer with native libraries, plain stand-in): draws no map tiles, only a plain
// background and each marker as a dot placed from the camera's centre and zoom (Web Mercator, 256 px tiles).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here, while the real view creates, pauses, saves and
     * releases its map through them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private static double mercatorY(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        double scale = 256 * Math.pow(2, map.getZoom()) / 360 * density;
        LatLng target = map.getTarget();
        for (Marker marker : map.getMapScreenMarkers()) {
            LatLng position = marker.getPosition();
            float x = (float) (getWidth() / 2.0 + (position.longitude - target.longitude) * scale);
            float y = (float) (getHeight() / 2.0 - (mercatorY(position.latitude) - mercatorY(target.latitude)) * scale);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, 10 * density, paint);
            paint.setColor(marker.getOptions().getIcon().getColor());
            canvas.drawCircle(x, y, 8 * density, paint);
        }
    }
}
