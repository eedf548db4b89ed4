package com.dratetia.module.carservice.ui.activity.yearly_inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.dratetia.rentaria.R;

import app.inspection.freecheck.CheckInProgressFragment;
import app.inspection.freecheck.FreeCheckFragment;
import app.inspection.freecheck.PostPapersFragment;
import app.inspection.freecheck.InspectionFreeCheckFragment;
import app.inspection.mandate.InspectionMandateUploadFragment;
import app.inspection.mandate.MandateDataCheckFragment;
import app.inspection.mandate.MandateInProgressFragment;
import app.inspection.photo.ReuploadFragment;
import app.inspection.photo.adapter.ImageUploadAdapter;
import stubserver.CarServiceEndpoints;
import stubserver.StubServer;

/** The inspection orders' pages, opened as the car-service courier opens "order/inspection?orderType=..&orderid=..". */
@RunWith(RobolectricTestRunner.class)
public class InspectionOrderJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(0);
    }

    /** "6-year free check": papers filled in and uploaded, the order moves to its audit stage. */
    @Test
    public void freeCheckPapersUploadedMoveTheOrderToAudit() throws Exception {
        String code = CarServiceEndpoints.inspectionOrder(20, "京A12345");
        CLCSInspectionFreeCheckActivity screen = open(CLCSInspectionFreeCheckActivity.class, code);
        await(() -> content(screen) instanceof FreeCheckFragment);

        FreeCheckFragment form = (FreeCheckFragment) content(screen);
        ((EditText) form.getView().findViewById(R.id.clcs_inspection_free_check_upload_data_receiver_input)).setText("张三");
        form.phoneEditText.setText("13812345678");
        form.cityTextView.setText("北京,北京市");
        form.addressEditText.setText("朝阳路1号");
        form.uploadButton.performClick();
        // no papers picked yet: the form stays
        assertTrue(content(screen) instanceof FreeCheckFragment);
        for (int type = 1; type <= 3; type++) {
            form.setPictureType(type);
            form.onPhotosSelected(List.of(photo()));
        }
        form.uploadButton.performClick();
        await(() -> content(screen) instanceof InspectionFreeCheckFragment);
        assertEquals(1, ((Number) CarServiceEndpoints.ORDERS.get(code).get("stage")).intValue());

        // the audit rejects the insurance photo under the key the server kept it by; the re-upload page takes it again
        String insurance = ((java.util.Map<String, ?>) CarServiceEndpoints.ORDERS.get(code).get("papers")).keySet().stream()
                .filter(k -> k.startsWith("insurance")).findFirst().get();
        assertTrue(CarServiceEndpoints.moveInspection(code, 6, insurance));
        CLCSInspectionFreeCheckActivity again = open(CLCSInspectionFreeCheckActivity.class, code);
        await(() -> content(again) instanceof ReuploadFragment);
        ReuploadFragment page = (ReuploadFragment) content(again);
        ((ImageUploadAdapter.ImageViewHolder) page.getContentList().findViewHolderForAdapterPosition(1)).imageView.performClick();
        page.onPhotosSelected(List.of(photo()));
        page.getApplyView().performClick();
        await(() -> content(again) instanceof InspectionFreeCheckFragment);
    }

    /** Free check, posting the papers: a listed courier picked and its number sent, the order shows its progress. */
    @Test
    public void freeCheckPapersPostedShowTheProgress() throws Exception {
        String code = CarServiceEndpoints.inspectionOrder(20, "京A12345");
        CarServiceEndpoints.ORDERS.get(code).put("stage", 1);
        assertTrue(CarServiceEndpoints.moveInspection(code, 2));
        CLCSInspectionFreeCheckActivity screen = open(CLCSInspectionFreeCheckActivity.class, code);
        await(() -> content(screen) instanceof PostPapersFragment && ((PostPapersFragment) content(screen)).expressCompanies != null);

        PostPapersFragment post = (PostPapersFragment) content(screen);
        assertEquals("北京,北京市,朝阳区 朝阳路88号", post.addressText.getText().toString()); // where to post them
        post.expressNumberInput.setText("SF100");
        post.expressCompanyLayout.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        post.submitButton.performClick();
        await(() -> content(screen) instanceof CheckInProgressFragment);
        assertEquals("SF100", ((java.util.Map<?, ?>) CarServiceEndpoints.ORDERS.get(code).get("express")).get("number"));
    }

    /** Remote mandate: address and the four licence and ID card photos handed in, the order goes to audit. */
    @Test
    public void mandatePhotosHandedInMoveTheOrderToAudit() throws Exception {
        String code = CarServiceEndpoints.inspectionOrder(21, "沪B54321");
        CLCSInspectionMandateActivity screen = open(CLCSInspectionMandateActivity.class, code);
        await(() -> content(screen) instanceof InspectionMandateUploadFragment);

        InspectionMandateUploadFragment form = (InspectionMandateUploadFragment) content(screen);
        form.receiverEditText.setText("李四");
        form.phoneEditText.setText("13912345678");
        form.cityTextView.setText("上海,上海市");
        form.addressEditText.setText("南京路2号");
        form.submitTextView.performClick();
        assertTrue(content(screen) instanceof InspectionMandateUploadFragment);
        for (android.view.View slot : List.of(form.licenseFontImageView, form.licenseBackImageView,
                form.idCardFontImageView, form.idCardBackImageView)) {
            slot.performClick(); // the picture dialog for that slot
            form.onPhotosSelected(List.of(photo()));
        }
        form.submitTextView.performClick();
        await(() -> content(screen) instanceof MandateDataCheckFragment);
        assertEquals(1, ((Number) CarServiceEndpoints.ORDERS.get(code).get("stage")).intValue());
    }

    /** Remote mandate past its audit: the order moves into progress, the stage its page shows next. */
    @Test
    public void mandatePassedAuditShowsItsProgress() throws Exception {
        String code = CarServiceEndpoints.inspectionOrder(21, "沪B54321");
        CarServiceEndpoints.ORDERS.get(code).put("stage", 1);
        assertTrue(!CarServiceEndpoints.moveInspection(code, 2) && CarServiceEndpoints.moveInspection(code, 3));
        CLCSInspectionMandateActivity screen = open(CLCSInspectionMandateActivity.class, code);
        await(() -> content(screen) instanceof MandateInProgressFragment);
    }

    /** Re-upload: the rejected paper picked again and submitted, the order is back in audit. */
    @Test
    public void rejectedPaperUploadedAgainReturnsTheOrderToAudit() throws Exception {
        String code = CarServiceEndpoints.inspectionOrder(20, "京A12345");
        CarServiceEndpoints.ORDERS.get(code).put("stage", 1);
        assertTrue(CarServiceEndpoints.moveInspection(code, 6, "licenseback"));
        CLCSInspectionFreeCheckActivity screen = open(CLCSInspectionFreeCheckActivity.class, code);
        await(() -> content(screen) instanceof ReuploadFragment);

        ReuploadFragment page = (ReuploadFragment) content(screen);
        assertTrue(!page.getApplyView().isEnabled() || !page.getApplyView().hasOnClickListeners());
        ((ImageUploadAdapter.ImageViewHolder) page.getContentList().findViewHolderForAdapterPosition(1)).imageView.performClick(); // the rejected paper's slot
        assertEquals("licenseback", page.getCurrentKey());
        page.onPhotosSelected(List.of(photo()));
        page.getApplyView().performClick();
        await(() -> content(screen) instanceof InspectionFreeCheckFragment);
        assertEquals(1, ((Number) CarServiceEndpoints.ORDERS.get(code).get("stage")).intValue());
    }

    /** A mandate page opened without its order id says so and closes. */
    @Test
    public void mandateWithoutOrderIdSaysSoAndCloses() {
        CLCSInspectionMandateActivity screen = Robolectric.buildActivity(CLCSInspectionMandateActivity.class, new Intent()).setup().get();
        assertEquals("获取订单失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    private static <T extends FragmentActivity> T open(Class<T> page, String orderCode) {
        return Robolectric.buildActivity(page, new Intent().putExtra("orderId", orderCode)).setup().get();
    }

    private static String photo() throws Exception {
        File photo = File.createTempFile("paper", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo.getPath();
    }

    private static Fragment content(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.framelayout_content);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
