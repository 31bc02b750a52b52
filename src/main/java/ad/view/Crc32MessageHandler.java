/*
 * Computes a CRC32 checksum over the message's "data" string and replies with it under "crc32".
 */
package ad.view;

import app.util.CommonUtils;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.CRC32;

public final class Crc32MessageHandler implements MessageHandler {
    @Override
    public final void handleMessage(Message2 message2) {
        JsonMessage json = new JsonMessage();
        String string = message2.payload.getString("data");
        ThreadPoolExecutor threadPoolExecutor = com.adcolony.sdk.w_2.a;
        CRC32 crc32 = new CRC32();
        int length = string.length();
        for (int i = 0; i < length; i++) {
            // CRC32.update(int) uses only the low eight bits, so each char above 0xFF adds only
            // its low byte to the checksum.
            crc32.update(string.charAt(i));
        }
        // Casting the unsigned 32-bit value to int makes checksums above 2147483647 come out
        // negative.
        CommonUtils.putInt((int) crc32.getValue(), json, "crc32");
        message2.reply(json).send();
    }
}
