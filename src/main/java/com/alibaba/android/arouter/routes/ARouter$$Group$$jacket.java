/*
 * Registers a single activity route with ARouter: the key "/jacket/oneTrans" maps to
 * OneTransActivity, while the RouteMeta itself stores the lowercased path "/jacket/onetrans".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.module.jacket.oneTrans.OneTransActivity;

public class ARouter$$Group$$jacket implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/jacket/oneTrans", RouteMeta.build(RouteType.ACTIVITY, OneTransActivity.class, "/jacket/onetrans", "jacket", null, -1, Integer.MIN_VALUE));
  }
}
