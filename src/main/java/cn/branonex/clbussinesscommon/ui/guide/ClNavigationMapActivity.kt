/*
 * Shows one destination on an AMap map and hands navigation off to external map apps. init reads
 * the coordinates, title, address and distance from the launching intent and fills the text views.
 * It then centres the camera on the point, adds a marker, and attaches a MapChooserClickListener
 * to the navigation label. buildBaiduMapUri, buildAmapUri and launchSchema build and start deep
 * links from the same fields, but nothing inside this class calls them. The lifecycle overrides
 * pass each callback to mapView, which works only after init has assigned it.
 */
package cn.branonex.clbussinesscommon.ui.guide

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseToolbarActivity
import app.common.ActivityUiHelper
import app.ui.navigation.MapChooserClickListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.dratetia.rentaria.R

class ClNavigationMapActivity : BaseToolbarActivity() {

    lateinit var mapView: MapView
    lateinit var titleTextView: TextView
    lateinit var distanceTextView: TextView
    lateinit var addressTextView: TextView
    lateinit var navigationTextView: TextView
    override fun getLayoutId() = R.layout.clbc_activity_shop_map

    companion object {
        const val ZERO = 0
    }

    var latitude = 0.0
    var longitude = 0.0
    private var title: String? = null
    var address: String? = null
    var distance: String? = null

    override fun init() {

        ActivityUiHelper.hideTitleBar(this, true)
        ActivityUiHelper.setHeaderBg(this, 0)
        ActivityUiHelper.setTitleShadowVisible(this, false)
        mapView = findViewById(R.id.clbc_map)
        titleTextView = findViewById(R.id.clbc_map_name)
        distanceTextView = findViewById(R.id.clbc_map_distance)
        addressTextView = findViewById(R.id.clbc_map_address)
        navigationTextView = findViewById(R.id.clbc_map_navigation)
        latitude = intent.getStringExtra("lat")?.toDouble() ?: 0.0
        longitude = intent.getStringExtra("lng")?.toDouble() ?: 0.0
        title = intent.getStringExtra("title")
        address = intent.getStringExtra("address")
        distance = intent.getStringExtra("distance")
        titleTextView.text = title
        // hide the distance when it is empty or carries only the unit
        if (distance.isNullOrBlank() || distance == "km" || distance == "nullkm") {
            distanceTextView.visibility = View.GONE
        } else {
            distanceTextView.text = distance
        }
        addressTextView.text = address
        val lng = LatLng(latitude, longitude)
        // Zoom level 17 frames the single marker closely, and moveCamera jumps there without
        // animation.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(lng, 17f)
        mapView.map.moveCamera(cameraUpdate)
        val markerOptions = MarkerOptions()
            .position(lng)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.clbc_location_marker_icon))
        mapView.map.addMarker(markerOptions)
        mapView.map.uiSettings.isZoomControlsEnabled = false
        navigationTextView.setOnClickListener(MapChooserClickListener(this))
    }

    fun buildBaiduMapUri() = "baidumap://map/direction?destination=name:" +
            "$title|latlng:$latitude,$longitude" +
            "&coord_type=gcj02&mode=driving&src=" + packageName


    fun buildAmapUri() = "amapuri://route/plan/?" +
            "&dlat=$latitude&dlon=$longitude&dname=" + title + "&dev=0&t=0"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mapView is assigned only in init, so this line relies on super.onCreate having already
        // run init; otherwise reading the lateinit property throws.
        mapView.onCreate(savedInstanceState)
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

    fun launchSchema(schema: String, packageName: String) {
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(schema)
        // setPackage limits resolution to that one app. If the app has no matching activity,
        // startActivity throws ActivityNotFoundException, and nothing here catches it.
        intent.setPackage(packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

}
