/*
 * Shows MainBrariBexModel items as rows inflated from widget_main_hot_active_item, each with an
 * icon, title, subtitle and an optional action button. onCreateViewHolder inflates a row, and
 * BrariBexViewHolder looks up its subviews once. onBindViewHolder then fills them from the current
 * item and attaches a BrariBexClickListener for that item. Colors arrive as strings and are parsed
 * on each bind, with unparsable ones ignored. BrariBexDiffCallback decides which rows keep their
 * identity when a new list is submitted.
 */
package app.braribex.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.MainBrariBexModel;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * ListAdapter's current list is read-only, so updates go through submitList and are diffed by
 * BrariBexDiffCallback.
 */
public final class BrariBexAdapter extends ListAdapter<MainBrariBexModel, BrariBexAdapter.BrariBexViewHolder> {
   public BrariBexAdapter() {
      super((DiffUtil.ItemCallback)(new BrariBexDiffCallback()));
   }

   @Override
   public void onBindViewHolder(@NotNull BrariBexViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Reads the list last passed to submitList at the position RecyclerView asks for.
      MainBrariBexModel item = (MainBrariBexModel)this.getCurrentList().get(position);
      Intrinsics.checkNotNullExpressionValue(item, "item");
      Intrinsics.checkNotNullParameter(item, "item");
      holder.iconView.setImageURI(item.getIcon());
      String title = item.getTitle();
      // A null title or subtitle shows as empty text, so no stale text stays in a recycled row.
      holder.titleView.setText((CharSequence)(title == null ? "" : title));
      String subtitle = item.getSubtitle();
      holder.subtitleView.setText((CharSequence)(subtitle != null ? subtitle : ""));
      boolean hidden;
      boolean hasButtonText;
      // Blank means empty or whitespace only, so " " counts as no button text and hides the
      // button.
      if(item.getButton_txt() != null && !StringsKt.isBlank(item.getButton_txt())) {
         hasButtonText = true;
      } else {
         hasButtonText = false;
      }

      if(hasButtonText) {
         hidden = false;
         holder.setTextColorSafely(holder.actionButton, item.getButtonColor());
         Drawable background = holder.actionButton.getBackground();
         GradientDrawable gradient = null;
         if(background instanceof GradientDrawable) {
            // mutate gives this view its own drawable state, so the color set below does not
            // spread to other views that share the same background.
            gradient = (GradientDrawable)background.mutate();
         }

         String buttonBgColor = item.getButtonBgColor();
         // The color is only applied when it is non-blank and the background is a
         // GradientDrawable. parseColor throws on text like "#12"; that exception is swallowed and
         // the background color stays unchanged.
         if(!(buttonBgColor == null || StringsKt.isBlank(buttonBgColor)) && gradient != null) {
            try {
               gradient.setColor(Color.parseColor(buttonBgColor));
            } catch (Exception e) {
               ;
            }
         }

         holder.actionButton.setText((CharSequence)item.getButton_txt());
      } else {
         hidden = true;
      }

      // 8 is View.GONE and 0 is View.VISIBLE.
      holder.actionButton.setVisibility(hidden ? 8 : 0);
      holder.setTextColorSafely(holder.titleView, item.getTitleColor());
      holder.setTextColorSafely(holder.subtitleView, item.getSubtitleColor());
      // A fresh listener on each bind ties the click to the item now shown in this recycled row.
      holder.rootView.setOnClickListener((View.OnClickListener)(new BrariBexClickListener(item)));
   }

   @Override
   @NotNull
   public BrariBexViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_main_hot_active_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new BrariBexViewHolder(view);
   }

   public static final class BrariBexDiffCallback extends DiffUtil.ItemCallback<MainBrariBexModel> {
      @Override
      public boolean areContentsTheSame(MainBrariBexModel oldItem, MainBrariBexModel newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         String title = oldItem.getTitle();
         return Intrinsics.areEqual(oldItem, newItem) && !(title == null || StringsKt.isBlank(title));
      }

      @Override
      public boolean areItemsTheSame(MainBrariBexModel oldItem, MainBrariBexModel newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         String id = newItem.getId();
         return Intrinsics.areEqual(oldItem.getId(), newItem.getId()) && !(id == null || StringsKt.isBlank(id));
      }
   }

   public static final class BrariBexViewHolder extends RecyclerView.ViewHolder {
      public final TextView actionButton;
      @NotNull
      public final View rootView;
      public final SimpleDraweeView iconView;
      public final TextView subtitleView;
      public final TextView titleView;

      public BrariBexViewHolder(@NotNull View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         this.rootView = view;
         View found = view.findViewById(R.id.title);
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.title)");
         this.titleView = (TextView)found;
         found = view.findViewById(R.id.subTitle);
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.subTitle)");
         this.subtitleView = (TextView)found;
         found = view.findViewById(R.id.action);
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.action)");
         this.actionButton = (TextView)found;
         found = view.findViewById(R.id.item_bg);
         Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.item_bg)");
         this.iconView = (SimpleDraweeView)found;
      }

      /**
       * A null color, or one that parseColor rejects, leaves the current text color as it is.
       */
      public final void setTextColorSafely(TextView view, String color) {
         if(color != null) {
            try {
               view.setTextColor(Color.parseColor(color));
            } catch (Exception e) {
               ;
            }
         }

      }
   }
}
