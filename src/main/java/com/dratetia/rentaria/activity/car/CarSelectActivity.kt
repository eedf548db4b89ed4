package com.dratetia.rentaria.activity.car

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.carinfo.CarInfoDao

/**
 * Picks one of the user's cars: answers RESULT_OK with the tapped plate in "carNumber".
 */
class CarSelectActivity : AppCompatActivity() {

    val listView by lazy { ListView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val plates = CarInfoDao.instance.queryCars(100).map { it.carNumber }
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, plates)
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("carNumber", plates[position]))
            finish()
        }
        setContentView(listView)
    }
}
