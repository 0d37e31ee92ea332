/*
 * Indexes three device services by interface name, each pointing at its implementation class under
 * a path in group device.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import lenovo.thinkplus.module.device.DeviceOtaServiceImpl;
import lenovo.thinkplus.module.device.DeviceServiceImpl;
import lenovo.thinkplus.module.device.DeviceTransServiceImpl;

public class ARouter$$Providers$$moduledevice implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key names DeviceManagerService while the class is DeviceServiceImpl. A lookup by
    // interface goes through the key, so the class name need not match it.
    providers.put("lenovo.thinkplus.commponent.module.device.DeviceManagerService", RouteMeta.build(RouteType.PROVIDER, DeviceServiceImpl.class, "/device/manager/api", "device", null, -1, -2147483648));
    providers.put("lenovo.thinkplus.commponent.module.device.DeviceOtaService", RouteMeta.build(RouteType.PROVIDER, DeviceOtaServiceImpl.class, "/device/ota/api", "device", null, -1, -2147483648));
    // DeviceTransferService maps to DeviceTransServiceImpl at /device/transfer/api. Here too the
    // key and the class names differ.
    providers.put("lenovo.thinkplus.commponent.module.device.DeviceTransferService", RouteMeta.build(RouteType.PROVIDER, DeviceTransServiceImpl.class, "/device/transfer/api", "device", null, -1, -2147483648));
  }
}
