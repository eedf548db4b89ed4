/*
 * Runtime-visible parameter annotation carrying a callback name, which callers may leave out.
 */
package com.dratetia.support.clwebview.jsbridge.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class JSCallBack(val callBackName: String = "")
