package app.ui.reward;

import static app.rentaria.api.RewardRulesTest.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.MainBrariBexModel;
import com.dratetia.rentaria.model.MainTaskListModel;
import com.dratetia.rentaria.model.NewPeoplePacketModel;
import com.dratetia.rentaria.model.SignInRedPacketModel;
import com.dratetia.rentaria.widget.BrariBexView;
import com.dratetia.rentaria.widget.RoundProgressBar;
import com.dratetia.rentaria.widget.SignInRedPacketView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.braribex.ui.BrariBexAdapter;
import app.braribex.ui.SignInItemView;
import app.converter.ServiceLocator;
import app.rentaria.api.WelfareCwzApi;
import stubserver.StubServer;

/** The reward jobs' own views and dialogs, fed from the stub server through WelfareCwzApi. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    private WelfareCwzApi api;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        StubServer.STATE.keySet().removeIf(k -> k.startsWith("rewards.") || k.startsWith("wallet."));
        // SimpleDraweeView needs Fresco set up, which the Application does not do yet.
        if (!Fresco.hasBeenInitialized()) {
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true)
                    .build();
            Fresco.initialize(RuntimeEnvironment.getApplication(), config, null, false);
        }
        api = ServiceLocator.create(WelfareCwzApi.class);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    private <T extends View> T show(T view) {
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** Daily sign-in: the week shows, and after signing today's packet is ticked. */
    @Test
    public void signInRedPacket() throws Exception {
        SignInRedPacketView view = show(new SignInRedPacketView(activity, null));
        assertEquals(View.GONE, view.getVisibility());
        data(c -> api.submitDailySign(0, 0, 0, c));
        List<SignInRedPacketModel> week = data(api::fetchSignInRedPackets);
        view.setData(week);
        show(view);
        RecyclerView list = (RecyclerView) view.getChildAt(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(7, list.getAdapter().getItemCount());
        SignInItemView first = (SignInItemView) list.getLayoutManager().findViewByPosition(0);
        assertTrue(first.signedIn);
        assertEquals("第1天", first.dayNum.getText().toString());
    }

    /** New-user packet: the dialog shows the money paid and the withdraw button closes it with the callback. */
    @Test
    public void newPeopleRedPacket() throws Exception {
        NewPeoplePacketModel packet = data(api::fetchNewPeopleMoney);
        NewPeopleRedPacketDialog dialog = new NewPeopleRedPacketDialog();
        Bundle args = new Bundle();
        args.putString("money", packet.getMoney() + "元");
        dialog.setArguments(args);
        boolean[] closed = {false};
        dialog.setOnCloseCallback(() -> {
            closed[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "packet");
        ShadowLooper.idleMainLooper();
        View root = dialog.requireView();
        assertEquals("1.00", ((TextView) root.findViewById(R.id.money_num)).getText().toString());
        root.findViewById(R.id.withdraw_button).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(closed[0]);
        assertFalse(dialog.isAdded());
    }

    /** Tasks for cash: the progress dialog shows the task, and its button hands on the task's link. */
    @Test
    public void taskProgress() throws Exception {
        List<MainTaskListModel> tasks = data(c -> api.fetchTaskList("京A12345", null, c));
        TaskProgressDialog dialog = new TaskProgressDialog();
        Bundle args = new Bundle();
        args.putParcelable("task", tasks.get(0));
        dialog.setArguments(args);
        String[] link = {null};
        dialog.setOnLinkClick(s -> {
            link[0] = s;
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "task");
        ShadowLooper.idleMainLooper();
        assertEquals("0/1", dialog.taskProgressBum.getText().toString());
        dialog.taskButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("autopaiwz://car/setStyle", link[0]);
    }

    /** Hot activities: the served activities show, and tapping one opens its link in the browser page. */
    @Test
    public void hotActivities() throws Exception {
        List<MainBrariBexModel> hot = data(api::fetchHotActives);
        BrariBexView view = show(new BrariBexView(activity, null));
        view.setData(hot);
        show(view);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        View item = list.getLayoutManager().findViewByPosition(2);
        assertEquals(View.GONE, item.findViewById(R.id.action).getVisibility());
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://wap.example/oil", started.getStringExtra("news_url"));
    }

    /** Hot activities served again with a changed link for the same activity: tapping it opens the new link. */
    @Test
    public void refreshedHotActivityOpensItsNewLink() throws Exception {
        List<MainBrariBexModel> hot = data(api::fetchHotActives);
        BrariBexView view = show(new BrariBexView(activity, null));
        view.setData(hot);
        show(view);
        MainBrariBexModel oil = hot.get(0);
        List<MainBrariBexModel> refreshed = new ArrayList<>(hot);
        refreshed.set(0, new MainBrariBexModel(oil.getId(), oil.getTitle(), oil.getTitleColor(), oil.getSubtitle(), oil.getSubtitleColor(),
                oil.getButton_txt(), "https://wap.example/oil-week", oil.getIcon(), oil.getSort(), oil.getButtonBgColor(), oil.getButtonColor()));
        view.setData(refreshed);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && ((BrariBexAdapter) list.getAdapter()).getCurrentList().get(0) != refreshed.get(0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        show(view);
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("https://wap.example/oil-week", shadowOf(activity).getNextStartedActivity().getStringExtra("news_url"));
    }

    /** The round progress ring at 60%, animated back to no progress, shows 0% once its ring is empty. */
    @Test
    public void roundProgressAnimatedToZeroShowsZero() {
        RoundProgressBar bar = show(new RoundProgressBar(activity, null));
        bar.setProgressByAnim(60);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        bar.setProgressByAnim(0);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals("0%", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
    }
}
