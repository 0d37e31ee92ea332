/*
 * Fills the map ARouter passes in with the two routes of the translate group: a provider service
 * at /translate/api and an activity screen at /translate/home, each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.feature.translate.TranslateHomeActivity;
import lenovo.thinkplus.feature.translate.TranslateModuleServiceImpl;

public class ARouter$$Group$$translate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extra Integer.MIN_VALUE pass through as given. The featuretranslate provider
    // index uses the same class, path and group, so a change here should be matched there.
    atlas.put("/translate/api", RouteMeta.build(RouteType.PROVIDER, TranslateModuleServiceImpl.class, "/translate/api", "translate", null, -1, -2147483648));
    atlas.put("/translate/home", RouteMeta.build(RouteType.ACTIVITY, TranslateHomeActivity.class, "/translate/home", "translate", null, -1, -2147483648));
  }
}
