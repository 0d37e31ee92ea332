/*
 * Registers the AiService interface name against AiServiceImpl, recording path /ai/api in group
 * ai, so the service can be resolved by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import lenovo.thinkplus.module.ai.AiServiceImpl;

public class ARouter$$Providers$$moduleai implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("lenovo.thinkplus.commponent.api.AiService", RouteMeta.build(RouteType.PROVIDER, AiServiceImpl.class, "/ai/api", "ai", null, -1, -2147483648));
  }
}
