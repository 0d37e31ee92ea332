/*
 * Adds three provider routes of group "device" to the ARouter route table: the manager, OTA and
 * transfer paths each resolve to their own service implementation class. Each path has three
 * segments, and the first one names the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.module.device.DeviceOtaServiceImpl;
import lenovo.thinkplus.module.device.DeviceServiceImpl;
import lenovo.thinkplus.module.device.DeviceTransServiceImpl;

public class ARouter$$Group$$device implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/device/manager/api", RouteMeta.build(RouteType.PROVIDER, DeviceServiceImpl.class, "/device/manager/api", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/ota/api", RouteMeta.build(RouteType.PROVIDER, DeviceOtaServiceImpl.class, "/device/ota/api", "device", null, -1, Integer.MIN_VALUE));
    // Like the other entries, this one passes null parameter types, priority -1 and extras
    // Integer.MIN_VALUE.
    atlas.put("/device/transfer/api", RouteMeta.build(RouteType.PROVIDER, DeviceTransServiceImpl.class, "/device/transfer/api", "device", null, -1, Integer.MIN_VALUE));
  }
}
