/*
 * Reads the session that the summary cached, titles the page with its sport name, lists each
 * recorded segment with its point count, and hands the same segments to a SportAMapFragment to
 * draw. The fragment is added first and only then given its type and trail.
 * SportAMapFragment.initSportTrail draws at once if its view exists and otherwise keeps the trail
 * for its own initViews, so the trail is drawn whichever comes first.
 */
package lenovo.thinkplus.feature.sport.activity

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp
import lenovo.thinkplus.feature.sport.R
import lenovo.thinkplus.feature.sport.databinding.ActivitySportDynamicTrailBinding
import lenovo.thinkplus.feature.sport.map.SportAMapFragment

/**
 * The trail of the session cached under "CACHE_SPORT_DATA" by the summary page: its sport, the
 * recorded route segment by segment, and the route on the map (SportAMapFragment).
 */
class SportDynamicTrailActivity : BaseActivity<BaseViewModel, ActivitySportDynamicTrailBinding>() {

    override fun initViews() {
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {}
        })
        // With nothing cached the page keeps only its back button: no title, no list and no map.
        val data = CacheManager.getData("CACHE_SPORT_DATA", SportData::class.java) ?: return
        mBinding.titleBar.setTitle(getString(SportTypeHelp.getSportIdName(data.type)))
        // One line per segment, numbered from 1; for example, segments of 12 and 5 points give two
        // lines filled with (1, 12) and (2, 5).
        mBinding.tvTrail.text = data.mLocationList.mapIndexed { i, segment ->
            getString(R.string.sport_trail_segment, i + 1, segment.statisticsList.size)
        }.joinToString("\n")
        // On recreation the restored map fragment is kept and is not fed again here.
        if (supportFragmentManager.findFragmentById(R.id.fl_map) != null) return
        val map = SportAMapFragment()
        supportFragmentManager.beginTransaction().add(R.id.fl_map, map).commitNow()
        map.initType(data.type)
        map.initSportTrail(ArrayList(data.mLocationList.map { it.statisticsList.toMutableList() }))
    }
}
