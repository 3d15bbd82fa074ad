/*
 * Declares one resolve method that maps three ints to a String.
 */
package app.location;

public interface StringResolver {
    String resolve(int offset, int length, int bound);
}
