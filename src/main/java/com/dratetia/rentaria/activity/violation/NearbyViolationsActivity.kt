/*
 * Shows nearby traffic violations as markers on an AMap map, with a list of them in a bottom
 * sheet. init sets up back handling, the sheet header toggle, the list, the title tabs and the
 * map, then observes three view-model streams: violation lists, loading state and a target to move
 * the camera to. Every data request goes through requestViolations, which sends violationType and
 * currentCenter to the view model. It is called on a tab change, on the refresh button, and when
 * the camera settles more than 500 m from the last fetched center. MapView lifecycle calls are
 * forwarded from the activity's own callbacks.
 */
package com.dratetia.rentaria.activity.violation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.livedata.ChangeObserver
import app.base.BaseToolbarActivity
import permission.ui.PermissionDialog
import app.support.base.update.AppUtils
import courier.viewfinder.ActivityViewDelegate
import app.cashwithdraw.NearbyViolationAdapter
import app.main.violation.ui.item.PageAlertItem as ClusterViewBinder
import app.main.violation.ui.item.LegendItem as MarkerViewBinder
import app.violation.viewmodel.NearbyViolationViewModel
import app.violation.NearbyCameraMoveHandler
import app.violation.NearbyMarkersUpdateHandler
import app.violation.NearbyPermissionClickListener
import app.violation.NearbyStateHandler
import app.ui.multitype.ItemList
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.NearbyViolationModel
import com.dratetia.libraries.clui.tab.CLTabLayout
import com.dratetia.libraries.clui.tips.CLContentLoadingView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

class NearbyViolationsActivity : BaseToolbarActivity() {

    override fun getLayoutId() = R.layout.activity_nearby_violations

    val mapView: MapView by ActivityViewDelegate<NearbyViolationsActivity, MapView>(this, R.id.nearby_violations_map)
    val loadingView: CLContentLoadingView by ActivityViewDelegate<NearbyViolationsActivity, CLContentLoadingView>(this, R.id.loading_view)
    private val bottomLayout: ConstraintLayout by ActivityViewDelegate<NearbyViolationsActivity, ConstraintLayout>(this, R.id.nearby_violation_bottom_layout)
    private val violationsContainer: RecyclerView by ActivityViewDelegate<NearbyViolationsActivity, RecyclerView>(this, R.id.nearby_violations_list)
    val violationListHeader: ImageView by ActivityViewDelegate<NearbyViolationsActivity, ImageView>(this, R.id.nearby_violations_list_header)
    private val refreshButton: ImageView by ActivityViewDelegate<NearbyViolationsActivity, ImageView>(this, R.id.nearby_violations_refresh)
    private val locationButton: ImageView by ActivityViewDelegate<NearbyViolationsActivity, ImageView>(this, R.id.nearby_violations_location)
    private val viewModel: NearbyViolationViewModel by viewModels()
    /**
     * Built on first access from the view model, and never rebuilt for the life of the activity;
     * NONE skips locking, so it must only be touched on the main thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        NearbyViolationAdapter(viewModel)
    }
    /**
     * Starts at (0,0), so the first settled camera position after the zoom in setupMap is almost
     * always more than 500 m away and fires the first request.
     */
    @JvmField var currentCenter: LatLng = LatLng(0.0, 0.0)
    private var selectedMarker: Marker? = null
    @JvmField var skipNextCameraMove: Boolean = false // 为 true 时跳过下一次地图移动结束后的刷新
    /**
     * Keeps every marker added to the map so the violations observer can remove them all before a
     * new set is drawn.
     */
    @JvmField val markers: MutableList<Marker> = mutableListOf()
    @JvmField val infoHelper = ItemList()
    @JvmField val markerCache = MarkerViewBinder()
    @JvmField val clusterCache = ClusterViewBinder()
    /**
     * Starts disabled and is only enabled while the sheet is expanded, so Back collapses an open
     * sheet and otherwise behaves as usual.
     */
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            bottomBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * initBackHandler must run before initEvent, because the header click reads the lateinit
     * bottomBehavior.
     */
    override fun init() {
        initBackHandler()
        initEvent()
        initViolationList()
        initTitleView()
        initMap()

        // Old markers are removed and the list cleared on every update; without this, markers from
        // earlier regions or tabs would stay on the map.
        viewModel.violations.observe(this, ChangeObserver {
            for (marker in markers) {
                marker.remove()
            }
            markers.clear()
            adapter.notifyDataSetChanged()
            NearbyMarkersUpdateHandler(this).invoke(it)
        })
        viewModel.state.observe(this, ChangeObserver { loading ->
            NearbyStateHandler(this).invoke(loading)
        })
        viewModel.nearbyViolation.observe(this, ChangeObserver { target ->
            skipNextCameraMove = true
            NearbyCameraMoveHandler(this).invoke(target)
        })
    }

