/*
 * Adds two provider entries to the index it receives. Each is keyed by the fully qualified name of
 * a service interface and points at its implementing class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import lenovo.thinkplus.feature.device.DevicePageServiceImpl;
import lenovo.thinkplus.feature.device.music.MusicLibraryModuleServiceImpl;

public class ARouter$$Providers$$featuredevice implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This entry carries group music and path /music/library/api, while the next carries group
    // devicePage. One index can therefore name providers from different route groups.
    providers.put("lenovo.thinkplus.commponent.module.device.music.MusicLibraryModuleService", RouteMeta.build(RouteType.PROVIDER, MusicLibraryModuleServiceImpl.class, "/music/library/api", "music", null, -1, -2147483648));
    providers.put("lenovo.thinkplus.commponent.api.DevicePageService", RouteMeta.build(RouteType.PROVIDER, DevicePageServiceImpl.class, "/devicePage/api", "devicePage", null, -1, -2147483648));
  }
}
