package app.location;

/**
 * The token an executor hands to each task it runs; tasks of one executor share it.
 */
public interface LockToken {
}
