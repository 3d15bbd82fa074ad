package app.location;

/**
 * Where a cache database lives: its file name and schema version.
 */
public final class DbConfig {
    public final String name;
    public final int version;

    public DbConfig(String name, int version) {
        this.name = name;
        this.version = version;
    }
}
