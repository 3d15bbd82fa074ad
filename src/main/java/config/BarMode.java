package config;

/**
 * How a screen styles the status bar: IMMEPIC draws the content under a transparent bar, DEFAULT
 * fits the content below a bar of the screen's colour.
 */
public enum BarMode {
    IMMEPIC,
    DEFAULT
}
