package app.location;

import java.util.ArrayList;

/**
 * Hands collected location records on to the SDK's statistics uploads (UploadManager2), each as
 * its JSON text.
 */
public final class RecordUploader {
    public static void upload(ArrayList<LocationRecord> records) {
        ArrayList<String> texts = new ArrayList<>();
        for (LocationRecord record : records) {
            texts.add(record.toJsonString());
        }
        if (!texts.isEmpty()) {
            UploadManager2.upload(null, texts);
        }
    }
}
