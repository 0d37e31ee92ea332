package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root index of the app's route groups (ARouter's compiler writes one per module, group name to
 * ARouter$$Group$$<group>). The group tables are looked up by name, so a group whose table is not
 * in the build yet is left out of the index instead of breaking it.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  private static final String[] GROUPS = {"ai", "aliiot", "ap", "appPage", "ble", "data", "device", "devicePage",
      "friend", "h5", "health", "jacket", "music", "sound", "sportPage", "translate", "tts", "user", "userPage", "weilife"};

  @Override
  @SuppressWarnings("unchecked")
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    for (String group : GROUPS) {
      try {
        routes.put(group, (Class<? extends IRouteGroup>) Class.forName(
            "com.alibaba.android.arouter.routes.ARouter$$Group$$" + group));
      } catch (ClassNotFoundException e) {
        // table not in the build
      }
    }
  }
}
