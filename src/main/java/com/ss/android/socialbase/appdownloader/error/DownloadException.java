/*
 * Checked exception whose message joins an optional message, the detail text of an ErrorInfo and a
 * cause, each with fixed decoded fragments around it. It also copies the ErrorInfo's primary and
 * secondary codes. When a cause is held, printStackTrace prints this message plus a decoded suffix
 * and then the cause's own trace.
 */
package com.ss.android.socialbase.appdownloader.error;

public class DownloadException extends Exception {
    private static short[] stringTable = {
        (short)189,
        (short)5794, (short)5882, (short)5861, (short)5881, (short)5859, (short)5886, (short)5859, (short)5861, (short)5860, (short)5808, 
        (short)9308, (short)9301, 
        (short)579, (short)577, (short)597, (short)595, (short)581, (short)580, (short)512, (short)578, (short)601, (short)538, (short)512, 
        (short)30401, (short)30426, (short)30356, (short)30367, (short)30345, (short)30350, (short)30367, (short)30366, (short)30426, (short)30367, (short)30338, (short)30361, (short)30367, (short)30346, (short)30350, (short)30355, (short)30357, (short)30356, (short)30426, (short)30355, (short)30345, (short)30400
    };

    /**
     * Kept in this field because the superclass constructor receives only the message;
     * printStackTrace reads it here.
     */
    protected Throwable cause;
    /**
     * Both codes stay -1 when no ErrorInfo is passed.
     */
    protected int primaryCode = -1;
    protected int secondaryCode = -1;

    public DownloadException(String message, ErrorInfo errorInfo, Throwable cause) {
        // A null message, errorInfo or cause adds an empty string to the message, so with all
        // three null the message is empty.
        super(new StringBuilder().append(message == null ? "" : message.concat(DownloadException.decodeString(0, 1, 157))).append(errorInfo == null ? "" : new StringBuilder(DownloadException.decodeString(1, 11, 5770)).append(errorInfo.getDetail()).append(DownloadException.decodeString(11, 13, 9333)).toString()).append(cause != null ? new StringBuilder(DownloadException.decodeString(13, 24, 544)).append(cause).toString() : "").toString());
        if(errorInfo != null) {
            this.primaryCode = errorInfo.getPrimaryCode();
            this.secondaryCode = errorInfo.getSecondaryCode();
        }

        this.cause = cause;
    }

    @Override
    public void printStackTrace() {
        if(this.cause == null) {
            super.printStackTrace();
        } else {
            // Printing the message and the cause trace inside one lock on System.err stops other
            // code that locks System.err from writing between them.
            synchronized (System.err) {
                System.err.println(super.getMessage() + DownloadException.decodeString(24, 46, 30458));
                this.cause.printStackTrace();
            }
        }

    }

    // Decodes a slice of the XOR-obfuscated string table.
    private static String decodeString(int start, int end, int mask) {
        // Same half-open slice decode as the other classes: slice [start, end) XOR mask, truncated
        // to char.
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char)(stringTable[start + i] ^ mask);
        }
        return new String(result);
    }
}
