/*
 * Wraps the static title row view and holds no child references.
 */
package app.violation.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class ViolationTitleHolder extends RecyclerView.ViewHolder {

    public ViolationTitleHolder(@NotNull View view) {
        super(view);
    }
}
