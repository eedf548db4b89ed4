package com.dratetia.rentaria.activity.traffic;

import static com.dratetia.rentaria.activity.car.CarPickTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

import app.rentaria.api.RewardRulesTest;
import app.traffic.adapter.RuleHeadAdapter;

import stubserver.CarEndpoints;
import stubserver.StubServer;
import stubserver.TrafficRules;
import stubserver.ViolationEndpoints;

/** Driving restriction: query for a picked city, the reminder switched on for a city and off again. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
    }

    /** Opens the city list the screen asked for, taps a row and hands its answer back. */
    private static void pickCity(Activity host, String isPush, int row) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(isPush, started.intent.getStringExtra("is_push"));
        TrafficCityListActivity list = Robolectric.buildActivity(TrafficCityListActivity.class, started.intent).setup().get();
        RecyclerView cities = list.findViewById(R.id.recyclerView);
        await(() -> cities.getAdapter().getItemCount() == 3);
        cities.measure(0, 0);
        cities.layout(0, 0, 1080, 1920);
        cities.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertTrue(list.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Signed in with a car in the garage: the picked city's week (the car shown on its days), the day's rules, the picked car type. */
    @Test
    public void restrictionOfThePickedCityIsShown() throws Exception {
        String plate = "津A12346";
        CarEndpoints.garage(RewardRulesTest.signIn("13600005555")).add(new HashMap<>(Map.of("garageId", "t1", "carno", plate)));
        TrafficQueryActivity a = Robolectric.buildActivity(TrafficQueryActivity.class).setup().get();
        await(() -> a.cityList != null);
        a.findViewById(R.id.traffic_city).performClick();
        pickCity(a, "all_list", 1);
        assertEquals("天津", ((TextView) a.findViewById(R.id.traffic_city)).getText().toString());
        await(() -> a.getRuleAdapter().items.size() == 7 && !a.getDetailAdapter().items.isEmpty());
        assertEquals("120100", a.getSharedPreferences("traffic", 0).getString("pref_old_city_code", null));
        a.ruleRecyclerView.measure(0, 0);
        a.ruleRecyclerView.layout(0, 0, 1080, 400);
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        for (int i = 0; i < 3; i++) {
            RuleHeadAdapter.RuleHeadViewHolder day = (RuleHeadAdapter.RuleHeadViewHolder) a.ruleRecyclerView.findViewHolderForAdapterPosition(i);
            assertEquals(a.getRuleAdapter().items.get(i).getNumber(), day.ruleNumber.getText().toString());
            boolean restricted = TrafficRules.restricted(plate, "120100", "1", today.plusDays(i));
            assertEquals(restricted ? plate : "", day.ruleCarNo.getText().toString());
        }
        assertEquals("今日限行尾号", a.getDetailAdapter().items.get(0).getTitle());
        assertEquals("小型汽车", a.carTypeView.getText().toString());
        a.carTypeView.performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        await(() -> "新能源汽车".equals(a.carTypeView.getText().toString()) && "不限行".equals(a.getRuleAdapter().items.get(0).getNumber()));
    }

    @Test
    public void reminderIsSwitchedOnForACityAndOff() throws Exception {
        TrafficSettingActivity a = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
        a.findViewById(R.id.rl_switch).performClick();
        pickCity(a, "push_list", 2);
        await(() -> a.trafficSwitch.isChecked());
        JsonObject push = (JsonObject) StubServer.STATE.get(ViolationEndpoints.PUSH);
        assertEquals("510100", push.get("city_code").getAsString());

        TrafficSettingActivity again = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
        await(() -> "成都".equals(again.cityNameView.getText().toString()) && again.trafficSwitch.isChecked());
        again.findViewById(R.id.rl_switch).performClick();
        // the switch follows the server's answer, which comes after the server has stored the change
        await(() -> "0".equals(((JsonObject) StubServer.STATE.get(ViolationEndpoints.PUSH)).get("status").getAsString())
                && !again.trafficSwitch.isChecked() && again.findViewById(R.id.rl_city).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void restrictionFollowsTheTailDigitAndTheDay() {
        LocalDate monday = LocalDate.of(2026, 12, 14);
        assertTrue(TrafficRules.restricted("京A12346", "110100", "1", monday));
        assertFalse(TrafficRules.restricted("京A12347", "110100", "1", monday));
        assertTrue(TrafficRules.restricted("京A12347", "110100", "1", monday.plusDays(1)));
        assertFalse(TrafficRules.restricted("京A12346", "110100", "1", monday.plusDays(5)));
        assertFalse(TrafficRules.restricted("京A12346", "110100", "2", monday));
    }
}
