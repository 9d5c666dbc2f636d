package bean;

/**
 * One ECG device frame: '[' cmd seq(LE32) length(LE16, whole frame) state param checksum(LE16) ']'.
 */
public final class MessageBean {
    public byte cmd;
    public int seq;
    public short msgLength;
    public byte state;
    public byte[] param;
    public short checksum;

    /**
     * The checksum is the low 16 bits of the sum of the frame's bytes from cmd to the end of param, the same
     * sum the analyser's codec (app.messages.ChecksumCodec) appends. The ECG protocol's own rule is not in the
     * repo (README).
     */
    public boolean check() {
        int sum = (cmd & 0xFF) + (state & 0xFF) + (msgLength & 0xFF) + ((msgLength >> 8) & 0xFF);
        for (int shift = 0; shift < 32; shift += 8) {
            sum += (seq >>> shift) & 0xFF;
        }
        if (param != null) {
            for (byte b : param) {
                sum += b & 0xFF;
            }
        }
        return (short) sum == checksum;
    }
}
