/*
 * Registers five activity routes of the userPage group into the map it receives, one put per
 * screen. No key repeats, so the order of the puts does not change the result.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.feature.user.QrActivity;
import lenovo.thinkplus.feature.user.exchangeCode.DialExchangeActivity;
import lenovo.thinkplus.feature.user.info.UserInfoActivity;
import lenovo.thinkplus.feature.user.medal.MedalShareActivity;
import lenovo.thinkplus.feature.user.order.MyOrderActivity;

public class ARouter$$Group$$userPage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps mixed case, /userPage/dialExchange, while the RouteMeta stores the lowercased
    // path /userpage/dialexchange and group userpage. The four puts below follow the same pattern.
    atlas.put("/userPage/dialExchange", RouteMeta.build(RouteType.ACTIVITY, DialExchangeActivity.class, "/userpage/dialexchange", "userpage", null, -1, -2147483648));
    atlas.put("/userPage/info", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/userpage/info", "userpage", null, -1, -2147483648));
    atlas.put("/userPage/medalShare", RouteMeta.build(RouteType.ACTIVITY, MedalShareActivity.class, "/userpage/medalshare", "userpage", null, -1, -2147483648));
    atlas.put("/userPage/order", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/userpage/order", "userpage", null, -1, -2147483648));
    // A put with a key already in the map would replace the earlier entry, so each screen needs
    // its own path key.
    atlas.put("/userPage/qr", RouteMeta.build(RouteType.ACTIVITY, QrActivity.class, "/userpage/qr", "userpage", null, -1, -2147483648));
  }
}
