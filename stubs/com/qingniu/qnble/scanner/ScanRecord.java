package com.qingniu.qnble.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the scale SDK's parsed advertisement (not served). B(bytes) reads the raw record's
 * AD structures ([length][type][data]): manufacturer data (0xFF, keyed by its little-endian
 * company id), 16-bit service UUIDs (0x02, 0x03) and the local name (0x08, 0x09).
 */
public class ScanRecord {
    private final byte[] bytes;
    private final SparseArray<byte[]> manufacturerData = new SparseArray<>();
    private final List<ParcelUuid> serviceUuids = new ArrayList<>();
    private String name;

    private ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ScanRecord B(byte[] bytes) {
        ScanRecord record = new ScanRecord(bytes);
        int i = 0;
        while (bytes != null && i < bytes.length && bytes[i] != 0) {
            int length = bytes[i] & 0xFF;
            int type = bytes[i + 1] & 0xFF;
            int start = i + 2;
            int end = Math.min(i + 1 + length, bytes.length);
            if (type == 0xFF && end - start >= 2) {
                byte[] data = new byte[end - start - 2];
                System.arraycopy(bytes, start + 2, data, 0, data.length);
                record.manufacturerData.put((bytes[start] & 0xFF) | ((bytes[start + 1] & 0xFF) << 8), data);
            } else if (type == 0x08 || type == 0x09) {
                record.name = new String(bytes, start, end - start, java.nio.charset.StandardCharsets.UTF_8);
            } else if (type == 0x02 || type == 0x03) {
                for (int j = start; j + 1 < end; j += 2) {
                    int uuid16 = (bytes[j] & 0xFF) | ((bytes[j + 1] & 0xFF) << 8);
                    record.serviceUuids.add(new ParcelUuid(UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", uuid16))));
                }
            }
            i += length + 1;
        }
        return record;
    }

    /** The raw advertisement bytes. */
    public byte[] s() { return bytes; }

    /** Manufacturer-specific data by company id. */
    public SparseArray<byte[]> v() { return manufacturerData; }

    /** The advertised local name, or null. */
    public String getDeviceName() { return name; }

    /** Advertised 16-bit service UUIDs. */
    public List<ParcelUuid> y() { return serviceUuids; }
}
