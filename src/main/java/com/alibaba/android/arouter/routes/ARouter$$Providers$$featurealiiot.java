/*
 * Maps the aliiot service interface name to its provider implementation, so the service can be
 * found by interface type rather than by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import lenovo.thinkplus.aliiot.AliIotServiceImpl;

public class ARouter$$Providers$$featurealiiot implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The RouteMeta still records path /aliiot/api and group aliiot along with the class.
    providers.put("lenovo.thinkplus.commponent.api.AliIotService", RouteMeta.build(RouteType.PROVIDER, AliIotServiceImpl.class, "/aliiot/api", "aliiot", null, -1, -2147483648));
  }
}
