/*
 * Lets the user pick a city over up to three levels, with a main list and a sub list shown in a
 * side drawer. A view model feeds both lists through observers tagged 0 and 1, and the activity
 * hands itself to both adapters and both observers. Its invoke method is the Function1 callback
 * for a picked entry: it records the pick by level, then either opens the drawer with that entry's
 * children or, for an entry without children, returns the result and closes. The "type" and
 * "level" extras are read in init.
 */
package cn.branonex.clbussinesscommon.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.Analytics
import app.city.CityListAdapter
import app.ui.base3.BaseActivity
import app.model.CLBCCitySelectModel as CitySelectModel
import app.business.common.viewmodel.CitySelectViewModel
import com.dratetia.rentaria.R
import app.ui.multitype.ItemList
import org.greenrobot.eventbus.EventBus
import unnamed.CitySelectObserver

@Deprecated(message = "use clcity replace")
class CitySelectActivity : BaseActivity(), Function1<CitySelectModel, Unit>{

    lateinit var mDrawerLayout: DrawerLayout
    lateinit var mainListView: RecyclerView
    lateinit var rightListView: RecyclerView
    lateinit var mainAdapter: CityListAdapter
    lateinit var subAdapter: CityListAdapter
    lateinit var viewModel: CitySelectViewModel
    /**
     * Taken from the "type" extra and stamped onto the final selection; null when the extra is
     * absent.
     */
    var typeFilter: String? = null
    /**
     * Read from the "level" extra with a default of 2 and written to both mainLevel and subLevel
     * of the view model.
     */
    var level = 2
    var selectedLevel1: CitySelectModel? = null
    var selectedLevel2: CitySelectModel? = null
    var selectedLevel3: CitySelectModel? = null
    override fun getLayoutId(): Int {
        return R.layout.clbc_activity_city_select
    }

    override fun init() {
        toolbar?.setNavigationOnClickListener {
            Analytics.onEvent(it.context, "820_city", "关闭")
            finish()
        }
        toolbar?.title = "选择城市"
        mDrawerLayout = findViewById(R.id.drawer_layout)
        mainListView = findViewById(R.id.city_list)
        rightListView = findViewById(R.id.city_sub_list)

        mainAdapter = CityListAdapter(this)
        mainListView.layoutManager = LinearLayoutManager(this)
        mainListView.adapter = mainAdapter

        subAdapter = CityListAdapter(this)
        rightListView.adapter = subAdapter
        rightListView.layoutManager = LinearLayoutManager(this)

        val decoration = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        decoration.setDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.cl_separator_color)))
        mainListView.addItemDecoration(decoration)
        rightListView.addItemDecoration(decoration)

        viewModel = ViewModelProvider(this).get(CitySelectViewModel::class.java)

        typeFilter = intent.getStringExtra("type")
        level = intent.getIntExtra("level", 2)

        // Both observers are registered before the levels are written below.
        viewModel.mainCityList.observe(this, CitySelectObserver(0, this))
        viewModel.subCityList.observe(this, CitySelectObserver(1, this))

        viewModel.mainLevel.value = level
        viewModel.subLevel.value = level
    }

    override fun invoke(c: CitySelectModel) {
        // Picking a level-1 entry clears the deeper picks, so after choosing province A, then city
        // B, then province C, levels 2 and 3 are null again and never mix branches.
        if (TextUtils.equals("1", c.level)) {
            selectedLevel1 = c
            selectedLevel2 = null
            selectedLevel3 = null
        }

        if (TextUtils.equals("2", c.level)) {
            selectedLevel2 = c
            selectedLevel3 = null
        }
        if (TextUtils.equals("3", c.level)) {
            selectedLevel3 = c
        }

        val subCity = c.subCity
        // An entry with a non-empty subCity list drills down: the drawer is closed if it is open,
        // opened again and refilled with those children.
        if (subCity != null && subCity.isNotEmpty()) {
            if (mDrawerLayout.isDrawerOpen(rightListView)) {
                mDrawerLayout.closeDrawer(rightListView)
            }
            mDrawerLayout.openDrawer(rightListView)
            val list = ItemList()
            list.addAll(subCity)
            subAdapter.setData(list)
        } else {
            // A leaf entry becomes the result and carries the type filter and all three recorded
            // levels, some possibly null.
            c.type = typeFilter
            c.selectLevel_1 = selectedLevel1
            c.selectLevel_2 = selectedLevel2
            c.selectLevel_3 = selectedLevel3
            // The same object is both posted on the default EventBus and returned under
            // "selectedResult" with RESULT_OK before the activity finishes.
            EventBus.getDefault().post(c)
            val intent = Intent()
            intent.putExtra("selectedResult", c)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
