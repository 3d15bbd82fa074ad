package e;

/**
 * A request the server did not answer as asked; the message is what it said.
 */
public class ServerException extends Exception {
    private final String errorMessage;

    public ServerException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
