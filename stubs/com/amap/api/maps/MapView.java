// Stand-in for AMap's MapView (com.amap.api:3dmap, served, but its map engine is a native library,
// libAMapSDK_MAP, that a JVM cannot load): a plain view showing what its AMap holds (see AMap), with
// the lifecycle calls the callers make. The SDK's model classes (LatLng, MarkerOptions, ...) are the
// served ones. Like the SDK's MapView it hands its context to the SDK (MapsInitializer), which the
// served BitmapDescriptorFactory.fromView needs to draw a marker's view into its icon.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        try {
            MapsInitializer.initialize(context);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle bundle) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas, getWidth(), getHeight());
    }
}
