/*
 * Runtime-visible parameter annotation carrying one query string, which can be read through
 * reflection.
 */
package com.dratetia.support.clwebview.jsbridge.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class JSQuery(val query: String)
