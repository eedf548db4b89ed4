package app.payresult;

import app.payresult.cardlist.CardListHelper;

/** A card row tapped: the options are built again with that card (balance and credit off). */
public class CardSelectListener implements CardListHelper.OnCardSelectedListener {
    public final SelectPayWayActivity activity;

    public CardSelectListener(SelectPayWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardSelected(int index) {
        activity.selectedBankIndex = index;
        activity.payState = activity.payRequest.buildSelectedPayOptions(activity.context, false, false, index);
        activity.refreshPayWay();
    }
}
