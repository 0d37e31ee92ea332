/*
 * Holds the membership screen's data in four LiveData fields, each filled by its own get method.
 * Each method runs one network request through launchOnlyResult, and its success block assigns the
 * result to the matching field so observers receive it. The methods share no other state and can
 * be called in any order or more than once. Only a success block writes a field, so a field keeps
 * its last value until a later request succeeds.
 */
package lenovo.thinkplus.watch.health.view.user.user

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.network.entity.user.VipPriceModel
import lenovo.thinkplus.common.storage.model.UserModel

class BecomeVipViewModel : BaseViewModel() {
    /**
     * Set only by getMembersUserInfo and empty until its first successful request.
     */
    val membersUserInfoData: MutableLiveData<UserModel> = MutableLiveData()
    val membersKindListData: MutableLiveData<MutableList<VipPriceModel>> = MutableLiveData()
    val memberAgreementData: MutableLiveData<String> = MutableLiveData()
    val memberInterestListResult: MutableLiveData<MutableList<BasicResponse.MemberInterest>> =
        MutableLiveData()

    fun getMembersUserInfo() {
        launchOnlyResult(
            block = {
                RetrofitManager.getInstance().apiUser.getMembersUserInfo(
                    BasicRequest.MembersUserInfo()
                )
            },
            success = {
                membersUserInfoData.value = it
            }
        )

    }

    /**
     * Sends the same MembersUserInfo request body that getMembersUserInfo and getMemberAgreement
     * use.
     */
    fun getMembersKindList() {
        launchOnlyResult(
            block = {
                RetrofitManager.getInstance().apiUser.getMembersKindList(
                    BasicRequest.MembersUserInfo()
                )
            },
            success = {
                membersKindListData.value = it
            }
        )
    }

    fun getMemberAgreement() {
        launchOnlyResult(
            block = {
                RetrofitManager.getInstance().apiUser.getMemberAgreement(
                    BasicRequest.MembersUserInfo()
                )
            },
            success = {
                memberAgreementData.value = it
            }
        )
    }

    /**
     * Unlike the other three methods, this calls the mall API and passes no request body.
     */
    fun getMemberInterestList() {
        launchOnlyResult(
            block = {
                RetrofitManager.getInstance().apiMall.getMemberInterestList()
            },
            success = {
                memberInterestListResult.value = it
            }
        )
    }
}
