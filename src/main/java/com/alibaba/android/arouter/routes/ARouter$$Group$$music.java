/*
 * Registers one provider route in group "music": the path "/music/library/api" resolves to
 * MusicLibraryModuleServiceImpl, even though that class lives under the device feature's music
 * package.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.feature.device.music.MusicLibraryModuleServiceImpl;

public class ARouter$$Group$$music implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/music/library/api", RouteMeta.build(RouteType.PROVIDER, MusicLibraryModuleServiceImpl.class, "/music/library/api", "music", null, -1, Integer.MIN_VALUE));
  }
}
