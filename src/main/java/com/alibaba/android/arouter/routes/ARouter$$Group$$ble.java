/*
 * Registers one provider route in the ARouter table handed to loadInto: the three-segment path
 * "/ble/watch/api" belongs to group "ble", its first segment, and resolves to BleWatchServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.module.ble.BleWatchServiceImpl;

public class ARouter$$Group$$ble implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ble/watch/api", RouteMeta.build(RouteType.PROVIDER, BleWatchServiceImpl.class, "/ble/watch/api", "ble", null, -1, Integer.MIN_VALUE));
  }
}
