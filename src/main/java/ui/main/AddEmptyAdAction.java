/*
 * Zero-argument callback that, when invoked, opens the given AdData with a new EmptyAdView. The
 * view is created on the main activity with null attributes and a zero style, and the callback
 * returns Unit.
 */
package ui.main;

import com.dratetia.rentaria.activity.main.MainActivity;
import com.dratetia.support.ad.view.EmptyAdView;

import ad.model.AdData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddEmptyAdAction extends Lambda implements Function0 {
    public final MainActivity $this_apply;
    public final AdData $container;

    public AddEmptyAdAction(MainActivity mainActivity, AdData adData) {
        super(0);
        this.$this_apply = mainActivity;
        this.$container = adData;
    }

    @Override
    public Object invoke() {
        this.$container.open(new EmptyAdView(this.$this_apply, null, 0));
        return Unit.INSTANCE;
    }
}
