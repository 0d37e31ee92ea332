/*
 * Backs the grade, assets, medal and ranking screens. Each getter fires one request and posts the
 * result to its own LiveData, which the activities observe.
 */
package lenovo.thinkplus.feature.user.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.RankingModel
import lenovo.thinkplus.common.network.entity.user.GradeModel
import lenovo.thinkplus.common.network.entity.user.MedalGroupModel
import lenovo.thinkplus.feature.user.ranking.RankDao
import lenovo.thinkplus.feature.user.ranking.RankNetWork
import lenovo.thinkplus.feature.user.ranking.RankRepository

/**
 * 等级、积分资产、勋章墙和步数排行的数据
 */
class UserCenterViewModel : BaseViewModel() {

    val gradeData = MutableLiveData<GradeModel>()
    val scoreData = MutableLiveData<Int>()
    val medalData = MutableLiveData<List<MedalGroupModel>>()
    val rankData = MutableLiveData<List<RankingModel.ListBean>>()

    fun getGrade() {
        launchOnlyResult({ RetrofitManager.getInstance().apiUser.getGrade2(1) }, { gradeData.value = it })
    }

    fun getScore() {
        launchOnlyResult({ RetrofitManager.getInstance().apiMyApService.getTotalScore() }, { scoreData.value = it })
    }

    fun getMedals() {
        launchOnlyResult({ RetrofitManager.getInstance().apiMedal.getMedalList() }, { medalData.value = it })
    }

    /**
     * Unlike the other getters, this runs on an IO coroutine and so uses postValue to reach the
     * main thread; a null page or a null list posts an empty list.
     */
    fun getRank(page: Int) {
        launchIO {
            val repository = RankRepository.getInstance(RankNetWork.getInstance(), RankDao.getInstance())
            rankData.postValue(repository.getData(page)?.list.orEmpty())
        }
    }
}
