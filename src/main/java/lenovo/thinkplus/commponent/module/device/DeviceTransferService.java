/*
 * Pushes music, gallery images, e-books and watch dials to the device. Each start method takes a
 * file path or bitmaps and reports through a BaseCallback<Integer> using the code table above.
 */
package lenovo.thinkplus.commponent.module.device;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

import lenovo.thinkplus.common.base.BaseCallback;

/**
 * 文件推送到设备（ARouter /device/transfer/api）。回调 code：-1 失败，0 开始，1 进度，2 成功，3 结束
 */
public interface DeviceTransferService extends IProvider {

    void startPushMusic(String path, BaseCallback<Integer> callback);

    /**
     * The picture and its thumbnail are pushed together, each under its own file name.
     */
    void startPushGallery(Bitmap bitmap, Bitmap thumb, String name, String thumbName, BaseCallback<Integer> callback);

    void startPushEBook(String path, BaseCallback<Integer> callback);

    void startPushDial(String path, BaseCallback<Integer> callback);

    /**
     * 是否正在推送
     */
    boolean isInstalling();
}
