// Stand-in for the Google Maps SDK (play-services-maps) TileOverlay: tiles fetched from its provider off the main thread, cached and drawn over the map.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TileOverlay {
    private static final Bitmap NONE = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "tile-overlay");
        t.setDaemon(true);
        return t;
    });

    private final ShapeHost host;
    final TileProvider provider;
    float zIndex, transparency;
    boolean visible;
    private final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 96;
        }
    };
    private final Set<String> pending = new HashSet<>();
    private int generation;

    public TileOverlay(ShapeHost host, TileOverlayOptions o) {
        this.host = host;
        provider = o.tileProvider;
        zIndex = o.zIndex;
        transparency = o.transparency;
        visible = o.visible;
    }

    /** The cached tile, or null after asking the provider for it in the background. */
    synchronized Bitmap tile(int x, int y, int zoom) {
        String key = zoom + "/" + x + "/" + y;
        Bitmap b = cache.get(key);
        if (b != null) return b == NONE ? null : b;
        if (provider != null && pending.add(key)) {
            int gen = generation;
            LOADER.execute(() -> {
                Tile t = null;
                try {
                    t = provider.getTile(x, y, zoom);
                } catch (RuntimeException ignored) {
                }
                // A null tile and NO_TILE, whose data is null, both end up cached as NONE and are
                // not requested again until clearTileCache. In the SDK, null means a tile cannot
                // be found at this time, not that no tile exists.
                Bitmap img = t == null || t.data == null ? null : BitmapFactory.decodeByteArray(t.data, 0, t.data.length);
                synchronized (TileOverlay.this) {
                    if (gen != generation) return;
                    pending.remove(key);
                    cache.put(key, img == null ? NONE : img);
                }
                new Handler(Looper.getMainLooper()).post(host::shapeChanged);
            });
        }
        return null;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.shapeChanged();
    }

    public float getTransparency() {
        return transparency;
    }

    public void remove() {
        host.shapeRemoved(this);
    }

    public synchronized void clearTileCache() {
        generation++;
        cache.clear();
        pending.clear();
        host.shapeChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.shapeChanged();
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        host.shapeChanged();
    }
}
