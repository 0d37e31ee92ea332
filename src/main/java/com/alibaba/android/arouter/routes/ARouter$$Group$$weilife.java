/*
 * Fills the router's path map for group "weilife", so its path resolves to IntegrationActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.watch.health.view.user.IntegrationActivity;

/**
 * Route group "weilife": the points centre (/weilife/myintegral, opened from the Mine tab).
 */
public class ARouter$$Group$$weilife implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name matches the path's first segment and the root index entry; with no parameter
    // map, the route declares no typed extras.
    atlas.put("/weilife/myintegral", RouteMeta.build(RouteType.ACTIVITY, IntegrationActivity.class, "/weilife/myintegral", "weilife", null, -1, Integer.MIN_VALUE));
  }
}
