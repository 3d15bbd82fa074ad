/*
 * Wraps the socket factory of an SSLContext so that every socket it creates gets two adjustments
 * controlled by configuration: a restriction on the enabled protocols and a boolean setter called
 * by reflection. The constructor stores the application context and takes the delegate factory
 * from the given SSLContext. It falls back to platform defaults when the context or delegate is
 * missing or when setup throws. Each createSocket overload forwards to the delegate, applies
 * restrictProtocols and then enableSocketOption, logs failures and rethrows IOExceptions.
 * setSessionCache uses reflection to connect an Android SSLSessionCache to the context's client
 * session context.
 */
package app.location;

import android.content.Context;
import android.net.SSLSessionCache;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

    private static short[] encoded = {1187, 1270, 1265, 1270, 1259, 1196, 1185, 678, 755, 756, 755, 750, 680, 676, 7874, 7894,
            7900, 7900, 7875, 5166, 5243, 5244, 5243, 5222, 5164, 6498, 6522, 6501, 6464, 6407, 6424, 6404, 897, 917,
            927, 927, 896, 1176, 1183, 1159, 1181, 1241, 546, 514, 595, 567, 593, 567, 569, 559, 525, 564, 595, 567,
            539, 514, 595, 525, 535, 515, 525, 563, 529, 568, 595, 533, 525, 517, 553, 556, 996, 1008, 1018, 1018, 997,
            9283, 9285, 9283, 9284, 468, 483, 471, 463, 493, 482, 434, 463, 497, 483, 435, 436, 453, 472, 470, 463, 494,
            475, 464, 1699, 1689, 1736, 1708, 1738, 1711, 1725, 1708, 1667, 1689, 1736, 1686, 1664, 1694, 1725, 1708,
            1679, 1694, 1727, 1716, 1682, 1699, 1736, 1682, 1686, 4902, 4914, 4920, 4920, 4903, 8384, 8410, 8394, 8347,
            -8397, -8409, -8403, -8403, -8398, -2064, -2080, -2142, -9624, -9604, -9610, -9610, -9623, -1277, -1261,
            -1197, -2416, -2428, -2418, -2418, -2415, -275, -259, -326, -9697, -9717, -9727, -9727, -9698, -6102, -6086,
            -6020, -2416, -2428, -2418, -2418, -2415, -1241, -1225, -1166, -7185, -7173, -7183, -7183, -7186, -4209,
            -4193, -4130, 13533, 13513, 13507, 13507, 13532, 3121, 3122, 3125, 3109, -8282, -8270, -8264, -8264, -8281,
            -12504, -12484, -12500, -12484};
    /**
     * Holds context.getApplicationContext(), or null when the constructor received no context.
     */
    public Context appContext;
    public SSLContext sslContext;
    /**
     * Every socket creation and cipher-suite query goes through this factory. When it is null,
     * those methods return null or an empty array.
     */
    public SSLSocketFactory delegate;

    public TlsSocketFactory(Context context, SSLContext sslContext) {
        // These messages are decoded once, because several of the fallback paths below log them.
        String factoryMessage = decode(0, 7, 1183);
        String contextMessage = decode(7, 14, 666);
        String tag = decode(14, 19, 7855);
        try {
            if (context != null) {
                this.appContext = context.getApplicationContext();
            }
            this.sslContext = sslContext;
            if (sslContext != null) {
                this.delegate = sslContext.getSocketFactory();
            }
        } catch (Throwable e) {
            // On failure, the method first tries to log. If logging itself throws, the defaults
            // are still filled in before that logging error is rethrown, so the constructor then
            // fails with it.
            try {
                ErrorLogger2.logError(tag, decode(19, 25, 5138), e);
            } catch (Throwable logFailure) {
                try {
                    if (this.sslContext == null) {
                        this.sslContext = SSLContext.getDefault();
                    }
                } catch (Throwable ex) {
                    ErrorLogger2.logError(tag, contextMessage, ex);
                }

                try {
                    if (this.delegate == null) {
                        this.delegate = (SSLSocketFactory) SSLSocketFactory
                                .getDefault();
                    }
                } catch (Throwable ex) {
                    ErrorLogger2.logError(tag, factoryMessage, ex);
                }

                throw logFailure;
            }

            // Fall back to the platform defaults when initialisation failed
            try {
                // Only fields that are still null are replaced, so a context stored before the
                // failure is kept.
                if (this.sslContext == null) {
                    this.sslContext = SSLContext.getDefault();
                }
            } catch (Throwable ex) {
                ErrorLogger2.logError(tag, contextMessage, ex);
            }

            try {
                if (this.delegate == null) {
                    this.delegate = (SSLSocketFactory) SSLSocketFactory
                            .getDefault();
                }
            } catch (Throwable ex) {
                ErrorLogger2.logError(tag, factoryMessage, ex);
            }
            // Returns early so that the default checks written for the success path are not run a
            // second time.
            return;
        }

        // On the success path, a null argument is replaced with the platform default context.
        if (sslContext == null) {
            try {
                this.sslContext = SSLContext.getDefault();
            } catch (Throwable e) {
                ErrorLogger2.logError(tag, contextMessage, e);
            }
        }

        try {
            // The delegate fallback is SSLSocketFactory.getDefault(), not the factory of the
            // default context stored just above.
            if (this.delegate == null) {
                this.delegate = (SSLSocketFactory) SSLSocketFactory
                        .getDefault();
            }
        } catch (Throwable e) {
            ErrorLogger2.logError(tag, factoryMessage, e);
        }

    }

    /**
     * Acts only when the configuration flag is on and the socket is an SSLSocket. It then leaves
     * exactly one protocol enabled. If that call throws, for example with IllegalArgumentException
     * for an unsupported name, the exception is logged and the socket keeps its protocols.
     */
    public static void restrictProtocols(Socket socket) {
        try {
            if (ConfigLoader.config.protocolRestrictionEnabled) {
                if (socket instanceof SSLSocket) {
                    String[] protocols = new String[]{decode(25, 32, 6454)};
                    ((SSLSocket) socket).setEnabledProtocols(protocols);
                }
            }
        } catch (Throwable e) {
            ErrorLogger2.logError(decode(32, 37, 1004), decode(37, 42, 1259), e);
        }

    }

    public static void enableSocketOption(Socket socket) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Both configuration flags must be true, and the socket must be an SSLSocket.
        if (ConfigLoader.config.socketOptionEnabled && ConfigLoader.config.socketOptionAllowed) {
            if (socket instanceof SSLSocket) {
                int maxSdk = ConfigLoader.config.socketOptionMaxSdk;
                // The effective cap is the smaller of socketOptionMaxSdk and socketOptionSdkLimit.
                // For example, with 28 and 25 the cap is 25: SDK 24 gets the setter call and SDK
                // 26 does not.
                maxSdk = ConfigLoader.config.socketOptionMaxSdk > ConfigLoader.config.socketOptionSdkLimit ? ConfigLoader.config.socketOptionSdkLimit : maxSdk;
                // A limit of 17 or below applies to every SDK level
                if (maxSdk <= 17 || sdkInt <= maxSdk) {
                    Class socketClass = socket.getClass();

                    try {
                        // The setter must be a public method with one primitive boolean parameter.
                        // If it is absent, NoSuchMethodException is logged and the socket stays
                        // unchanged.
                        Method setter = socketClass.getMethod(ByteUtil.decode(decode(42, 70, 609)), new Class[]{Boolean.TYPE});
                        Object[] arguments = new Object[]{Boolean.valueOf(true)};
                        setter.invoke(socket, arguments);
                    } catch (Throwable e) {
                        ErrorLogger2.logError(decode(70, 75, 905), decode(75, 79, 9264), e);
                    }
                }
            }
        }

    }

    /**
     * Does nothing when there is no SSLContext. It reads a private field of the given cache by
     * reflection and passes the field's value to a method of the client session context found by
     * name. A null cache throws inside the try and is only logged.
     */
    public final void setSessionCache(SSLSessionCache oldCache) {
        if (this.sslContext != null) {
            try {
                // Hands the cache's internal implementation to the client session context via reflection
                SSLSessionContext newCache = this.sslContext.getClientSessionContext();
                Field fromDeclaredField = oldCache.getClass().getDeclaredField(ByteUtil.decode(decode(79, 98, 385)));
                fromDeclaredField.setAccessible(true);
                Object oldCacheImpl = fromDeclaredField.get(oldCache);
                Method[] methodsArray = newCache.getClass().getMethods();
                String methodName = ByteUtil.decode(decode(98, 123, 1786));
                int i = 0;
                int methodsLength = methodsArray.length;
                // The scan invokes only the first method whose name matches and ignores the rest.
                // If none matches, nothing is invoked. When the name is overloaded, the one chosen
                // depends on the order of getMethods, which Java does not specify.
                while (i < methodsLength) {
                    Method currentMethod = methodsArray[i];
                    if (currentMethod.getName().equals(methodName)) {
                        currentMethod.invoke(newCache, oldCacheImpl);
                        break;
                    }
                    ++i;
                }

            } catch (Throwable e) {
                ErrorLogger2.logError(decode(123, 128, 4939), decode(128, 132, 8361), e);
            }
        }
    }

    @Override
    public final Socket createSocket() throws IOException {
        try {
            // A null delegate gives a null socket instead of an exception, so callers must check
            // the result.
            if (delegate == null) {
                return null;
            } else {
                Socket mSocket = delegate.createSocket();
                restrictProtocols(mSocket);
                enableSocketOption(mSocket);
                return mSocket;
            }

        } catch (Throwable e) {
            // Errors that are not IOExceptions, such as runtime exceptions from the adjustment
            // steps or the delegate, are logged and end in the null return below.
            ErrorLogger2.logError(decode(132, 137, -8354), decode(137, 140, -2157), e);
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        }
        return null;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        try {
            // A missing delegate, or one that throws, gives an empty array instead of null.
            if (delegate != null) {
                return delegate.getDefaultCipherSuites();
            }
        } catch (Throwable e) {
            ErrorLogger2.logError(decode(180, 185, 13488), decode(185, 189, 3158), e);
        }
        return new String[0];
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        try {
            // Like getDefaultCipherSuites, any failure here gives an empty array.
            if (delegate != null) {
                return delegate.getSupportedCipherSuites();
            }
        } catch (Throwable e) {
            ErrorLogger2.logError(decode(189, 194, -8245), decode(194, 198, -12465), e);
        }
        return new String[0];
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        try {
            // Layers TLS over an existing socket. Host, port and autoClose are passed to the
            // delegate unchanged before the same two adjustments are applied.
            if (this.delegate != null) {
                Socket created = this.delegate.createSocket(socket, host, port, autoClose);
                restrictProtocols(created);
                enableSocketOption(created);
                return created;
            }
        } catch (Throwable e) {
            ErrorLogger2.logError(decode(172, 177, -7294), decode(177, 180, -4116), e);
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        }

        return null;
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        try {
            if (this.delegate != null) {
                Socket created = this.delegate.createSocket(host, port);
                restrictProtocols(created);
                enableSocketOption(created);
                return created;
            }
        } catch (Throwable e) {
            ErrorLogger2.logError(decode(140, 145, -9723), decode(145, 148, -1184), e);
            // UnknownHostException is a subclass of IOException, so either check rethrows the
            // original exception object.
            if (e instanceof UnknownHostException) {
                throw (UnknownHostException) e;
            }

            if (e instanceof IOException) {
                throw (IOException) e;
            }
        }

        return null;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        try {
            if (this.delegate != null) {
                Socket created = this.delegate.createSocket(host, port, localAddress, localPort);
                restrictProtocols(created);
                enableSocketOption(created);
                return created;
            }
        } catch (Throwable e) {
            ErrorLogger2.logError(decode(148, 153, -2307), decode(153, 156, -370), e);
            // Same handling as the host-and-port overload, with a local address and port added.
            // Only IOExceptions reach the caller.
            if (e instanceof UnknownHostException) {
                throw (UnknownHostException) e;
            }

            if (e instanceof IOException) {
                throw (IOException) e;
            }
        }

        return null;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        try {
            if (this.delegate != null) {
                Socket created = this.delegate.createSocket(address, port);
                restrictProtocols(created);
                enableSocketOption(created);
                return created;
            }
        } catch (Throwable e) {
            ErrorLogger2.logError(decode(156, 161, -9614), decode(161, 164, -6071), e);
            // Any other Throwable is logged and the method returns null.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        }

        return null;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        try {
            if (this.delegate != null) {
                Socket created = this.delegate.createSocket(address, port, localAddress, localPort);
                restrictProtocols(created);
                enableSocketOption(created);
                return created;
            }
        } catch (Throwable e) {
            ErrorLogger2.logError(decode(164, 169, -2307), decode(169, 172, -1212), e);
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        }

        return null;
    }

    /**
     * Each value in encoded[start, end) is XORed with key to give one character. A negative key
     * still works because only the low 16 bits survive the char cast.
     */
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            result[i] = (char) (encoded[start + i] ^ key);
        }

        return new String(result);
    }

}
