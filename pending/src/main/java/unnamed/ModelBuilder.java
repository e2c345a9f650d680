/*
 * Builds and merges one of two message shapes picked by kind: 0 yields RecordMessage, any other
 * value OtherMessage. The same fields serve both shapes, so extra, firstSub and secondSub hold
 * different types per kind, and the bits of bitField mean different things per kind. Merge methods
 * append incoming lists copy-on-write and combine nested messages, while the buildPartial methods
 * freeze owned lists as unmodifiable views and turn builder bits into message presence bits.
 * mergeFrom parses a whole message from input and merges it, and build adds an isInitialized
 * check. Builders should come from the two factory methods, which fill in the fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModelBuilder extends AbstractBuilder {
    /**
     * Read by every switch here: 0 picks the RecordMessage branches, and all other values pick the
     * OtherMessage ones.
     */
    public final int kind;
    /**
     * For kind 0, bits 1, 2 and 4 mean items, entries and extra are ArrayLists this builder owns,
     * and 8 and 16 mean firstSub and secondSub are set. For other kinds, 1, 2 and 4 mark extra,
     * firstSub and secondSub as set, and 8 and 16 mark owned items and entries.
     */
    public int bitField;

    public List items;
    public List entries;
    /**
     * A List for kind 0 and a FieldTypeA otherwise; the casts elsewhere rely on kind matching what
     * is stored.
     */
    public Object extra;

    public MessageBase firstSub;
    public MessageBase secondSub;

    /**
     * Leaves lists and sub-messages null; the merge methods call isEmpty on the lists, so a
     * builder made only through this constructor throws NullPointerException on merge.
     */
    public ModelBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * All lists start as shared empty lists with no ownership bits, so the first merge either
     * adopts a source list or copies before adding.
     */
    public static ModelBuilder newBuilderForZero() {
        ModelBuilder b = new ModelBuilder(0);
        b.items = Collections.emptyList();
        b.entries = Collections.emptyList();
        b.extra = Collections.emptyList();
        b.firstSub = SubMessageA.DEFAULT;
        b.secondSub = SubMessageB.DEFAULT;
        return b;
    }

    public static ModelBuilder newBuilderForOne() {
        ModelBuilder b = new ModelBuilder(1);
        b.firstSub = FieldTypeB.DEFAULT;
        b.secondSub = RecordMessage.DEFAULT;
        b.extra = FieldTypeA.DEFAULT;
        // items and entries share one empty list; ownership bits 8 and 16 are clear, so any append
        // first copies into a new ArrayList and the shared list is never changed.
        b.items = b.entries = Collections.emptyList();
        return b;
    }

    /**
     * Same as the buildPartial methods, but throws MessageNotInitializedException when the built
     * message reports itself not initialized.
     */
    @Override
    public final Message build() {
        switch (this.kind) {
            case 0: {
                RecordMessage m = buildPartialZero();
                if (!m.isInitialized())
                    throw new MessageNotInitializedException();
                return m;
            }
            default: {
                OtherMessage m1 = buildPartialOne();
                if (!m1.isInitialized()) {
                    throw new MessageNotInitializedException();
                }
                return m1;
            }
        }
    }

    @Override
    public final MessageBuilder mergeFrom(InputReader input, ExtensionRegistry registry) {
        // If parsing fails, the partial message carried by InvalidMessageException is merged in
        // the finally block before the exception leaves, so fields read before the error stay in
        // this builder.
        try {
            switch (kind) {
                case 0: {
                    RecordMessage partial = null;

                    RecordMessage parsed;
                    try {
                        try {
                            RecordMessage.PARSER.getClass();
                            parsed = new RecordMessage(input, registry);
                        } catch (InvalidMessageException e) {
                            partial = (RecordMessage) e.getPartialMessage();
                            throw e;
                        }
                    } finally {
                        // partial is set only in the catch above, so on success nothing is merged
                        // here and the full result is merged below instead.
                        if (partial != null) {
                            this.mergeFromZero(partial);
                        }

                    }

                    this.mergeFromZero(parsed);
                    return this;
                }
                default: {
                    OtherMessage partial = null;
                    OtherMessage parsed;
                    try {
                        try {
                            OtherMessage.PARSER.getClass();
                            parsed = new OtherMessage(input, registry);
                        } catch (InvalidMessageException e) {
                            partial = (OtherMessage) e.getPartialMessage();
                            throw e;
                        }
                    } finally {
                        if (partial != null) {
                            this.mergeFromOne(partial);
                        }
                    }
                    this.mergeFromOne(parsed);
                    return this;
                }
            }
        } catch (Throwable thrown) {
            // Checked and unchecked throwables, InvalidMessageException included, propagate
            // unchanged; sneakyThrow never returns, so this throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * buildPartial freezes this builder's owned lists and clears their bits, and the fresh copy
     * adopts those same lists by reference; both then copy before their next append, so neither
     * sees the other's later changes.
     */
    @Override
    public final Object clone() {
        switch (kind) {
            case 0: {
                ModelBuilder copy = newBuilderForZero();
                copy.mergeFromZero(this.buildPartialZero());
                return copy;
            }
            default: {
                ModelBuilder copy = newBuilderForOne();
                copy.mergeFromOne(this.buildPartialOne());
                return copy;
            }
        }
    }

    /**
     * Throws ClassCastException when the message type does not match kind.
     */
    @Override
    public final MessageBuilder mergeFromMessage(MessageBase message) {
        switch (kind) {
            case 0: {
                this.mergeFromZero((RecordMessage) message);
                return this;
            }
            default: {
                this.mergeFromOne((OtherMessage) message);
                return this;
            }
        }
    }

    public RecordMessage buildPartialZero() {
        RecordMessage result = new RecordMessage(this);

        // Snapshot of the bits taken before the list bits are cleared below; presence bits 8 and
        // 16 are read from it.
        int bitField = this.bitField;
        int builderValue = 0;

        // Freezing an owned list and dropping its bit makes later merges copy before appending, so
        // the list handed to result never changes afterwards. -2 is ~1, clearing only bit 1; -3
        // and -5 below clear bits 2 and 4.
        if ((this.bitField & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -2;
        }

        RecordMessage.setItems(result, this.items);

        if ((this.bitField & 2) == 2) {
            this.entries = Collections.unmodifiableList(this.entries);
            this.bitField &= -3;
        }

        RecordMessage.setEntries(result, this.entries);

        if ((this.bitField & 4) == 4) {
            this.extra = Collections.unmodifiableList((List) this.extra);
            this.bitField &= -5;
        }

        RecordMessage.setExtra(result, (List) this.extra);

        // Builder bits 8 and 16 become message bits 1 and 2. Example: bitField 25 (16+8+1) freezes
        // items, leaves bitField at 24 and gives builderValue 3.
        if ((bitField & 8) == 8) {
            builderValue |= 0x1;
        }

        RecordMessage.setFirstSub(result, (SubMessageA) this.firstSub);

        if ((bitField & 0x10) == 16) {
            builderValue |= 0x2;
        }

        RecordMessage.setSecondSub(result, (SubMessageB) this.secondSub);
        RecordMessage.setBitField(result, builderValue);

        return result;
    }
    /**
     * Builder bits 1, 2 and 4 copy straight to the message, while list bits 8 and 16 are frozen
     * and cleared as in buildPartialZero. Example: bitField 13 (8+4+1) gives builderValue 5,
     * freezes items and leaves bitField at 5.
     */
    public OtherMessage buildPartialOne() {
        OtherMessage result = new OtherMessage(this);

        int bitField = this.bitField;
        int builderValue = 0;

        if ((bitField & 1) == 1) {
            builderValue = 1;
        }

        OtherMessage.setExtra(result, (FieldTypeA) this.extra);

        if ((bitField & 2) == 2) {
            builderValue |= 0x2;
        }

        OtherMessage.setFirstSub(result, (FieldTypeB) this.firstSub);

        if ((bitField & 4) == 4) {
            builderValue |= 0x4;
        }

        OtherMessage.setSecondSub(result, (RecordMessage) this.secondSub);

        if ((this.bitField & 8) == 8) {
            this.items = Collections.unmodifiableList(this.items);
            // -9 is ~8, clearing only the items bit; -17 below clears the entries bit.
            this.bitField &= -9;
        }

        OtherMessage.setItems(result, this.items);

        if ((this.bitField & 16) == 16) {
            this.entries = Collections.unmodifiableList(this.entries);
            this.bitField &= -17;
        }

        OtherMessage.setEntries(result, this.entries);
        OtherMessage.setBitField(result, builderValue);

        return result;
    }

    public void mergeFromZero(RecordMessage other) {
        // The shared default instance has nothing to merge, so it is skipped outright, unknown
        // fields included.
        if (other == RecordMessage.DEFAULT)
            return;

        // 1. Merge 'items' list
        List sourceItems = RecordMessage.getItems(other);
        if (!sourceItems.isEmpty()) {
            // An empty own list adopts the source list by reference and clears the ownership bit,
            // so a later append copies it rather than changing the other message's list.
            if (this.items.isEmpty()) {
                this.items = RecordMessage.getItems(other);
                this.bitField &= -2;
            } else {
                // Copy-on-write: a list not yet owned is copied before appending. Example: unowned
                // items [a] plus incoming [b] become a new ArrayList [a, b] with bit 1 set.
                if ((this.bitField & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField |= 1;
                }
                this.items.addAll(RecordMessage.getItems(other));
            }
        }

        // 2. Merge 'entries' list
        List sourceEntries = RecordMessage.getEntries(other);
        if (!sourceEntries.isEmpty()) {
            if (this.entries.isEmpty()) {
                this.entries = RecordMessage.getEntries(other);
                this.bitField &= -3;
            } else {
                if ((this.bitField & 2) != 2) {
                    this.entries = new ArrayList(this.entries);
                    this.bitField |= 2;
                }
                this.entries.addAll(RecordMessage.getEntries(other));
            }
        }

        // 3. Merge 'extra' list
        List sourceExtra = RecordMessage.getExtra(other);
        if (!sourceExtra.isEmpty()) {
            if (((List) this.extra).isEmpty()) {
                this.extra = RecordMessage.getExtra(other);
                this.bitField &= -5;
            } else {
                if ((this.bitField & 4) != 4) {
                    this.extra = new ArrayList((List) this.extra);
                    this.bitField |= 4;
                }
                ((List) this.extra).addAll(RecordMessage.getExtra(other));
            }
        }

        // 4. Merge 'firstSub' message
        if (other.hasFirstSub()) {
            SubMessageA source = other.getFirstSub();
            SubMessageA target;

            // Combine only when a value was already set and is not the default instance; otherwise
            // the incoming one replaces it. Either way bit 8 is set afterwards.
            if ((this.bitField & 8) == 8 && (target = (SubMessageA) this.firstSub) != SubMessageA.DEFAULT) {
                // Merge the current value and the incoming one through a builder
                SubMessageABuilder subBuilder = SubMessageA.newBuilder(target);
                subBuilder.mergeFrom(source);
                this.firstSub = subBuilder.buildMessage();
            } else {
                this.firstSub = source;
            }

            this.bitField |= 8;
        }

        // 5. Merge 'secondSub' message
        if (other.hasSecondSub()) {
            SubMessageB source = other.getSecondSub();
            SubMessageB target;

            if ((this.bitField & 16) == 16 && (target = (SubMessageB) this.secondSub) != SubMessageB.DEFAULT) {
                // A kind-2 MessageListBuilder, seeded with an empty items list, takes target first
                // and source second and builds the combined value.
                MessageListBuilder merger = new MessageListBuilder(2);
                merger.items = Collections.emptyList();
                merger.mergeSubMessageB(target);
                merger.mergeSubMessageB(source);
                this.secondSub = merger.buildSubMessageB();
            } else {
                this.secondSub = source;
            }

            this.bitField |= 16;
        }

        // 6. Standard Unknown Field Stitching
        this.mergeBaseFields(other);
        this.unknownFields = this.unknownFields.concat(RecordMessage.getUnknownFields(other));
    }

    public void mergeFromOne(OtherMessage other) {
        if (other == OtherMessage.DEFAULT) {
            return;
        }

        // 1. Merge 'extra' field (FieldTypeA)
        if (other.hasExtra()) {
            FieldTypeA source = other.getExtra();
            FieldTypeA target;

            // Same rule as for sub-messages in kind 0: combine through a kind-3 MessageListBuilder
            // only when set and not default, otherwise replace.
            if ((this.bitField & 1) == 1 && (target = (FieldTypeA) this.extra) != FieldTypeA.DEFAULT) {
                MessageListBuilder merger = new MessageListBuilder(3);
                merger.items = StringLists.EMPTY;
                merger.mergeFieldTypeA(target);
                merger.mergeFieldTypeA(source);
                this.extra = merger.buildFieldTypeA();
            } else {
                this.extra = source;
            }
            this.bitField |= 1;
        }

        // 2. Merge 'firstSub' field (FieldTypeB)
        if (other.hasFirstSub()) {
            FieldTypeB source = other.getFirstSub();
            FieldTypeB target;

            if ((this.bitField & 2) == 2 && (target = (FieldTypeB) this.firstSub) != FieldTypeB.DEFAULT) {
                MessageListBuilder merger = new MessageListBuilder(1);
                merger.items = Collections.emptyList();
                merger.mergeFieldTypeB(target);
                merger.mergeFieldTypeB(source);
                this.firstSub = merger.buildFieldTypeB();
            } else {
                this.firstSub = source;
            }
            this.bitField |= 2;
        }

        // 3. Merge 'secondSub' field (RecordMessage)
        if (other.hasSecondSub()) {
            RecordMessage source = other.getSecondSub();
            RecordMessage target;

            // RecordMessage values are combined by a nested kind-0 builder, target then source;
            // buildPartialZero is used, so no isInitialized check runs here.
            if ((this.bitField & 4) == 4 && (target = (RecordMessage) this.secondSub) != RecordMessage.DEFAULT) {
                // Recursively merge nested sub-message using a nested Zero builder
                ModelBuilder nestedMerger = newBuilderForZero();
                nestedMerger.mergeFromZero(target);
                nestedMerger.mergeFromZero(source);
                this.secondSub = nestedMerger.buildPartialZero();
            } else {
                this.secondSub = source;
            }
            this.bitField |= 4;
        }

        // 4. Merge 'items' list
        List sourceItems = OtherMessage.getItems(other);
        if (!sourceItems.isEmpty()) {
            // Same adopt-or-copy rule as in mergeFromZero, using bits 8 and 16 for items and
            // entries.
            if (this.items.isEmpty()) {
                this.items = OtherMessage.getItems(other);
                this.bitField &= -9;
            } else {
                if ((this.bitField & 8) != 8) {
                    this.items = new ArrayList(this.items);
                    this.bitField |= 8;
                }
                this.items.addAll(OtherMessage.getItems(other));
            }
        }

        // 5. Merge 'entries' list
        List sourceEntries = OtherMessage.getEntries(other);
        if (!sourceEntries.isEmpty()) {
            if (this.entries.isEmpty()) {
                this.entries = OtherMessage.getEntries(other);
                this.bitField &= -17;
            } else {
                if ((this.bitField & 16) != 16) {
                    this.entries = new ArrayList(this.entries);
                    this.bitField |= 16;
                }
                this.entries.addAll(OtherMessage.getEntries(other));
            }
        }

        // 6. Standard Unknown Field Stitching
        this.mergeBaseFields(other);
        this.unknownFields = this.unknownFields.concat(OtherMessage.getUnknownFields(other));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it cannot fail and a checked exception leaves as is; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
