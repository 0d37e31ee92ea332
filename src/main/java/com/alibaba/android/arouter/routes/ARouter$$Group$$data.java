/*
 * Registers four provider routes of group "data" in ARouter's route table, one each for the event,
 * health, sport and user data service implementations. loadInto only writes these entries into the
 * map it receives.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.module.data.EventDataServiceImpl;
import lenovo.thinkplus.module.data.HealthDataServiceImpl;
import lenovo.thinkplus.module.data.SportDataServiceImpl;
import lenovo.thinkplus.module.data.UserDataServiceImpl;

public class ARouter$$Group$$data implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/data/event/api", RouteMeta.build(RouteType.PROVIDER, EventDataServiceImpl.class, "/data/event/api", "data", null, -1, Integer.MIN_VALUE));
    atlas.put("/data/health/api", RouteMeta.build(RouteType.PROVIDER, HealthDataServiceImpl.class, "/data/health/api", "data", null, -1, Integer.MIN_VALUE));
    atlas.put("/data/sport/api", RouteMeta.build(RouteType.PROVIDER, SportDataServiceImpl.class, "/data/sport/api", "data", null, -1, Integer.MIN_VALUE));
    // The path segment is "users", plural, while the class is UserDataServiceImpl, so callers must
    // use the key exactly as written here.
    atlas.put("/data/users/api", RouteMeta.build(RouteType.PROVIDER, UserDataServiceImpl.class, "/data/users/api", "data", null, -1, Integer.MIN_VALUE));
  }
}
