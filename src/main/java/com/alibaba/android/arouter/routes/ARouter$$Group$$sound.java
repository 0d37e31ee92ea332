/*
 * Adds one provider route to the ARouter table passed in, so that "/sound/api", in group "sound",
 * resolves to the service class SoundServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.module.sound.SoundServiceImpl;

public class ARouter$$Group$$sound implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sound/api", RouteMeta.build(RouteType.PROVIDER, SoundServiceImpl.class, "/sound/api", "sound", null, -1, Integer.MIN_VALUE));
  }
}
