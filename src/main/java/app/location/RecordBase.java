package app.location;

/**
 * The base of the generated record writers (PayloadFactory): they hold only static writers.
 */
public class RecordBase {
}
