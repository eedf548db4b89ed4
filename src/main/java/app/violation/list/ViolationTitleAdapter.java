/*
 * Supplies the header row of the arrears list by inflating a fixed layout, so there is nothing to
 * bind.
 */
package app.violation.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetia.rentaria.R;

import app.carservice.adapter.TitleItem;
import app.ui.multitype.ItemBinder;

import org.jetbrains.annotations.NotNull;

public final class ViolationTitleAdapter extends ItemBinder<TitleItem, ViolationTitleHolder> {

    @NotNull
    @Override
    public ViolationTitleHolder createViewHolder(@NotNull LayoutInflater inflater,
            @NotNull ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.clcs_violation_list_title, parent, false);
        return new ViolationTitleHolder(inflate);
    }

    /**
     * The title layout is static, so the TitleItem is ignored.
     */
    @Override
    public void bind(@NotNull ViolationTitleHolder violationTitleHolder, @NotNull TitleItem c) {
        // 标题行为静态布局，无需绑定数据
    }
}
