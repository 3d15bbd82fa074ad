package app.location;

/**
 * Something on the map drawn in order of its z value.
 */
public interface Overlay {
    float getZ();

    void setZ(float z);
}
