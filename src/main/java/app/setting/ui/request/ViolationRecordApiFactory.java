/*
 * Zero-argument function returning ServiceLocator.create for ViolationRecordApi.
 * ViolationViewModel wraps its INSTANCE in kotlin lazy and casts the value in getService.
 */
package app.setting.ui.request;

import app.converter.ServiceLocator;
import app.rentaria.api.ViolationRecordApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViolationRecordApiFactory extends Lambda implements Function0 {
    public static final ViolationRecordApiFactory INSTANCE = new ViolationRecordApiFactory();

    public ViolationRecordApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.create(ViolationRecordApi.class);
    }
}
