/*
 * Declares an empty marker annotation that is kept only in source.
 */
package com.dratetia.support.calravik.takephoto

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class CLPMCropViewStyle {
}
