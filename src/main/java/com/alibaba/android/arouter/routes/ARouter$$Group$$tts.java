/*
 * Adds the only tts route, a provider at /tts/api, to the map it is given. The moduletts provider
 * index points at the same path and class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.module.tts.TtsServiceImpl;

public class ARouter$$Group$$tts implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tts/api", RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl.class, "/tts/api", "tts", null, -1, -2147483648));
  }
}
