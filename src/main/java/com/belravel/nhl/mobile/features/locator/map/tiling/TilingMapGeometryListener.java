/*
 * Callback that receives map geometry as four edge values: top, right, bottom and left.
 */
package com.belravel.nhl.mobile.features.locator.map.tiling;

public interface TilingMapGeometryListener
{
    public void setGeometry(float top, float right, float bottom, float left);
}
