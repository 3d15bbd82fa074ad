/*
 * Mutable data holder with no logic; every field stays null or zero until a caller assigns it.
 */
package app.location;

public final class RequestParams
{
    public String key;
    public long timestamp;
    public String adCode;
    public int status;
    public BackoffPolicy backoffPolicy;
    public ReportSettings reportSettings;
    public BufferPool bufferPool;
    public int code;
    public String message;
}
