/*
 * Adds one provider route to the ARouter table passed to loadInto, so that a lookup of
 * "/aliiot/api" in group "aliiot" resolves to AliIotServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.aliiot.AliIotServiceImpl;

public class ARouter$$Group$$aliiot implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/aliiot/api", RouteMeta.build(RouteType.PROVIDER, AliIotServiceImpl.class, "/aliiot/api", "aliiot", null, -1, Integer.MIN_VALUE));
  }
}
