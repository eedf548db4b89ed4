/*
 * Lists the tip rows of one sign-in day, each with an icon and a line of text.
 * SignInRedPacketAdapter replaces tips and then calls notifyDataSetChanged, since nothing here
 * observes the list.
 */
package app.braribex.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.SignInTipModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SignInTipAdapter extends RecyclerView.Adapter<SignInTipAdapter.TipViewHolder> {

    /**
     * Starts empty, so a fresh view shows no rows. It must not be set to null, because
     * getItemCount calls size on it.
     */
    public List<SignInTipModel> tips = kotlin.collections.CollectionsKt.emptyList();

    public static final class TipViewHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView icon;
        public final TextView desc;

        public TipViewHolder(@NotNull View view) {
            super(view);
            // widget_sign_in_tip_item must contain both ids.
            View iconView = view.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "view.findViewById(R.id.icon)");
            this.icon = (SimpleDraweeView) iconView;
            View descView = view.findViewById(R.id.desc);
            Intrinsics.checkNotNullExpressionValue(descView, "view.findViewById(R.id.desc)");
            this.desc = (TextView) descView;
        }
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing the parent with attach set to false gives the row the parent's layout params and
        // leaves adding it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_sign_in_tip_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new TipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TipViewHolder holder, int position) {
        TipViewHolder tipViewHolder = holder;
        Intrinsics.checkNotNullParameter(tipViewHolder, "holder");
        SignInTipModel signInTipModel = tips.get(position);
        Intrinsics.checkNotNullParameter(signInTipModel, "item");
        tipViewHolder.icon.setImageURI(signInTipModel.getIcon());
        TextView textView = tipViewHolder.desc;
        String desc = signInTipModel.getDesc();
        // A null description becomes empty text, so a recycled row does not keep the previous
        // tip's text.
        if (desc == null) {
            desc = "";
        }
        textView.setText(desc);
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }
}
