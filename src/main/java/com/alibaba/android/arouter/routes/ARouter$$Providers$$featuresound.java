/*
 * Registers one provider keyed by the SoundService interface name. It points at SoundServiceImpl
 * under path /sound/api in group sound.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import lenovo.thinkplus.module.sound.SoundServiceImpl;

public class ARouter$$Providers$$featuresound implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Priority -1 and extra Integer.MIN_VALUE are carried in the meta unchanged, the same pair
    // every entry in these maps uses.
    providers.put("lenovo.thinkplus.commponent.api.SoundService", RouteMeta.build(RouteType.PROVIDER, SoundServiceImpl.class, "/sound/api", "sound", null, -1, -2147483648));
  }
}
