/*
 * Declares the single hook through which OTA commands are handed to a sender.
 */
package ble.ota;

import ble.ota.command.OtaCommand;

public interface OtaCommandListener {
    void enqueue(OtaCommand packet);
}
