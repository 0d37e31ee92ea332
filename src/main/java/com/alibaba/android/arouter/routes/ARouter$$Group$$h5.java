/*
 * Adds one provider route to the ARouter table supplied to loadInto, mapping "/h5/api" in group
 * "h5" to the service class H5ServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.module.h5.H5ServiceImpl;

public class ARouter$$Group$$h5 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/h5/api", RouteMeta.build(RouteType.PROVIDER, H5ServiceImpl.class, "/h5/api", "h5", null, -1, Integer.MIN_VALUE));
  }
}
