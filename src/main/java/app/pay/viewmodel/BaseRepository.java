package app.pay.viewmodel;

import androidx.annotation.RestrictTo;

/**
 * This is limited to code within the same library; lint flags uses from outside it.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY})
public abstract class BaseRepository {
}
