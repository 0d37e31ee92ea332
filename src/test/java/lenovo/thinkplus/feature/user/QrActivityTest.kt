/*
 * Signs in a new account, opens the My QR page and decodes the image view's bitmap with ZXing. The
 * decoded text is compared with the user id that the local server holds for that phone number.
 */
package lenovo.thinkplus.feature.user

import android.graphics.drawable.BitmapDrawable
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import lenovo.thinkplus.watch.health.view.user.login.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrActivityTest : AccountTest() {

    /** My QR page draws a QR code that reads as the signed-in user's ID, the one friends add by */
    @Test
    fun qrCodeReadsAsTheUserId() {
        registered("13800000231", "abc12345")
        assertNull(logIn("13800000231", "abc12345"))
        val activity = Robolectric.buildActivity(QrActivity::class.java).setup().get()

        val bitmap = (activity.mBinding.ivQr.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // getPixels copies the whole bitmap, row after row, into the ARGB array that
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        // The server's record of the account, found by phone number, supplies the id the code must
        // contain.
        assertEquals(server.accounts.getValue("13800000231").userId, code.text)
    }
}
