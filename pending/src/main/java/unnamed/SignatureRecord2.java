/*
 * Holds the fields of a signature record and writes them in binary form: writeHeader emits the
 * fixed fields and the signer name, and writeTo appends the raw signature bytes after them.
 * toString builds a one-line text form with UTC timestamps. In that text the signature is rendered
 * by CloseableUtil.bytesToText and cached after first use.
 */
package unnamed;

import j$.util.DesugarTimeZone;

import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SignatureRecord2 extends Packet {
    public final long originalTtl;
    public final Date expiration;
    public final byte[] signature;
    public final Date inception;
    public final int keyTag;
    public final AlgorithmKind algorithmType;
    public final RecordKind typeCovered;
    public final byte algorithm;
    public final byte labels;
    public final EncodedName signerName;
    /**
     * Filled lazily by toString; transient, so Java serialization skips it.
     */
    public transient String text;

    public SignatureRecord2(RecordKind type, byte alg, byte labels, long origTtl, Date expire, Date sign, int keyTag, EncodedName name, byte[] signature) {
        this.typeCovered = type;
        this.algorithm = alg;
        // Reads the field assigned just above, so algorithm must be set before this line.
        this.algorithmType = AlgorithmKind.fromCode(algorithm);
        this.labels = labels;
        this.originalTtl = origTtl;
        this.expiration = expire;
        this.inception = sign;
        this.keyTag = keyTag;
        this.signerName = name;
        this.signature = signature;
    }

    @Override
    public final void writeTo(DataOutputStream out) throws IOException {
        writeHeader(out);
        out.write(signature);
    }

    /**
     * Writes 18 bytes (2+1+1+4+4+4+2) before the signer name.
     */
    public final void writeHeader(DataOutputStream out) throws IOException {
        out.writeShort(typeCovered.code());
        out.writeByte(algorithm);
        out.writeByte(labels);
        // The cast keeps the low 32 bits, so 4294967295L is written as four 0xFF bytes.
        out.writeInt((int) originalTtl);
        // Dates become whole epoch seconds with milliseconds truncated; for example, 1999 ms gives
        // 1.
        out.writeInt((int) (expiration.getTime() / 1000));
        out.writeInt((int) (inception.getTime() / 1000));
        out.writeShort(keyTag);
        signerName.writeTo(out);
    }

    @Override
    public final String toString() {
        // A new formatter is made on each call and set to UTC, so no SimpleDateFormat state is
        // shared between calls.
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
        // labels is a byte that widens to int, so it prints as a signed decimal number.
        // algorithmType prints the AlgorithmKind, not the raw algorithm byte.
        StringBuilder sb = new StringBuilder()
            .append(typeCovered)
            .append(' ')
            .append(algorithmType)
            .append(' ')
            .append(labels)
            .append(' ')
            .append(originalTtl)
            .append(' ')
            .append(format.format(expiration))
            .append(' ')
            .append(format.format(inception))
            .append(' ')
            .append(keyTag)
            .append(' ')
            .append(signerName)
            .append(". ");
        if (text == null) {
            String encoded = CloseableUtil.bytesToText(signature);
            text = encoded;
        }
        return sb
            .append(text)
            .toString();
    }
}
