/*
 * Builds a few fixed strings when the class loads by XOR-decoding slices of a short array. It
 * filters error reports and forwards them to ErrorLogger2, and it lazily builds one shared
 * AuthInfo. getLogger sends its own failures back through logError, and logError lets no exception
 * escape, so neither call throws to its caller.
 */
package app.location;

public final class ErrorLogger4 {
	private static short[] encodedStrings = {4927, 4915, 4913, 4978, 4925, 4913, 4925, 4908, 4978, 4925, 4908, 4917, 4978, 4922, 4921, 4914, 4927, 4921, 10971, 10967, 10965, 10902, 10969, 10965, 10969, 10952, 10902, 10969, 10952, 10961, 10902, 10964, 10967, 10971, 10969, 10956, 10961, 10967, 10966, 5386, 5382, 5380, 5447, 5381, 5382, 5386, 1560, 1551, 1562, 1541, 1560, 1566, 1583, 1560, 1560, 1541, 1560, 9446, 9468, 9445, 9468, 9442, 7986, 7985, 7997, 8200, 8196, 8200, 8217, 8214, 8197, 8230, 8234, 8232, 8253, 8224, 8230, 8231, 8214, 8218, 8205, 8194, 8214, 8200, 8231, 8237, 8251, 8230, 8224, 8237, 8297, 8317, 8295, 8318, 8295, 8313, 2029, 1985, 2012, 1995, 2043, 2010, 1991, 1986, 3982, 3980, 3997, 4026, 4013, 4002, 4000, 3975, 3983, 3974};
    public static final String[] logTags;
    public static String defaultTag;
    public static String logSubject;
    public static String logTitle;
    public static AuthInfo logger;

    static {
    	String str3 = decodeString(0, 18, 4956);
    	String str2 = decodeString(18, 39, 10936);
    	String str1 = decodeString(39, 46, 5481);
        // The order here sets logTags: the second and third decoded strings come before the first.
        // getLogger hands the builder a clone, so the builder never holds the shared array itself.
        String[] arrayOfString = {str2,str1,str3};
        logTags = arrayOfString;
        defaultTag = null;
        logSubject = null;
        logTitle =null;
        logger = null;
    }

    /**
     * Drops the report when the tag equals one fixed string or the throwable is a RomException.
     * Otherwise it forwards the report and swallows anything ErrorLogger2 throws.
     */
    public static void logError(String paramString1, String paramString2, Throwable paramThrowable) {
    	String str = decodeString(46, 57, 1642);
        if((str.equals(paramString2)))
        	return;
        if ((paramThrowable instanceof RomException))
            return;
        try {
            ErrorLogger2.logError(paramString1, paramString2, paramThrowable);
            return;
        } catch (Throwable localThrowable) {
        }
    }

    public static AuthInfo getLogger() {
        String logtitle = decodeString(57, 62, 9426);
        try {
            // The logger is built once and reused. If building throws, logger stays null, the
            // failure is reported, null is returned and the next call tries again.
            if (logger == null) {
            	String logtag0= decodeString(62, 65, 8030);
                String logtag1 = decodeString(65, 96, 8265);
                AuthInfo.Builder builder = new AuthInfo.Builder(logtag0, logtitle, logtag1);
                builder.setUrls(logTags.clone());
                builder.code = logtitle;
                logger = builder.build();
            }
        } catch (Throwable localThrowable) {
            String errtag = decodeString(96, 104, 1966);
            String errstr = decodeString(104, 114, 4073);
            logError(errtag, errstr, localThrowable);
        }
        return logger;
    }
    /**
     * Each char is the array element at start+i XORed with offset. end is exclusive, so (0, 18)
     * yields 18 chars.
     */
    private static String decodeString( int start, int end, int offset) {
        char[] arrayOfChar = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            arrayOfChar[i] = (char) (encodedStrings[start + i] ^ offset);
        }
        return new String(arrayOfChar);
    }
}
