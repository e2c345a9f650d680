/*
 * Protocol buffer lite message with an int32 field 1 (nameId) and a message field 2 (value), both
 * required by isInitialized. Presence of each field is tracked in bits 1 and 2 of bitField0_. The
 * stream constructor parses the fields and keeps unrecognized ones as raw bytes, and the same
 * presence bits drive getSerializedSize, writeTo and isInitialized. The serialized size and the
 * initialization result are each cached on first use.
 */
package unnamed;

import java.io.IOException;

public final class NamedValue extends MessageLite implements MessageOrBuilder {

    public static final MessageParser PARSER = new MessageParser(6);
    public static final NamedValue DEFAULT_INSTANCE;

    private int bitField0_;
    private final UnknownFieldSet unknownFields;
    private int nameId_;
    private ValueMessage value_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    /**
     * Reads tags until end of input or an end-group tag. On a parse error, the partly filled
     * message is attached to the thrown exception.
     */
    public NamedValue(CodedInputStream input, RegistryMap registryLite) throws InvalidProtocolBufferException {
        nameId_ = 0;
        value_ = ValueMessage.DEFAULT_INSTANCE;
        ByteOutput structure = new ByteOutput();
        CodedOutputStream codedOutput = CodedOutputStream.newInstance(structure, 1);
        boolean done = false;
        try {
            while (!done) {
                try {
                    // A tag combines field number and wire type: 8 is field 1 as a varint, 18 is
                    // field 2 as length-delimited, and 0 marks end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            bitField0_ |= 1;
                            nameId_ = input.readInt32();
                            break;
                        case 18:
                            ValueBuilder subBuilder = null;
                            // A repeated field 2 is merged into the value read earlier instead of
                            // replacing it.
                            if ((bitField0_ & 2) == 2) {
                                subBuilder = ValueBuilder.create();
                                subBuilder.mergeFrom(value_);
                            }
                            value_ = (ValueMessage) input.readMessage(ValueMessage.PARSER, registryLite);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(value_);
                                value_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 2;
                            break;
                        default:
                            // skipField copies the unknown field into codedOutput; it returns
                            // false for an end-group tag, which stops parsing.
                            if (input.skipField(tag, codedOutput)) break;
                            done = true;
                            break;

                    }
                } catch (InvalidProtocolBufferException e) {
                    e.setUnfinishedMessage(this);
                    throw e;
                } catch (IOException e) {
                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                    wrapped.setUnfinishedMessage(this);
                    throw wrapped;
                }
            }
        } finally {
            try {
                codedOutput.flush();
            } catch (IOException e) {
            } finally {
                // Runs even when parsing fails, so the unfinished message keeps the unknown fields
                // read so far.
                unknownFields = structure.toBytes();
            }
        }
    }

    public static void setNameId(NamedValue message, int nameId) {
        message.nameId_ = nameId;
    }

    public static void setValue(NamedValue message, ValueMessage value) {
        message.value_ = value;
    }

    public static void setBitField0(NamedValue message, int bitField0) {
        message.bitField0_ = bitField0;
    }

    public static UnknownFieldSet getUnknownFields(NamedValue message) {
        return message.unknownFields;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        // Computing the size first caches it, including the nested message's size, before any
        // bytes are written.
        getSerializedSize();
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            output.writeInt32(1, nameId_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            output.writeMessage(2, value_);
        }
        // Unknown fields are written back unchanged after the known ones, so a parse and write
        // round trip keeps them.
        output.writeRawBytes(unknownFields);
    }
    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means the size is not yet computed. For nameId 5 alone, the size is 2: one tag byte
        // plus one varint byte.
        if (size != -1) return size;

        size = 0;
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeInt32Size(1, nameId_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeMessageSize(2, value_);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public final int getNameId() {
        return nameId_;
    }

    public final ValueMessage getValue() {
        return value_;
    }
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // memoizedIsInitialized holds -1 for unknown, 0 for false and 1 for true, so the checks
        // below run once and their result is reused.
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        if (!hasNameId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasValue()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!value_.isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public final boolean hasNameId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public final boolean hasValue() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    static {
        // The default instance has no presence bits set, nameId 0 and the default value message.
        DEFAULT_INSTANCE = new NamedValue();
        DEFAULT_INSTANCE.nameId_ = 0;
        DEFAULT_INSTANCE.value_ = ValueMessage.DEFAULT_INSTANCE;
    }

    public NamedValue() {
        unknownFields = UnknownFieldSet.EMPTY;
    }

    public NamedValue(NamedValueBuilder builder) {
        unknownFields = builder.unknownFields;
    }

    @Override
    public final MessageBuilder3 newBuilderForType() {
        // newBuilderForType and toBuilder both start from the default value message; toBuilder
        // then merges this message's fields in.
        NamedValueBuilder builder = new NamedValueBuilder(0);
        builder.value = ValueMessage.DEFAULT_INSTANCE;
        return builder;
    }
    @Override
    public final MessageBuilder3 toBuilder() {
        NamedValueBuilder builder = new NamedValueBuilder(0);
        builder.value = ValueMessage.DEFAULT_INSTANCE;
        builder.mergeFrom(this);
        return builder;
    }

}
