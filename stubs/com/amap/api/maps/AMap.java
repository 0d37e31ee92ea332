// Stand-in for AMap's map controller (com.amap.api:3dmap; its engine is native, see MapView): it
// keeps the lines and markers added to it and its MapView draws them on a plain background of the
// map type's colour (no tiles), scaled so that everything added fits the view; camera moves are
// taken but the view always shows the whole of it. A screenshot is the view drawn into a bitmap.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final View view;
    private final List<PolylineOptions> lines = new ArrayList<>();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;

    AMap(View view) {
        this.view = view;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        lines.add(options);
        view.invalidate();
        return new Polyline(null, options);
    }

    public final Marker addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
        return new Marker(null, options, "marker" + markers.size());
    }

    public final void clear() {
        lines.clear();
        markers.clear();
        view.invalidate();
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public final void moveCamera(CameraUpdate update) {
    }

    /**
     * The listener is answered before this method returns, through both overloads and with status
     * 1, whereas the SDK's screenshot comes back later from its render thread.
     */
    public final void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }

    public List<PolylineOptions> getPolylines() {
        return lines;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(mapType == MAP_TYPE_NIGHT ? Color.rgb(40, 44, 52) : mapType == MAP_TYPE_SATELLITE ? Color.rgb(96, 110, 84) : Color.rgb(236, 234, 226));
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        List<LatLng> all = new ArrayList<>();
        for (PolylineOptions line : lines) all.addAll(line.getPoints());
        for (MarkerOptions marker : markers) if (marker.getPosition() != null) all.add(marker.getPosition());
        if (all.isEmpty()) return;
        for (LatLng p : all) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        float margin = Math.min(width, height) * 0.1f;
        // Latitude and longitude share one scale with no projection, unlike the SDK's Web Mercator
        // map, and the smaller view side sets it: points spanning 0.02 degrees on a 500 by 500
        // view give margin 50 and scale 400 / 0.02 = 20000 pixels per degree.
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-6);
        double scale = (Math.min(width, height) - 2 * margin) / span;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : lines) {
            Path path = new Path();
            for (LatLng p : line.getPoints()) {
                float x = (float) (margin + (p.longitude - minLng) * scale);
                float y = (float) (height - margin - (p.latitude - minLat) * scale);
                if (path.isEmpty()) path.moveTo(x, y); else path.lineTo(x, y);
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{line.getWidth() * 2, line.getWidth() * 2}, 0) : null);
            canvas.drawPath(path, paint);
        }
        for (MarkerOptions marker : markers) {
            if (marker.getPosition() == null || marker.getIcons() == null || marker.getIcons().isEmpty()) continue;
            BitmapDescriptor icon = marker.getIcons().get(0);
            if (icon == null || icon.getBitmap() == null) continue;
            float x = (float) (margin + (marker.getPosition().longitude - minLng) * scale);
            float y = (float) (height - margin - (marker.getPosition().latitude - minLat) * scale);
            canvas.drawBitmap(icon.getBitmap(), x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
        }
    }
}
