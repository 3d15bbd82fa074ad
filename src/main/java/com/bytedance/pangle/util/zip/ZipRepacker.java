/*
 * Rewrites a ZIP archive in place, leaving out entries whose names match one or two enabled name
 * groups and padding one specific entry to a 4096-byte boundary, then logs and reports the outcome
 * and timing. rewriteZip parses the archive and streams every kept entry's local record into a
 * temporary sibling file, recording each entry's new offset as it goes. It then removes the
 * dropped names from the entry table, appends a freshly written central directory and end record,
 * and renames the temporary file over the original. A failure after the temporary file is opened
 * closes whatever was opened and deletes it, and every failure ends as a false result.
 * reportResult builds the event payload, and decodeString produces all message and key text.
 */
package com.bytedance.pangle.util.zip;

import com.bytedance.pangle.log.LogFormatter;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.report.ReportHelper;
import com.bytedance.pangle.util.RuntimeUtils;
import com.bytedance.pangle.util.zip.codec.CentralDirectoryWriter;
import com.bytedance.pangle.util.zip.codec.ExtraFieldBuffer;
import com.bytedance.pangle.util.zip.codec.ZipParser;
import com.bytedance.pangle.util.zip.model.ZipArchiveInfo;
import com.bytedance.pangle.util.zip.model.ZipEntry2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZipRepacker {
    private static short[] encodedStrings = {6741, 6738, 6727, 6738, 6739, 6741, 6777, 6725, 6729, 6722, 6723, 77, 81, 72, 90, 84,
            83, 98, 77, 92, 94, 86, 92, 90, 88, 98, 83, 92, 80, 88, 2170, 2153, 2174, 2175, 2149, 2147, 2146, 2131,
            2159, 2147, 2152, 2153, 5578, 5595, 5596, 5583, 5594, 5575, 5569, 5568, 896, 904, 926, 926, 908, 906, 904,
            9552, 9592, 9571, 9572, 9572, 9599, 9592, 9567, 9578, 9580, 9558, 9107, 9132, 9148, 9146, 9110, 9145, 9128,
            9127, 9134, 9125, 9132, 9464, 9447, 9433, 9445, 9392, 3727, 3805, 3778, 3819, 3786, 3799, 3733, 3158, 3082,
            3093, 3111, 3084, 3093, 3080, 7575, 7570, 7295, 4877, 4866, 4879, 4893, 4893, 4875, 4893, 4928, 4874, 4875,
            4886, 668, 659, 670, 652, 652, 666, 652, 4096, 4170, 4171, 4182, 3195, 3198, 3189, 3128, 7991, 8042, 8054,
            6911, 6888, 6910, 6882, 6904, 6911, 6894, 6888, 6910, 6819, 6892, 6911, 6910, 6894, 6333, 6335, 6320, 6320,
            6321, 6314, 6398, 6316, 6331, 6320, 6335, 6323, 6331, 6398, 6323, 6321, 6330, 6327, 6328, 6327, 6331, 6330,
            6398, 6308, 6327, 6318, 6398, 6328, 6327, 6322, 6331, 9998, 9993, 10007, 10002, 10003, 10055, 10007, 9990,
            10005, 9990, 9994, 9986, 10003, 9986, 10005, 10004, 10055, 9998, 10004, 10055, 9993, 10002, 9995, 9995,
            10059, 10055, 9988, 9990, 9993, 9993, 9992, 10003, 10055, 9985, 9998, 9993, 9990, 9995, 9998, 10013, 9986,
            10055, 10013, 9998, 10007, 10055, 9985, 9998, 9995, 9986, 1040, 1071, 1087, 1081, 1125, 1059, 1060, 1081,
            1086, 1067, 1062, 1062, 1045, 1082, 1067, 1060, 1069, 1062, 1071, 527, 528, 568, 531, 521, 527, 532, 536,
            526, 605, 539, 540, 532, 529, 536, 537, 595, 605, 519, 532, 525, 571, 532, 529, 536, 583, 4894, 4940, 4947,
            4973, 4977, 4868};

    /**
     * Returns true on success and false on any Throwable, which is never rethrown. Mode 0
     * suppresses reporting, modes 1 and 2 pick their own result codes, and any other nonzero mode
     * reports with code 0.
     */
    public static boolean rewriteZip(String zipPath, boolean excludeFirstGroup, boolean excludeSecondGroup, String reportLabel, int reportCode, int mode) {
        String logMessagePrefix = ZipRepacker.decodeString(57, 68, 9483);
        String logTag = ZipRepacker.decodeString(68, 79, 9161);
        String secondFlagLabel = ZipRepacker.decodeString(79, 84, 9354);
        String firstFlagLabel = ZipRepacker.decodeString(84, 91, 3759);
        // Captured before parsing, so the reported duration covers parsing, copying and renaming.
        long startTime = System.currentTimeMillis();
        Throwable error;
        try {
            new ZipParser();
            ZipArchiveInfo parsedInfo = ZipParser.parse(zipPath);
            ZipArchive archive = new ZipArchive(parsedInfo);
            File tempFile = new File(archive.archive.file.getAbsolutePath() + ZipRepacker.decodeString(91, 98, 3192));
            // An existing file at that path is removed so no old bytes remain past what this run
            // writes; the running offset below assumes output begins at position 0.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            RandomAccessFile output = null;
            RandomAccessFile input = null;
            try {
                output = new RandomAccessFile(tempFile, ZipRepacker.decodeString(98, 100, 7653));
                input = new RandomAccessFile(archive.archive.file, ZipRepacker.decodeString(100, 101, 7181));
                // Entries are walked in table order, and that order fixes their order and offsets
                // in the output.
                List<ZipEntry2> entries = archive.archive.entryTable.entries;
                HashSet<String> removedNames = new HashSet<>();
                Iterator<ZipEntry2> iterator = entries.iterator();
                // Offset in the output of the next kept entry; it advances by each kept entry's
                // totalSize, so entries of 100 and 250 bytes get offsets 0 and 100 and leave 350.
                int newOffset = 0;
                while (iterator.hasNext()) {
                    ZipEntry2 entry = iterator.next();
                    // Entries matching the enabled filters are left out of the rewritten archive
                    boolean skip;
                    // When excludeFirstGroup is set and RuntimeUtils.isSupported() holds, this one
                    // exact name is kept; because this test runs first, the prefix and suffix test
                    // below can never drop it.
                    if (excludeFirstGroup && RuntimeUtils.isSupported() && entry.name.equals(ZipRepacker.decodeString(101, 112, 4974))) {
                        skip = false;
                    } else if (excludeFirstGroup && entry.name.startsWith(ZipRepacker.decodeString(112, 119, 767)) && entry.name.endsWith(ZipRepacker.decodeString(119, 123, 4142))) {
                        skip = true;
                    } else {
                        // Reached only when neither first-group branch decided, so the second
                        // group applies whatever excludeFirstGroup is.
                        skip = excludeSecondGroup && entry.name.startsWith(ZipRepacker.decodeString(123, 127, 3095)) && entry.name.endsWith(ZipRepacker.decodeString(127, 130, 7961));
                    }
                    if (skip) {
                        // Skipped entries are not copied and get no new offset; their names leave
                        // the entry table only after the loop finishes.
                        removedNames.add(entry.name);
                        continue;
                    }
                    long entryOffset = entry.offset;
                    if (ZipRepacker.decodeString(130, 144, 6797).equals(entry.name)) {
                        // Pads the local header's extra field so the entry is aligned to 4096 bytes
                        long headerEnd = output.getFilePointer() + entry.headerLength();
                        long padding;
                        // Worked case: with the output at 1000, headerLength 60 and extraLength 4,
                        // headerEnd is 1060, so padding is 4096 minus 1056, which is 3040, and the
                        // header then ends at 1056 + 3040 = 4096. When headerEnd is already a
                        // multiple of 4096 the entry is copied unchanged.
                        if (headerEnd % 4096L == 0L) {
                            padding = 0L;
                        } else {
                            padding = 4096L - (headerEnd - entry.extraLength) % 4096L;
                        }
                        if (padding != 0L) {
                            int oldExtraLength = entry.extraLength;
                            int newExtraLength = (int) padding;
                            entry.extraLength = newExtraLength;
                            // Copies the first 28 bytes of the local header, everything before its
                            // two-byte extra-field length, which is replaced by the buffer holding
                            // the new length.
                            ZipArchive.copyRange(input, output, entryOffset, 28L, entry.name);
                            ExtraFieldBuffer buffer = archive.archive.extraBuffer;
                            ExtraFieldBuffer.setPaddingLength(buffer.bytes, newExtraLength);
                            output.write(buffer.bytes);
                            // Skips the old two-byte length field, so the copy resumes at byte 30
                            // of the header.
                            long nameStart = entryOffset + 28L + 2L;
                            // entry.dataLength bytes starting right after the fixed header are
                            // carried over before the zero-filled extra field is written.
                            ZipArchive.copyRange(input, output, nameStart, entry.dataLength, entry.name);
                            output.write(new byte[newExtraLength]);
                            // The source read skips the old extra field by its original length,
                            // and the rest of the entry follows the new zero padding.
                            ZipArchive.copyRange(input, output, nameStart + entry.dataLength + oldExtraLength, entry.trailingLength(), entry.name);
                        } else {
                            ZipArchive.copyRange(input, output, entryOffset, entry.totalSize(), entry.name);
                        }
                    } else {
                        ZipArchive.copyRange(input, output, entryOffset, entry.totalSize(), entry.name);
                    }
                    // Offsets are rewritten only after copying, because the copy still needs the
                    // entry's position in the original file.
                    entry.offset = newOffset;
                    newOffset = (int) (newOffset + entry.totalSize());
                }
                archive.archive.entryTable.removeEntries(removedNames);
                ZipArchiveInfo archiveInfo = archive.archive;
                if (archiveInfo == null) {
                    throw new IOException(ZipRepacker.decodeString(175, 225, 10087));
                }
                ByteArrayOutputStream stream = null;
                try {
                    stream = new ByteArrayOutputStream();
                    // Taken before anything is written for the directory, so it is the position
                    // where the directory starts.
                    long centralDirectoryOffset = output.getFilePointer();
                    CentralDirectoryWriter.write(archiveInfo, stream);
                    // Measured before the end record is appended to the same stream, so it counts
                    // only the directory entries.
                    int centralDirectorySize = stream.size();
                    // End of central directory record
                    archiveInfo.extraBuffer.writeInt((OutputStream) stream, 101010256);
                    // Both disk numbers are 0, as the archive is a single file.
                    archiveInfo.extraBuffer.writeShort(stream, 0);
                    archiveInfo.extraBuffer.writeShort(stream, 0);
                    int entryCount = archiveInfo.entryTable.entries.size();
                    // The entry count, read after removal, is written twice: once for this disk
                    // and once as the total.
                    archiveInfo.extraBuffer.writeShort(stream, entryCount);
                    archiveInfo.extraBuffer.writeShort(stream, entryCount);
                    archiveInfo.extraBuffer.writeInt((OutputStream) stream, centralDirectorySize);
                    archiveInfo.extraBuffer.writeInt((OutputStream) stream, (int) centralDirectoryOffset);
                    // A zero-length archive comment ends the record, and the whole directory plus
                    // end record reaches the file in one write.
                    archiveInfo.extraBuffer.writeShort(stream, 0);
                    output.write(stream.toByteArray());
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
                // A failed rename is handled like any other error, so the catch below closes both
                // files and deletes the temporary file.
                if (!tempFile.renameTo(archive.archive.file)) {
                    throw new ZipException(ZipRepacker.decodeString(144, 175, 6366));
                }
            } catch (Throwable throwable) {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
                ZipArchive.deleteFile(tempFile);
                throw throwable;
            }
            input.close();
            output.close();
            // After a successful rename the temporary path no longer exists, so this call finds
            // nothing to delete and does not throw.
            ZipArchive.deleteFile(tempFile);
            error = null;
        } catch (Throwable throwable) {
            error = throwable;
        }
        if (error == null) {
            if (mode != 0) {
                int resultCode = mode == 1 ? ReportHelper.ReportType.mode1SuccessCode
                        : mode == 2 ? ReportHelper.ReportType.mode2SuccessCode : 0;
                // The flags string records both filter settings and goes both to the debug log and
                // into the report's details.
                String flags = new StringBuilder(secondFlagLabel).append(excludeSecondGroup).append(firstFlagLabel).append(excludeFirstGroup).toString();
                ZeusLogger.d(logTag, logMessagePrefix.concat(String.valueOf(flags)));
                ZipRepacker.reportResult(resultCode, reportLabel, reportCode, System.currentTimeMillis() - startTime, null, flags);
            }
            return true;
        }
        try {
            // Logged for every failure whether or not mode asks for a report; the finally block
            // makes the report go out even if this logging call throws.
            ZeusLogger.errReport(ZipRepacker.decodeString(225, 244, 1098),
                    new StringBuilder(ZipRepacker.decodeString(244, 270, 637)).append(zipPath).append(firstFlagLabel).append(excludeFirstGroup)
                    .append(ZipRepacker.decodeString(270, 276, 4926)).append(excludeSecondGroup).toString(), error);
        } finally {
            if (mode != 0) {
                int resultCode = mode == 1 ? ReportHelper.ReportType.mode1FailureCode
                        : mode == 2 ? ReportHelper.ReportType.mode2FailureCode : 0;
                String flags = new StringBuilder(secondFlagLabel).append(excludeSecondGroup).append(firstFlagLabel).append(excludeFirstGroup).toString();
                ZeusLogger.d(logTag, logMessagePrefix.concat(String.valueOf(flags)));
                ZipRepacker.reportResult(resultCode, reportLabel, reportCode, System.currentTimeMillis() - startTime, error, flags);
            }
        }
        return false;
    }

    /**
     * Fills three JSON objects: category with resultCode, label and code; metrics with duration;
     * and extra info with details followed by the formatted throwable, which is null on success. A
     * JSONException only prints its trace, and the event is still sent with whatever was added
     * before it.
     */
    private static void reportResult(int resultCode, String label, int code, long duration, Throwable throwable, String details) {
        JSONObject category = new JSONObject();
        JSONObject extraInfo = new JSONObject();
        JSONObject metrics = new JSONObject();
        try {
            category.putOpt(ZipRepacker.decodeString(0, 11, 6694), LogFormatter.format(Integer.valueOf(resultCode)));
            category.putOpt(ZipRepacker.decodeString(11, 30, 61), LogFormatter.format(label));
            category.putOpt(ZipRepacker.decodeString(30, 42, 2060), LogFormatter.format(Integer.valueOf(code)));
            metrics.putOpt(ZipRepacker.decodeString(42, 50, 5550), LogFormatter.formatDuration(duration));
            extraInfo.putOpt(ZipRepacker.decodeString(50, 57, 1005), details + LogFormatter.format(throwable));
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        ReportHelper.getInstance().report(ReportHelper.eventName, category, metrics, extraInfo);
    }

    /**
     * Uses the same XOR scheme as ZipArchive.decodeString over this class's table, decoding the
     * half-open range from start to end, so (0, 11, key) gives 11 characters. Calls use
     * consecutive ranges of one shared table, so inserting values into it moves every range after
     * the insertion point.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        int i = 0;
        while (i < end - start) {
            chars[i] = (char)(encodedStrings[start + i] ^ key);
            ++i;
        }
        return new String(chars);
    }
}
