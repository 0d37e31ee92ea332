/*
 * Fills ARouter's route table with the fourteen activity pages of the "appPage" group, mapping
 * each path to the Activity class ARouter starts for it. loadInto writes straight into the map it
 * is given and keeps no state, so calling it again only overwrites the same fourteen entries.
 * Every entry passes the same trailing arguments and differs only in its path and target class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.watch.health.view.DevLogReceiveActivity;
import lenovo.thinkplus.watch.health.view.LenovoAuthLinkActivity;
import lenovo.thinkplus.watch.health.view.MainActivity;
import lenovo.thinkplus.watch.health.view.MyCaptureActivity;
import lenovo.thinkplus.watch.health.view.TransferPageActivity;
import lenovo.thinkplus.watch.health.view.app.help.EditHelpActivity;
import lenovo.thinkplus.watch.health.view.app.setting.AboutActivity;
import lenovo.thinkplus.watch.health.view.app.setting.PrivacyActivity;
import lenovo.thinkplus.watch.health.view.app.setting.ProtocolActivity;
import lenovo.thinkplus.watch.health.view.app.setting.TemperatureUnitActivity;
import lenovo.thinkplus.watch.health.view.app.setting.UnitActivity;
import lenovo.thinkplus.watch.health.view.user.user.BecomeVIPActivity;
import lenovo.thinkplus.watch.health.view.user.login.ui.LoginActivity;
import lenovo.thinkplus.watch.health.view.user.user.SafeActivity;

public class ARouter$$Group$$appPage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps mixed case ("/appPage/about"), while the path and group stored inside
    // RouteMeta are all lowercase. Map lookups go by the key, so callers must use the mixed-case
    // form. The trailing null, -1 and Integer.MIN_VALUE are ARouter's values for no declared
    // parameter types, the default priority and no extras.
    atlas.put("/appPage/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/apppage/about", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/help", RouteMeta.build(RouteType.ACTIVITY, EditHelpActivity.class, "/apppage/help", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/lenovoAuth", RouteMeta.build(RouteType.ACTIVITY, LenovoAuthLinkActivity.class, "/apppage/lenovoauth", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/apppage/login", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/apppage/main", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/privacy", RouteMeta.build(RouteType.ACTIVITY, PrivacyActivity.class, "/apppage/privacy", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/protocol", RouteMeta.build(RouteType.ACTIVITY, ProtocolActivity.class, "/apppage/protocol", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/receiveDevLog", RouteMeta.build(RouteType.ACTIVITY, DevLogReceiveActivity.class, "/apppage/receivedevlog", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/safe", RouteMeta.build(RouteType.ACTIVITY, SafeActivity.class, "/apppage/safe", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/scan", RouteMeta.build(RouteType.ACTIVITY, MyCaptureActivity.class, "/apppage/scan", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/temperatureUnit", RouteMeta.build(RouteType.ACTIVITY, TemperatureUnitActivity.class, "/apppage/temperatureunit", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/transfer", RouteMeta.build(RouteType.ACTIVITY, TransferPageActivity.class, "/apppage/transfer", "apppage", null, -1, Integer.MIN_VALUE));
    atlas.put("/appPage/unit", RouteMeta.build(RouteType.ACTIVITY, UnitActivity.class, "/apppage/unit", "apppage", null, -1, Integer.MIN_VALUE));
    // Keys are put in sorted order, which has no effect on lookups. All fourteen keys differ, so
    // no entry replaces another during one call.
    atlas.put("/appPage/vip", RouteMeta.build(RouteType.ACTIVITY, BecomeVIPActivity.class, "/apppage/vip", "apppage", null, -1, Integer.MIN_VALUE));
  }
}
