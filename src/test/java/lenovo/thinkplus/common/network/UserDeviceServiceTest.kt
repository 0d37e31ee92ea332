/*
 * Runs each test against a newly registered account. Before each test, RegisterViewModel sends a
 * code, registers with the code the server recorded, and waits for success. The tests then check
 * three things. A unit change made through UnitViewModel must be read back from the server. A
 * device bound on the server must come back as an AES-encrypted list that the app can decrypt.
 * Turning on the health-warning service through UserNet must be seen by GuardViewModel.
 */
package lenovo.thinkplus.common.network

import com.ble.natives.AesNativeClass
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import lenovo.thinkplus.common.network.net.UserNet
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.common.utils.AESUtils
import lenovo.thinkplus.watch.health.view.app.setting.UnitViewModel
import lenovo.thinkplus.watch.health.view.user.login.viewmodel.RegisterViewModel
import lenovo.thinkplus.watch.health.view.user.viewmodel.LoginDataSource
import lenovo.thinkplus.watch.health.view.warning.GuardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserDeviceServiceTest : LocalBackendTest() {

    private val phone = "13900000002"

    /** Registers through RegisterViewModel: code, register, platform login, user info saved. */
    @Before
    fun register() {
        val viewModel = RegisterViewModel()
        viewModel.sendCode(phone)
        // Waiting for the send result makes sure the server has stored the code before it is read
        // below.
        await { viewModel.sendCodeResult.value }
        viewModel.register(phone, "abc12345", server.smsCodes.getValue(phone))
        assertTrue(await { viewModel.registerResult.value })
    }

    @Test
    fun profileSettingIsStoredAndReadBack() = runBlocking {
        assertEquals(phone, UserDao.getUser().phone)
        val unit = UnitViewModel()
        unit.userAllInfoUpdate("{\"unit\":2}")
        assertTrue(await { unit.userAllInfoUpdateResult.value })
        // Reading the unit back through getUserInfo proves the server stored the value 2 from the
        // JSON update.
        assertEquals(2, api.apiUser.getUserInfo("0").data.unit)
    }

    @Test
    fun boundDeviceComesBackEncryptedAndDecrypts() = runBlocking {
        // Puts the native AES key into the cache under aesKey before any response is decrypted.
        CacheManager.saveString("aesKey", AesNativeClass().aesKey)
        server.bindDevice(phone, mapOf("mac" to "AA:BB:CC:DD:EE:FF", "bluetoothName" to "W1"))
        val result = LoginDataSource().getUserDeviceList().data
        // The list arrives as ciphertext together with its IV; decrypting gives JSON, which Gson
        // parses into DeviceModel objects.
        val json = AESUtils().decryptResponse(result.data, result.iv)
        val devices: List<DeviceModel> = Gson().fromJson(json, object : TypeToken<List<DeviceModel>>() {}.type)
        assertEquals("AA:BB:CC:DD:EE:FF", devices.single().mac)

        var failCode: Int? = null
        // Deleting a MAC that was never bound must fail. The call goes through
        // NetworkScheduler.compose, and only the failure code is captured.
        api.apiDevice.deleteDevice("", "W1", null, "00:00:00:00:00:00").compose(NetworkScheduler.compose())
            .subscribe(object : BaseObserver<String>() {
                override fun onFail(code: Int, msg: String) {
                    failCode = code
                }
            })
        assertEquals(30104, await { failCode })
    }

    @Test
    fun guardServiceOpenedThroughUserNetIsReadBackByGuardViewModel() {
        var opened = false
        UserNet().openHealthWarning(object : BaseObserver<Any>() {
            override fun onSuccess(data: Any) {
                opened = true
            }
        })
        // await needs a non-null value, so false is mapped to null until onSuccess sets opened.
        await { opened.takeIf { it } }
        val guard = GuardViewModel()
        guard.getUserGuardInfo()
        // After the service is opened, the guard data must report state 1.
        assertEquals(1, await { guard.userGuardData.value }.state)
    }
}
