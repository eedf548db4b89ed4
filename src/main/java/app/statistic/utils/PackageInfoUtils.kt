package app.statistic.utils

/** Lock the ad statistic code holds while it reads package info. */
object PackageInfoUtils
