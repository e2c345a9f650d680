/*
 * Builds and merges a SingleMessage with three optional fields: valueType, unknownFields and
 * valueNumber. Their presence bits 1, 2 and 4 in bitField are set by mergeFrom and copied into
 * each message by buildPartial. Parsing from input and cloning both end in mergeFrom, and build
 * adds only the isInitialized check.
 */
package unnamed;

public final class SingleFieldBuilder extends AbstractBuilder implements MessageBuilderApi {
    public ValueType valueType;
    public UnknownFieldSet unknownFields;
    /**
     * Bit 1 marks valueType as set, bit 2 unknownFields and bit 4 valueNumber; buildPartial
     * ignores all other bits.
     */
    public int bitField;
    public int valueNumber;

    @Override
    public final ProtoMessage build() {
        SingleMessage result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new UninitializedMessageError();
    }

    public final SingleMessage buildPartial() {
        SingleMessage singleMessage = new SingleMessage(this);
        int i = this.bitField;
        int i2 = 0;
        // All three values are copied whatever the bits say, but only set bits become the
        // message's presence bits. For example, a bitField of 5 gives the message 5, so valueType
        // and valueNumber count as present, while its unknownFields still receives this builder's
        // value.
        if ((i & 1) == 1) {
            i2 = 1;
        }
        SingleMessage.setValueType(singleMessage, this.valueType);
        if ((i & 2) == 2) {
            i2 |= 2;
        }
        SingleMessage.setUnknownFields(singleMessage, this.unknownFields);
        if ((i & 4) == 4) {
            i2 |= 4;
        }
        SingleMessage.setValueNumber(singleMessage, this.valueNumber);
        SingleMessage.setBitField(singleMessage, i2);
        return singleMessage;
    }

    @Override
    public final AbstractBuilder mergeFromInput(CodedInput input, ExtensionLookup extensions) {
        try {
            // A partially parsed message is still merged before the error is rethrown.
            SingleMessage partial = null;
            SingleMessage parsed;
            try {
                try {
                    SingleMessage.PARSER.getClass();
                    parsed = new SingleMessage(input, extensions);
                } catch (InvalidProtoException e) {
                    partial = (SingleMessage) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                if (partial != null) {
                    mergeFrom(partial);
                }
                throw th;
            }
            mergeFrom(parsed);
            return this;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Object clone() {
        SingleFieldBuilder copy = new SingleFieldBuilder();
        // Starting from ValueType.INV and the default field set means any field absent from this
        // builder stays at that default in the copy, because mergeFrom copies only present fields.
        copy.valueType = ValueType.INV;
        copy.unknownFields = UnknownFieldSet.DEFAULT_INSTANCE;
        copy.mergeFrom(buildPartial());
        return copy;
    }

    @Override
    public final AbstractBuilder mergeFromMessage(GeneratedProto message) {
        mergeFrom((SingleMessage) message);
        return this;
    }

    public final void mergeFrom(SingleMessage singleMessage) {
        if (singleMessage == SingleMessage.DEFAULT_INSTANCE) {
            return;
        }
        if (singleMessage.hasValueType()) {
            ValueType type = singleMessage.getValueType();
            type.getClass();
            this.bitField |= 1;
            this.valueType = type;
        }
        if (singleMessage.hasUnknownFields()) {
            UnknownFieldSet fields = singleMessage.getUnknownFields();
            // The first unknownFields, or any that arrive while the stored one is the default
            // instance, replace the stored value. Later ones are merged into a new set through a
            // builder, so two merges combine their fields instead of the last one winning.
            if ((this.bitField & 2) != 2 || this.unknownFields == UnknownFieldSet.DEFAULT_INSTANCE) {
                this.unknownFields = fields;
            } else {
                MessageBuilder builder = UnknownFieldSet.newBuilder(this.unknownFields);
                builder.mergeFrom(fields);
                this.unknownFields = builder.buildPartial();
            }
            this.bitField |= 2;
        }
        // valueNumber has no merge rule: the last message that has one wins.
        if (singleMessage.hasValueNumber()) {
            int number = singleMessage.getValueNumber();
            this.bitField |= 4;
            this.valueNumber = number;
        }
        this.unknownBytes = this.unknownBytes.concat(SingleMessage.getUnknownBytes(singleMessage));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
