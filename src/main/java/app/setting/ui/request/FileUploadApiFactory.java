/*
 * Zero-argument function returning what ServiceLocator.create builds for FileUploadApi.
 * ServiceHolder2 wraps its INSTANCE in kotlin lazy, so the call waits for first access.
 */
package app.setting.ui.request;

import app.converter.ServiceLocator;
import app.rentaria.api.FileUploadApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FileUploadApiFactory extends Lambda implements Function0 {
    public static final FileUploadApiFactory INSTANCE = new FileUploadApiFactory();

    public FileUploadApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.create(FileUploadApi.class);
    }
}
