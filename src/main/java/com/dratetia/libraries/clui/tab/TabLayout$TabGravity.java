/*
 * Member-less annotation, kept only in source and restricted to the library group.
 */
package com.dratetia.libraries.clui.tab;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public @interface TabLayout$TabGravity {
}
