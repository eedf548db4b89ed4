/*
 * Declares an empty final class that carries no fields or methods.
 */
package app.car.series;

public final class SeriesPlaceholderB {
}
