/*
 * Functional interface that reports the integer width of one character.
 */
package ui.input;

@FunctionalInterface
public interface CharMeasurer {
    int charWidth(char ch);
}
