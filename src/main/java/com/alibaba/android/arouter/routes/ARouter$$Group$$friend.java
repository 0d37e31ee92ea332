/*
 * Registers a single activity route with ARouter: the path "/friend/home", in group "friend",
 * resolves to FriendHomeActivity, which ARouter starts when that path is navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.feature.friend.activity.FriendHomeActivity;

public class ARouter$$Group$$friend implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/friend/home", RouteMeta.build(RouteType.ACTIVITY, FriendHomeActivity.class, "/friend/home", "friend", null, -1, Integer.MIN_VALUE));
  }
}
