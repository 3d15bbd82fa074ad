package app.location;

/**
 * The outcome of an authentication: its status and the text shown with it.
 */
public final class ErrorMessage {
    public final AuthManager.AuthStatus kind;
    public final String message;

    public ErrorMessage(AuthManager.AuthStatus kind, String message) {
        this.kind = kind;
        this.message = message;
    }
}
