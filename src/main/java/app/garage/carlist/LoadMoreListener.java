/*
 * Requests the next page of the car list through the garage view model. It sets loadMoreState to a
 * pending Message, moves the paging parameters forward by one page, and pushes them to
 * loadMoreTrigger.
 */
package app.garage.carlist;

import app.garage.viewmodel.GarageViewModel;
import app.result.PayResult;
import app.ui.multitype.loadmore.LoadMoreView;

import com.dratetia.module.garage.ui.CLGarageCarListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreListener implements LoadMoreView.OnLoadMoreListener {

    public final CLGarageCarListActivity activity;

    public LoadMoreListener(CLGarageCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        GarageViewModel garageViewModel = activity.garageViewModel;
        if (garageViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("garageViewModel");
            throw null;
        }
        garageViewModel.loadMoreState.setValue(new PayResult.Message(null, 1));
        GarageViewModel.LoadGarageData loadParams = garageViewModel.loadParams;
        // This changes the view model's own parameter object in place. With pageSize 10, start
        // goes from 0 to 10, then to 20 on the next call.
        loadParams.start += loadParams.pageSize;
        garageViewModel.loadMoreTrigger.setValue(loadParams);
    }
}
