/*
 * Indexes the translate provider by its interface name so it can be resolved by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import lenovo.thinkplus.feature.translate.TranslateModuleServiceImpl;

public class ARouter$$Providers$$featuretranslate implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Path /translate/api, group translate and TranslateModuleServiceImpl match the provider route
    // in the translate group map, so lookup by type and lookup by path reach the same class.
    providers.put("lenovo.thinkplus.commponent.module.device.translate.TranslateModuleService", RouteMeta.build(RouteType.PROVIDER, TranslateModuleServiceImpl.class, "/translate/api", "translate", null, -1, -2147483648));
  }
}
