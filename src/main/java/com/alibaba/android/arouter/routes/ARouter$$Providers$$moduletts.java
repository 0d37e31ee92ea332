/*
 * Indexes the TtsService interface name to its provider implementation, so the speech service can
 * be resolved by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import lenovo.thinkplus.module.tts.TtsServiceImpl;

public class ARouter$$Providers$$moduletts implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The class and path /tts/api are the same as in the tts group's route, so lookup by type and
    // lookup by path both reach TtsServiceImpl.
    providers.put("lenovo.thinkplus.commponent.api.TtsService", RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl.class, "/tts/api", "tts", null, -1, -2147483648));
  }
}
