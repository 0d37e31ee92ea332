/*
 * Registers two activity routes of the user group into the map it receives, one put per screen,
 * keyed by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.feature.user.mall.PointsMallActivity;
import lenovo.thinkplus.feature.user.medal.MedalActivity;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/medal", RouteMeta.build(RouteType.ACTIVITY, MedalActivity.class, "/user/medal", "user", null, -1, -2147483648));
    // The map key keeps the capital M of shoppingaMall, but the path stored in the RouteMeta is
    // all lowercase. A lookup in this map matches only the key's spelling.
    atlas.put("/user/shoppingaMall", RouteMeta.build(RouteType.ACTIVITY, PointsMallActivity.class, "/user/shoppingamall", "user", null, -1, -2147483648));
  }
}
