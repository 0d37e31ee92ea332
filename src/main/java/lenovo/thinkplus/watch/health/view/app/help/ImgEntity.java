/*
 * Wraps one image path for the photo list. A non-empty path gives item type 1, a picked image, and
 * an empty or null path gives type 0, the add tile.
 */
package lenovo.thinkplus.watch.health.view.app.help;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImgEntity implements MultiItemEntity {
    private final String path;

    public ImgEntity(String path){
        this.path=path;
    }

    @Override
    public int getItemType() {
        if (!TextUtils.isEmpty(path)){
            return 1;
        }else {
            return 0;
        }
    }

    public String getPath() {
        return path;
    }
}
