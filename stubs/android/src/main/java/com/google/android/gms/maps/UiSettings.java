// Stand-in for the map's UiSettings (play-services-maps not usable here): keeps the flags the app sets.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls, zoomGestures = true, compass = true, scroll = true, scrollRotateZoom = true, toolbar = true;

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public void setZoomGesturesEnabled(boolean b) { zoomGestures = b; }
    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean b) { compass = b; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public void setScrollGesturesEnabled(boolean b) { scroll = b; }
    public boolean isScrollGesturesEnabledDuringRotateOrZoom() { return scrollRotateZoom; }
    public void setScrollGesturesEnabledDuringRotateOrZoom(boolean b) { scrollRotateZoom = b; }
    public boolean isMapToolbarEnabled() { return toolbar; }
    public void setMapToolbarEnabled(boolean b) { toolbar = b; }
    /** True when the zoom and scroll gestures are all on (this map has no rotate or tilt). */
    public boolean isAllGesturesEnabled() { return zoomGestures && scroll; }
    public void setAllGesturesEnabled(boolean b) { zoomGestures = scroll = b; }
}
