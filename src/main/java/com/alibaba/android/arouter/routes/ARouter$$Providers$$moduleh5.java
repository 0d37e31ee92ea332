/*
 * Registers the H5Service interface name against H5ServiceImpl, with path /h5/api in group h5, so
 * the service resolves by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import lenovo.thinkplus.module.h5.H5ServiceImpl;

public class ARouter$$Providers$$moduleh5 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("lenovo.thinkplus.commponent.module.h5.H5Service", RouteMeta.build(RouteType.PROVIDER, H5ServiceImpl.class, "/h5/api", "h5", null, -1, -2147483648));
  }
}
