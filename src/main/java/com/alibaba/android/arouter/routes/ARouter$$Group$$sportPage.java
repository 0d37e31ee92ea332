/*
 * Registers the three activity routes of the "sportPage" group with ARouter, mapping the list,
 * sport and sportGo paths to their sport screens. loadInto only writes into the map it receives.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.feature.sport.activity.SportActivity;
import lenovo.thinkplus.feature.sport.activity.SportGoActivity;
import lenovo.thinkplus.feature.sport.activity.SportListActivity;

public class ARouter$$Group$$sportPage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys keep the mixed-case "/sportPage/..." form, while each RouteMeta stores the lowercased
    // path and the group "sportpage", so callers must look up the mixed-case key.
    atlas.put("/sportPage/list", RouteMeta.build(RouteType.ACTIVITY, SportListActivity.class, "/sportpage/list", "sportpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/sportPage/sport", RouteMeta.build(RouteType.ACTIVITY, SportActivity.class, "/sportpage/sport", "sportpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/sportPage/sportGo", RouteMeta.build(RouteType.ACTIVITY, SportGoActivity.class, "/sportpage/sportgo", "sportpage", null, -1, Integer.MIN_VALUE));
  }
}
