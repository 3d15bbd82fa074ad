/*
 * Mutable holder of a name, value, string parts and two flags defaulting to false.
 */
package app.location;

public final class ResponseData {

    public String name;

    public String value;

    public String[] parts;

    public boolean hasFlag = false;

    public boolean isEnabled = false;

}
