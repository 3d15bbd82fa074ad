package app.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.CRC32;

/**
 * The network location request of the 2D map's locator (LocationClient2): the app and the phone,
 * the cells CellCollector holds and the access points WifiScanner saw, framed as the location
 * service reads LocationClient's requests (a two-byte length, the packet, its CRC32).
 */
public final class RequestSender {
    public String[] texts = new String[0];
    public boolean needAddress;
    public int cellState;
    public final ArrayList<TileKey> cells = new ArrayList<>();
    public final ArrayList<ScanResult> accessPoints = new ArrayList<>();

    /** Collects what the phone sees now. */
    public final void update(Context context, boolean address, boolean offset, CellCollector cellCollector,
                             WifiScanner wifiScanner, ConnectivityManager connectivity, String lastKey) {
        AuthInfo sdk = ErrorLogger4.getLogger();
        texts = new String[] {AppInfo.getPackageName(context), AppInfo.getVersionName(context), offset ? "1" : "0",
                null, DeviceInfoCache.getNetworkTypeName(context), wifiScanner.isConnectedToWifi(connectivity) ? "1" : "0",
                sdk == null ? null : sdk.getAppId(), Build.MANUFACTURER, DeviceInfo.getKey(context),
                DeviceInfoCache.getDeviceIdentifier(context), lastKey};
        needAddress = address;
        cellState = cellCollector.status;
        cells.clear();
        cells.addAll(cellCollector.cells);
        accessPoints.clear();
        accessPoints.addAll(wifiScanner.scanResults);
    }

    public final byte[] getRequestData() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream packet = new DataOutputStream(bytes);
        packet.writeByte(AppUtil.protocolVersion());
        packet.writeShort(0);
        byte[] field = new byte[256];
        for (String text : texts) {
            packet.write(field, 0, PacketBuilder.writeString(text, field, 0));
        }
        packet.writeByte(needAddress ? 1 : 0);
        packet.writeByte(cellState);
        packet.writeByte(cells.size());
        for (TileKey cell : cells) {
            // GSM-like cells: mcc, mnc, area code, cell id; CDMA: system, network and station ids
            packet.writeByte(cell.kind);
            packet.writeShort(cell.startCol);
            packet.writeShort(cell.row);
            packet.writeInt(cell.kind == 2 ? cell.tileIndex : cell.col);
            packet.writeInt(cell.kind == 2 ? cell.tileRow : cell.zoom);
            packet.writeInt(cell.kind == 2 ? cell.tileCol : cell.level);
            packet.writeByte(cell.rotation);
        }
        ByteArrayOutputStream points = new ByteArrayOutputStream();
        int count = 0;
        for (ScanResult point : accessPoints) {
            try {
                byte[] mac = PacketBuilder.hexToBytes(point.BSSID);
                points.write(mac);
                points.write(point.level);
                count++;
            } catch (RuntimeException e) {
                // an address that isn't one is left out
            }
        }
        packet.writeByte(count);
        packet.write(points.toByteArray());
        packet.flush();
        byte[] body = bytes.toByteArray();
        CRC32 crc = new CRC32();
        crc.update(body);
        ByteArrayOutputStream framed = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(framed);
        out.writeShort(body.length + 8);
        out.write(body);
        out.writeLong(crc.getValue());
        return framed.toByteArray();
    }
}
