/*
 * Registers one ARouter provider route: loadInto puts the path "/ai/api", in group "ai", into the
 * route table it is given, pointing at AiServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.module.ai.AiServiceImpl;

public class ARouter$$Group$$ai implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ai/api", RouteMeta.build(RouteType.PROVIDER, AiServiceImpl.class, "/ai/api", "ai", null, -1, Integer.MIN_VALUE));
  }
}
