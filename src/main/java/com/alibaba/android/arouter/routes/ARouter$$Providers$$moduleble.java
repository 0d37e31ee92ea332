/*
 * Indexes the BleWatchService interface name to BleWatchServiceImpl, so callers can resolve the
 * watch service by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import lenovo.thinkplus.module.ble.BleWatchServiceImpl;

public class ARouter$$Providers$$moduleble implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path has three segments, /ble/watch/api, yet the group is just ble, its first segment.
    providers.put("lenovo.thinkplus.commponent.module.ble.BleWatchService", RouteMeta.build(RouteType.PROVIDER, BleWatchServiceImpl.class, "/ble/watch/api", "ble", null, -1, -2147483648));
  }
}
