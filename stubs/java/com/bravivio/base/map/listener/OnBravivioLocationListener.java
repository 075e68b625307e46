// Stand-in for the maker's map module listener: receives the one location fix of BravivioMapUtils.startLocation.
package com.bravivio.base.map.listener;

import com.amap.api.location.AMapLocation;

public interface OnBravivioLocationListener {
    void onLocation(AMapLocation location);
}
