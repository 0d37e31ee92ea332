/*
 * Declares a utility class whose companion object has no members.
 */
package lenovo.thinkplus.feature.sport.utils

class GoogleMapViewUtils {

    companion object{
    }
}
