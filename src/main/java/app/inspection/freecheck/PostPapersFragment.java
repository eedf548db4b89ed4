/*
 * Screen for entering courier details: it shows example images, the merchant's receiving address,
 * a courier-company field and a tracking-number input. onCreateView inflates and caches the view
 * and creates the loading dialog. onActivityCreated then reads the order from the arguments, wires
 * the click listeners and quietly prefetches the courier list. loadExpressCompanies fetches that
 * list through ChezhuApi into expressCompanies, and in foreground mode it shows progress and opens
 * showCompanyPicker on success. PostPapersCallback also uses the loading dialog.
 */
package app.inspection.freecheck;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import com.dratetia.rentaria.R;

import app.carservice.base.BroadcastFragment;
import app.carservice.checkout.ui.CustomProgressFragment;
import app.net.model.ApiResponse;
import app.carservice.model.ExpressCompany;
import app.carservice.model.RefundOrder;
import app.carservice.util.ChezhuApi;
import app.common.util.AppUtils;
import app.converter.ServiceLocator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostPapersFragment extends BroadcastFragment {
    public View                                           rootView;
    public ImageView                                      licenseImage;
    public ImageView                                      insuranceImage;
    public ImageView                                      idImage;
    public TextView                                       addressText;
    public TextView                                       phoneText;
    public TextView                                       receiverText;
    public ViewGroup                                      expressCompanyLayout;
    public TextView                                       expressCompanyText;
    public EditText                                       expressNumberInput;
    public TextView                                       submitButton;
    public ImageView                                      sampleButton;
    public Group                                          licenseGroup;
    /**
     * Created once together with the view; both this fragment and PostPapersCallback show or
     * dismiss it, so it must exist before any load or submit.
     */
    public CustomProgressFragment                         loadingDialog;
    public RefundOrder                                    orderDetail;
    /**
     * Null until a load succeeds; a failed reload keeps the previous list, and showCompanyPicker
     * reads this field directly.
     */
    public List<ExpressCompany>                           expressCompanies;
    public ExpressCompany                                 selectedCompany;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.orderDetail = getArguments().getParcelable("orderDetail");
        this.licenseImage.setOnClickListener(new DrivingLicenseExampleClickListener(this));
        this.insuranceImage.setOnClickListener(new InsuranceExampleClickListener(this));
        this.idImage.setOnClickListener(new IdCardExampleClickListener(this));
        this.sampleButton.setOnClickListener(new ServiceClickListener(this));
        // The license section appears only when needDriveLicence is exactly "1"; TextUtils.equals
        // treats a null flag as unequal, so a null flag hides it.
        licenseGroup.setVisibility(TextUtils.equals(this.orderDetail.needDriveLicence, "1") ? View.VISIBLE : View.GONE);

        // A null merchantContact leaves the address, phone and receiver fields as the layout
        // defines them.
        if (this.orderDetail.merchantContact != null) {
            String address = this.orderDetail.merchantContact.region + " " + this.orderDetail.merchantContact.address;

            this.addressText.setText(address);
            this.phoneText.setText(this.orderDetail.merchantContact.phone);
            this.receiverText.setText(this.orderDetail.merchantContact.name);
        }

        this.expressCompanyLayout.setOnClickListener(new ToggleSelectClickListener(this));
        this.submitButton.setOnClickListener(new SubmitExpressClickListener(this));
        // Background prefetch, so the user sees nothing whether it succeeds or fails; on success
        // the list is ready in expressCompanies.
        loadExpressCompanies(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so a later onCreateView reuses it together with the loading
        // dialog created with it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.clcs_fragment_inspection_free_check_post_papers, container, false);
            licenseImage = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_license_image);
            insuranceImage = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_insurance_image);
            idImage = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_id_image);
            addressText = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_address);
            phoneText = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_phone);
            receiverText = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_receiver);
            expressCompanyLayout = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_express_company);
            expressCompanyText = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_express_company_text);
            expressNumberInput = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_express_number_input);
            submitButton = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_complete);
            sampleButton = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_sample);
            licenseGroup = rootView.findViewById(R.id.clcs_inspection_free_check_post_papers_license_group);
            loadingDialog = new CustomProgressFragment();
        }

        return rootView;
    }

    // When loading in the background, no progress dialog, picker or error toast is shown
    public final void loadExpressCompanies(boolean background) {
        if (!background) {
            // Only foreground loads show progress, and the dismiss calls in both callbacks are
            // guarded by the same flag.
            this.loadingDialog.showProgress(getFragmentManager());
        }

        // The request is asynchronous; on Android, Retrofit delivers these callbacks on the main
        // thread, so they can touch views directly.
        ServiceLocator.create(ChezhuApi.class).getExpressList().enqueue(new Callback<ApiResponse<List<ExpressCompany>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<ExpressCompany>>> call, Response<ApiResponse<List<ExpressCompany>>> response) {
                // A destroyed activity ends the callback before any dialog, toast or field is
                // touched.
                if (PostPapersFragment.this.isActivityDestroyed()) {
                    return;
                }

                if (!background) {
                    PostPapersFragment.this.loadingDialog.dismissAllowingStateLoss();
                }

                // Non-2xx, no body, a non-zero code and null data are all failures. Any list loaded
                // earlier is kept.
                if (!response.isSuccessful() || response.body() == null || response.body().getCode() != 0 || response.body().getData() == null) {
                    if (!background) {
                        Toast.makeText(PostPapersFragment.this.getContext(), PostPapersFragment.this.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show();
                    }

                    return;
                }

                // Each successful load replaces the whole list rather than merging it with the old
                // one.
                PostPapersFragment.this.expressCompanies = response.body().getData();

                if (!background) {
                    // Foreground loads go straight to the picker, which depends on the list just
                    // stored.
                    PostPapersFragment.this.showCompanyPicker();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<ExpressCompany>>> call, Throwable th) {
                // Background failures are silent and leave expressCompanies unchanged.
                if (PostPapersFragment.this.isActivityDestroyed()) {
                    return;
                }

                if (!background) {
                    PostPapersFragment.this.loadingDialog.dismissAllowingStateLoss();
                    Toast.makeText(PostPapersFragment.this.getContext(), PostPapersFragment.this.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a single-choice dialog over expressCompanies, so the list must already be loaded; in
     * this class it is called only after a successful foreground load. CourierSelectListener
     * receives the pick.
     */
    public final void showCompanyPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        ArrayAdapter<ExpressCompany> adapter = new ArrayAdapter<ExpressCompany>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, expressCompanies) {
            @Override
            public ExpressCompany getItem(int position) {
                // Reads the field rather than the adapter's own storage, so each lookup uses the
                // list object held at that moment.
                return expressCompanies.get(position);
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // simple_list_item_1 has a TextView as its root, which makes the cast below valid
                // for both new and recycled rows.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                }

                ExpressCompany company = expressCompanies.get(position);

                // Null entries skip setText, so such a row gets no company name.
                if (company != null) {
                    ((TextView) convertView).setText(company.getName());
                }

                return convertView;
            }
        };

        // Checked index -1 opens the list with no row selected.
        builder.setSingleChoiceItems(adapter, -1, new CourierSelectListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Puts the given drawable on the sample button, then passes the button to AppUtils.showView.
     */
    public final void showSampleImage(@DrawableRes int res) {
        this.sampleButton.setImageResource(res);
        AppUtils.showView(this.sampleButton);
    }
}
