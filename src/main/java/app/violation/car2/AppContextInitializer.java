package app.violation.car2;

import android.app.Application;

public final class AppContextInitializer extends o1.x.c.k implements o1.x.b.a {
    public final Application application;

    @Override
    public Object invoke() {
        NewPeopleViewModel instance = NewPeopleViewModel.INSTANCE;
        // Calls isReviewMode again on every invoke; the result is not kept.
        return NewPeopleViewModel.isReviewMode(application);
    }

    public AppContextInitializer(Application application) {
        super(0);
        this.application = application;
    }
}
