/*
 * Adds this group's single route to the path map the router passes in, keyed by the same path
 * stored in the metadata.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.module.ap.ApServiceImpl;

/**
 * Registers the one provider of group "ap".
 */
public class ARouter$$Group$$ap implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A provider route resolves to an ApServiceImpl object rather than a screen; no parameter map
    // is given.
    atlas.put("/ap/api", RouteMeta.build(RouteType.PROVIDER, ApServiceImpl.class, "/ap/api", "ap", null, -1, Integer.MIN_VALUE));
  }
}
