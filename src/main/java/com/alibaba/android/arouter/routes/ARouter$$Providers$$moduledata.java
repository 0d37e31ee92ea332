/*
 * Indexes four data services by interface name. Each points at its implementation class under its
 * own path inside the shared data group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import lenovo.thinkplus.module.data.EventDataServiceImpl;
import lenovo.thinkplus.module.data.HealthDataServiceImpl;
import lenovo.thinkplus.module.data.SportDataServiceImpl;
import lenovo.thinkplus.module.data.UserDataServiceImpl;

public class ARouter$$Providers$$moduledata implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // All four entries share group data and have distinct paths such as /data/event/api. Keys are
    // interface names, so a second implementation of one interface would replace the first on put.
    providers.put("lenovo.thinkplus.commponent.module.data.service.EventDataService", RouteMeta.build(RouteType.PROVIDER, EventDataServiceImpl.class, "/data/event/api", "data", null, -1, -2147483648));
    providers.put("lenovo.thinkplus.commponent.module.data.service.HealthDataService", RouteMeta.build(RouteType.PROVIDER, HealthDataServiceImpl.class, "/data/health/api", "data", null, -1, -2147483648));
    providers.put("lenovo.thinkplus.commponent.module.data.service.SportDataService", RouteMeta.build(RouteType.PROVIDER, SportDataServiceImpl.class, "/data/sport/api", "data", null, -1, -2147483648));
    // The path segment is users, plural, while the interface and class names use User. Lookups by
    // interface use the key, not the path.
    providers.put("lenovo.thinkplus.commponent.module.data.service.UserDataService", RouteMeta.build(RouteType.PROVIDER, UserDataServiceImpl.class, "/data/users/api", "data", null, -1, -2147483648));
  }
}
