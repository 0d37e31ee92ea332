package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.stubs.pay.PayServiceStandIn;

/**
 * Route group "pay" of the payment stand-in (stubs/lenovo/thinkplus/stubs/pay): /pay/api.
 */
public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pay/api", RouteMeta.build(RouteType.PROVIDER, PayServiceStandIn.class, "/pay/api", "pay", null, -1, Integer.MIN_VALUE));
  }
}