    private fun initBackHandler() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // from() throws if bottomLayout is not a CoordinatorLayout child with a
        // BottomSheetBehavior.
        bottomBehavior = BottomSheetBehavior.from(bottomLayout)
        // set callback for changes
        bottomBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only EXPANDED enables the back callback; dragging, settling and any other state
                // disable it.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        backPressedCallback.isEnabled = false
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        backPressedCallback.isEnabled = true
                    }

                    else -> {
                        backPressedCallback.isEnabled = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    /**
     * Assigned in initBackHandler; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomBehavior: BottomSheetBehavior<ConstraintLayout>

    private fun initEvent() {
        violationListHeader.setOnClickListener {
            // Taps only toggle between collapsed and expanded; while the sheet is dragging or
            // settling, a tap does nothing.
            when (bottomBehavior.state) {
                BottomSheetBehavior.STATE_COLLAPSED -> bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                BottomSheetBehavior.STATE_EXPANDED -> bottomBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

                else -> {}
            }
        }
    }

    private fun initViolationList() {
        violationsContainer.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        violationsContainer.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The AMap MapView needs onCreate with the saved state before the map is used; the other
        // lifecycle overrides forward to it in the same way.
        mapView.onCreate(savedInstanceState)
    }

    private fun initTitleView() {
        // Inflated with no parent; the cast fails if the layout root is not a CLTabLayout.
        val view = layoutInflater.inflate(R.layout.widget_nearby_violations_titlebar_title, null) as CLTabLayout
        view.newTab().let {
            it.setText("违章高发")
            // tabCount == 0 holds only for the first tab added, so tab 0 starts selected. The
            // listener is attached afterwards, so this first selection sends no request.
            view.addTab(it, view.tabCount == 0)
        }
        view.newTab().let {
            it.setText("违章贴条")
            view.addTab(it, view.tabCount == 0)
        }
        view.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 maps to "near" and 1 to "near_stop"; any other position keeps the old
                // type but still requests.
                when (tab.position) {
                    0 -> {
                        violationType = "near"
                    }

                    1 -> {
                        violationType = "near_stop"
                    }
                }
                requestViolations(this@NearbyViolationsActivity)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        toolbar?.addCenterView(view, Gravity.CENTER)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppUtils.handlePermissionResult(this, requestCode, permissions, grantResults)
    }

    private fun initMap() {
        // Both coarse and fine location must be granted. If either is missing, the dialog's
        // listener handles the outcome; setupMap is public so code outside this class can call it.
        val permissionSuccess = (ContextCompat.checkSelfPermission(this@NearbyViolationsActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this@NearbyViolationsActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)

        if (permissionSuccess) {
            setupMap()
        } else {
            PermissionDialog.show(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), null, supportFragmentManager).apply {
                listener = NearbyPermissionClickListener(this@NearbyViolationsActivity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    fun setupMap() {
        val myLocationStyle: MyLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(1)
        mapView.map.setMyLocationStyle(myLocationStyle)
        mapView.map.isMyLocationEnabled = true
        mapView.map.uiSettings.apply {
            isZoomControlsEnabled = false
            isCompassEnabled = false
            isZoomGesturesEnabled = true
            isRotateGesturesEnabled = false
        }
        // Zoom level 16.5; the camera finish after this animation is what fires the first fetch.
        mapView.map.animateCamera(CameraUpdateFactory.zoomTo(16.5f))
        // Remembers the marker so a map tap can close its info window; returning true marks the
        // click as handled.
        mapView.map.setOnMarkerClickListener {
            selectedMarker = it
            it.showInfoWindow()
            return@setOnMarkerClickListener true
        }
        mapView.map.setOnMapClickListener {
            selectedMarker?.let { marker ->
                if (marker.isInfoWindowShown) {
                    marker.hideInfoWindow()
                }
                selectedMarker = null
            }
        }
        mapView.map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            override fun getInfoWindow(markder: Marker): View? {
                var view: View? = null
                // The marker's object holds an Int index, and the adapter item is one past it: a
                // marker storing 0 reads adapter item 1. If the object is not an Int or the item
                // is not a NearbyViolationModel, null is returned.
                val position = markder.getObject() as? Int
                if (position != null) {
                    val item = adapter.getItem(position + 1) as? NearbyViolationModel
                    if (item != null) {
                        view = layoutInflater.inflate(R.layout.item_nearby_violations_marker_info_view, null)
                        val title = view!!.findViewById<TextView>(R.id.nearby_violation_marker_info_title)
                        val times = view.findViewById<TextView>(R.id.nearby_violation_marker_info_times)
                        val comments = view.findViewById<TextView>(R.id.nearby_violation_marker_info_comments)
                        title.text = item.title
                        // The span starts at index 3, just past the two-character label and its
                        // space, so only the number is colored. For times "12" the text is "人次 12"
                        // and characters 3–5 turn red; a null count shows "0".
                        times.text = SpannableString("人次 ${item.times ?: "0"}").apply {
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(this@NearbyViolationsActivity, R.color.clColorDangerAccent)),
                                3, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        comments.text = SpannableString("吐槽 ${item.comments ?: "0"}").apply {
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(this@NearbyViolationsActivity, R.color.clColorDangerAccent)),
                                3, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                return view
            }

            // Returning null here means only getInfoWindow supplies custom content.
            override fun getInfoContents(markder: Marker): View? {
                return null
            }
        })
        mapView.map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {

            }

            // A set skip flag is used up by exactly one finish event, then cleared.
            override fun onCameraChangeFinish(position: CameraPosition) {
                if (skipNextCameraMove) {
                    skipNextCameraMove = false
                    return
                }

                val center = position.target
                // Distance in metres from the last fetched center. currentCenter only moves when a
                // fetch fires, so small pans add up: three 200 m pans in one direction reach 600 m
                // and fetch on the third.
                val distance = AMapUtils.calculateLineDistance(center, currentCenter)
                // 超过500米，刷新数据
                if (distance > 500f) {
                    currentCenter = center
                    requestViolations(this@NearbyViolationsActivity)
                }
            }
        })
        locationButton.setOnClickListener {
            // Sets the location style again, with the same type as setupMap.
            mapView.map.setMyLocationStyle(MyLocationStyle().myLocationType(1))
        }
        refreshButton.setOnClickListener {
            // Unlike a camera move, refresh ignores the 500 m threshold; it does nothing when the
            // camera has no position.
            val center = mapView.map.cameraPosition?.target ?: return@setOnClickListener
            currentCenter = center
            requestViolations(this@NearbyViolationsActivity)
        }
    }

    /**
     * Matches tab 0, which starts selected.
     */
    @JvmField var violationType = "near"

    companion object {
        @JvmStatic fun requestViolations(activity: NearbyViolationsActivity) {
            // Sent as a Triple of (type, longitude, latitude), with both coordinates as strings in
            // that order.
            activity.viewModel.regionInput.value = Triple(activity.violationType, "${activity.currentCenter.longitude}", "${activity.currentCenter.latitude}")
        }
    }
}
