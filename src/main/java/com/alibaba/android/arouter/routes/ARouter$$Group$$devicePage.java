/*
 * Fills ARouter's route table with the "devicePage" group: one provider route for
 * DevicePageServiceImpl and thirteen activity routes for device screens such as the app market,
 * e-book, music, contact, QR list and update pages. loadInto holds no state and only writes into
 * the map it is handed. Map keys keep mixed case, while each RouteMeta stores the lowercased path
 * and the group "devicepage", so callers must look up the mixed-case key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.feature.device.DevicePageServiceImpl;
import lenovo.thinkplus.feature.device.appmarket.activity.AppMarketActivity;
import lenovo.thinkplus.feature.device.appmarket.activity.AppMarketInfoActivity;
import lenovo.thinkplus.feature.device.book.EBookListActivity;
import lenovo.thinkplus.feature.device.book.LocalEBookActivity;
import lenovo.thinkplus.feature.device.connect.DeviceConnectActivity;
import lenovo.thinkplus.feature.device.dial.DialMarketActivity;
import lenovo.thinkplus.feature.device.memorandum.MemorandumTransActivity;
import lenovo.thinkplus.feature.device.music.LocalMusicActivity;
import lenovo.thinkplus.feature.device.music.library.MusicLibraryActivity;
import lenovo.thinkplus.feature.device.navi.BMapNavigationActivity;
import lenovo.thinkplus.feature.device.setting.ContactActivity;
import lenovo.thinkplus.feature.device.setting.QrListActivity;
import lenovo.thinkplus.feature.device.update.DeviceUpdateActivity;

public class ARouter$$Group$$devicePage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Unlike every other entry in this group, this one is a PROVIDER route, so ARouter hands back
    // a service instance for it instead of starting an Activity. It is still registered in the
    // same loadInto call as the pages.
    atlas.put("/devicePage/api", RouteMeta.build(RouteType.PROVIDER, DevicePageServiceImpl.class, "/devicepage/api", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/appMarket", RouteMeta.build(RouteType.ACTIVITY, AppMarketActivity.class, "/devicepage/appmarket", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/appMarketInfo", RouteMeta.build(RouteType.ACTIVITY, AppMarketInfoActivity.class, "/devicepage/appmarketinfo", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/connect", RouteMeta.build(RouteType.ACTIVITY, DeviceConnectActivity.class, "/devicepage/connect", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/contact", RouteMeta.build(RouteType.ACTIVITY, ContactActivity.class, "/devicepage/contact", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/dialMarket", RouteMeta.build(RouteType.ACTIVITY, DialMarketActivity.class, "/devicepage/dialmarket", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/eBook", RouteMeta.build(RouteType.ACTIVITY, EBookListActivity.class, "/devicepage/ebook", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/localEBook", RouteMeta.build(RouteType.ACTIVITY, LocalEBookActivity.class, "/devicepage/localebook", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/localMusic", RouteMeta.build(RouteType.ACTIVITY, LocalMusicActivity.class, "/devicepage/localmusic", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/musicLibrary", RouteMeta.build(RouteType.ACTIVITY, MusicLibraryActivity.class, "/devicepage/musiclibrary", "devicepage", null, -1, Integer.MIN_VALUE));
    // This path has a third segment, but the group is still taken from the first one,
    // "devicepage"; the deeper path only changes the key.
    atlas.put("/devicePage/navi/home", RouteMeta.build(RouteType.ACTIVITY, BMapNavigationActivity.class, "/devicepage/navi/home", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/qrList", RouteMeta.build(RouteType.ACTIVITY, QrListActivity.class, "/devicepage/qrlist", "devicepage", null, -1, Integer.MIN_VALUE));
    atlas.put("/devicePage/receiveMemorandum", RouteMeta.build(RouteType.ACTIVITY, MemorandumTransActivity.class, "/devicepage/receivememorandum", "devicepage", null, -1, Integer.MIN_VALUE));
    // Fourteen distinct keys are written in sorted order, so no put replaces an earlier one within
    // this call.
    atlas.put("/devicePage/update", RouteMeta.build(RouteType.ACTIVITY, DeviceUpdateActivity.class, "/devicepage/update", "devicepage", null, -1, Integer.MIN_VALUE));
  }
}
