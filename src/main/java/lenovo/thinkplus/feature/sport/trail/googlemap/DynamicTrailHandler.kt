/*
 * Declares a class with no members, state or behavior.
 */
package lenovo.thinkplus.feature.sport.trail.googlemap

class DynamicTrailHandler
