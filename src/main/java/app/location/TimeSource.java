/*
 * Interface with two readers: a long time value and an int count.
 */
package app.location;

public interface TimeSource {
    long readTime();
    int readCount();
}
