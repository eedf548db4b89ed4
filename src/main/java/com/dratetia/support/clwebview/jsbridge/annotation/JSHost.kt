/*
 * Runtime-visible class annotation carrying one action string, which can be read through
 * reflection.
 */
package com.dratetia.support.clwebview.jsbridge.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class JSHost(val action: String)
