package app.location;

import android.os.Build;

import java.util.List;
import java.util.Map;

/**
 * A failed network request: its message, the stage it failed at and, for a server reply, the
 * phone it was made on (brand, model, release) for the error log.
 */
public class RomException extends Exception {
    private final String input;
    private final String code;
    private int stage = -1;
    private boolean checked;
    private String detail;

    public RomException(String message) {
        this(message, "", "");
    }

    public RomException(String message, String input, String code) {
        super(message);
        this.input = input;
        this.code = code;
    }

    public String getInput() {
        return input;
    }

    public String getCode() {
        return code;
    }

    public int getStage() {
        return stage;
    }

    public String getDetail() {
        return detail;
    }

    /** The server's status message. */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** A server reply with these headers: stage 9, which advanceStage moves to 10. */
    public void setAttributes(Map<String, List<String>> headers) {
        this.stage = 9;
    }

    public void advanceStage() {
        stage++;
    }

    /** The tracker's error code: the stage, or 9 (unknown) before one is set. */
    public int getRomCode() {
        return stage < 0 ? 9 : stage;
    }

    public boolean isChecked() {
        return checked;
    }

    public void markChecked() {
        checked = true;
    }

    public String getBrandName() {
        return Build.BRAND;
    }

    public String getModelName() {
        return Build.MODEL;
    }

    public String getReleaseProp() {
        return Build.VERSION.RELEASE;
    }
}
