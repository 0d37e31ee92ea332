/*
 * Fills ARouter's route table with the fourteen activity routes of group "health". They cover the
 * step, sleep, heart, blood oxygen, blood pressure, blood glucose and fatigue screens and the five
 * screens of the rainbow package. loadInto keeps no state and only writes these entries into the
 * map it receives. Several keys do not match their class names, so find a screen by its entry here
 * rather than by deriving a path from the class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lenovo.thinkplus.feature.health.bloodGlucose.BloodGlucoseAddActivity;
import lenovo.thinkplus.feature.health.bloodOxygen.BloodOxygenActivity;
import lenovo.thinkplus.feature.health.bloodPressure.BloodPressureActivity;
import lenovo.thinkplus.feature.health.bloodPressure.BloodPressureAddActivity;
import lenovo.thinkplus.feature.health.fatigue.FatigueActivity;
import lenovo.thinkplus.feature.health.heart.HeartActivity;
import lenovo.thinkplus.feature.health.rainbow.ActiveHeatActivity;
import lenovo.thinkplus.feature.health.rainbow.ActiveStrengthActivity;
import lenovo.thinkplus.feature.health.rainbow.ActiveTimeActivity;
import lenovo.thinkplus.feature.health.rainbow.DailySportActivity;
import lenovo.thinkplus.feature.health.rainbow.RainbowActivity;
import lenovo.thinkplus.feature.health.sleep.SleepActivity;
import lenovo.thinkplus.feature.health.sleep.SleepMusicActivity;
import lenovo.thinkplus.feature.health.step.StepActivity;

public class ARouter$$Group$$health implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key starts its last segment with a capital letter, unlike the rest, which puts it first
    // in the sorted order. The RouteMeta still stores "/health/dailysport", so only the key keeps
    // the capital.
    atlas.put("/health/DailySport", RouteMeta.build(RouteType.ACTIVITY, DailySportActivity.class, "/health/dailysport", "health", null, -1, Integer.MIN_VALUE));
    // The keys active, exercise and kcal point to ActiveTimeActivity, ActiveStrengthActivity and
    // ActiveHeatActivity respectively; these key names do not follow the class names.
    atlas.put("/health/active", RouteMeta.build(RouteType.ACTIVITY, ActiveTimeActivity.class, "/health/active", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/addBg", RouteMeta.build(RouteType.ACTIVITY, BloodGlucoseAddActivity.class, "/health/addbg", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/addBp", RouteMeta.build(RouteType.ACTIVITY, BloodPressureAddActivity.class, "/health/addbp", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/bo", RouteMeta.build(RouteType.ACTIVITY, BloodOxygenActivity.class, "/health/bo", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/bp", RouteMeta.build(RouteType.ACTIVITY, BloodPressureActivity.class, "/health/bp", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/exercise", RouteMeta.build(RouteType.ACTIVITY, ActiveStrengthActivity.class, "/health/exercise", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/fatigue", RouteMeta.build(RouteType.ACTIVITY, FatigueActivity.class, "/health/fatigue", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/heart", RouteMeta.build(RouteType.ACTIVITY, HeartActivity.class, "/health/heart", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/kcal", RouteMeta.build(RouteType.ACTIVITY, ActiveHeatActivity.class, "/health/kcal", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/rainbow", RouteMeta.build(RouteType.ACTIVITY, RainbowActivity.class, "/health/rainbow", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/sleep", RouteMeta.build(RouteType.ACTIVITY, SleepActivity.class, "/health/sleep", "health", null, -1, Integer.MIN_VALUE));
    atlas.put("/health/sleepMusic", RouteMeta.build(RouteType.ACTIVITY, SleepMusicActivity.class, "/health/sleepmusic", "health", null, -1, Integer.MIN_VALUE));
    // All fourteen keys are distinct, so within one call no put overwrites another; a repeated key
    // would silently replace the earlier RouteMeta.
    atlas.put("/health/step", RouteMeta.build(RouteType.ACTIVITY, StepActivity.class, "/health/step", "health", null, -1, Integer.MIN_VALUE));
  }
}
