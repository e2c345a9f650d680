/*
 * A packet record holding an algorithm code, a key type, a key tag, signer-name bytes, signature
 * bytes and a list of labels. It writes these to a stream in a fixed binary layout and renders
 * them as one space-separated line. At construction the algorithm code is looked up in a static
 * map from codes to DigestAlgorithm values. The labels are also encoded once at construction, and
 * writeTo reuses those bytes.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

public final class SignatureRecord
extends Packet {
    public static final HashMap algorithmsByCode;
    public final byte algorithmCode;
    public final byte[] encodedLabels;
    public final byte[] signature;
    public final byte[] signerName;
    public final byte keyType;
    public final int keyTag;
    public final DigestAlgorithm digestType;
    public final ArrayList labels;

    static {
        // A code with no entry in this map leaves digestType null, and toString then prints "null"
        // in its place.
        algorithmsByCode = new HashMap();
    }

    public SignatureRecord(byte algorithmCode, byte keyType, int keyTag, byte[] signerName, byte[] signature, ArrayList labels) {
        this.algorithmCode = algorithmCode;
        // reading a constant makes sure the enum class is initialized before the lookup
        DigestAlgorithm initialized = DigestAlgorithm.SHA1;
        // The byte code is boxed to Byte for the lookup, so the map's keys must be Byte; an
        // Integer key would never match.
        this.digestType = (DigestAlgorithm)algorithmsByCode.get(algorithmCode);
        this.keyType = keyType;
        this.keyTag = keyTag;
        this.signerName = signerName;
        this.signature = signature;
        this.labels = labels;
        // Encoding happens once here, so later changes to the label list do not reach writeTo,
        // though they do show up in toString.
        this.encodedLabels = LabelEncoder.encode(labels);
    }

    @Override
    public final void writeTo(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeByte(this.algorithmCode);
        dataOutputStream.writeByte(this.keyType);
        // writeShort keeps only the low 16 bits of keyTag; for example, 70000 is written as 4464.
        dataOutputStream.writeShort(this.keyTag);
        // Each length prefix is a single byte, so a length over 255 keeps only its low 8 bits: 256
        // is written as 0, yet all 256 bytes still follow.
        dataOutputStream.writeByte(this.signerName.length);
        dataOutputStream.write(this.signerName);
        dataOutputStream.writeByte(this.signature.length);
        dataOutputStream.write(this.signature);
        dataOutputStream.write(this.encodedLabels);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.digestType);
        stringBuilder.append(' ');
        stringBuilder.append((int)this.keyType);
        stringBuilder.append(' ');
        stringBuilder.append(this.keyTag);
        stringBuilder.append(' ');
        // An empty signer name prints as "-". Otherwise the bytes print as unsigned uppercase hex
        // with leading zero bytes dropped, so {0x00, 0x1F} prints as "1F".
        stringBuilder.append(this.signerName.length == 0 ? "-" : new BigInteger(1, this.signerName).toString(16).toUpperCase());
        stringBuilder.append(' ');
        stringBuilder.append(ur2.q(this.signature));
        for (Label label : (ArrayList<Label>)this.labels) {
            stringBuilder.append(' ');
            stringBuilder.append(label);
        }
        return stringBuilder.toString();
    }
}
