/*
 * Directory for jacket camera files under the AI file directory, ending in a slash.
 */
package lenovo.thinkplus.module.jacket.utils

import lenovo.thinkplus.common.utils.AppPath

val JACKET_CAMERA_DIR = AppPath.getAiFileDir() + "camera/"
