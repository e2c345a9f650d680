/*
 * Builds and merges four generated message types through one class, with kind choosing the type: 0
 * for ListMessage, 1 for FieldTypeB, 2 for SubMessageB, and any other value for FieldTypeA, whose
 * items are lazy strings. Every kind keeps its repeated values in the shared items list. Bit 0 of
 * bitField marks that list as a private mutable copy. Merges append to items, copying it first
 * when it is not owned. Builds freeze the list, hand it to the new message and clear the bit, so
 * later merges copy again and never change a message already built. mergeFromInput parses a whole
 * message and merges it, merging any partly parsed message before the error propagates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageListBuilder extends AbstractBuilder implements MessageBuilderApi {
    /**
     * Bit 0 set means items is an ArrayList or LazyStringArray made by this builder and open to
     * appends; clear means it may be shared with a built or merged message, or be an immutable
     * empty list.
     */
    public int bitField;
    /**
     * The constructor does not set this, so it must hold a list before any merge or build; clone
     * arranges that by starting from an empty list.
     */
    public List items;
    /**
     * Fixed per builder; it picks the message type in every switch, and passing a message of
     * another type fails with ClassCastException.
     */
    public final int kind;

    public MessageListBuilder(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final ProtoMessage build() {
        switch (this.kind) {
            case 0:
                ListMessage listMessage = buildListMessage();
                // Each branch builds the message, then throws UninitializedMessageError instead of
                // returning it if the message is not initialized.
                if (listMessage.isInitialized()) {
                    return listMessage;
                }
                throw new UninitializedMessageError();
            case 1:
                FieldTypeB fieldTypeB = buildFieldTypeB();
                if (fieldTypeB.isInitialized()) {
                    return fieldTypeB;
                }
                throw new UninitializedMessageError();
            case 2:
                SubMessageB subMessageB = buildSubMessageB();
                if (subMessageB.isInitialized()) {
                    return subMessageB;
                }
                throw new UninitializedMessageError();
            default:
                FieldTypeA fieldTypeA = buildFieldTypeA();
                if (fieldTypeA.isInitialized()) {
                    return fieldTypeA;
                }
                throw new UninitializedMessageError();
        }
    }

    @Override
    public final Object clone() {
        switch (this.kind) {
            case 0:
                // Each copy starts with an empty list and merges a message built from this
                // builder. That build freezes this builder's items and clears its bit, and the
                // copy adopts the frozen list without copying. The two then share it until either
                // appends, which first makes its own copy.
                MessageListBuilder listCopy = new MessageListBuilder(0);
                listCopy.items = Collections.emptyList();
                listCopy.mergeListMessage(buildListMessage());
                return listCopy;
            case 1:
                MessageListBuilder fieldTypeBCopy = new MessageListBuilder(1);
                fieldTypeBCopy.items = Collections.emptyList();
                fieldTypeBCopy.mergeFieldTypeB(buildFieldTypeB());
                return fieldTypeBCopy;
            case 2:
                MessageListBuilder subMessageBCopy = new MessageListBuilder(2);
                subMessageBCopy.items = Collections.emptyList();
                subMessageBCopy.mergeSubMessageB(buildSubMessageB());
                return subMessageBCopy;
            default:
                // Kinds 3 and above all take this branch and behave alike, so the copy is given
                // kind 3 and an empty lazy string list instead of an ordinary one.
                MessageListBuilder fieldTypeACopy = new MessageListBuilder(3);
                fieldTypeACopy.items = LazyStringArray.EMPTY;
                fieldTypeACopy.mergeFieldTypeA(buildFieldTypeA());
                return fieldTypeACopy;
        }
    }

    @Override
    public final AbstractBuilder mergeFromMessage(GeneratedProto message) {
        switch (this.kind) {
            case 0:
                mergeListMessage((ListMessage) message);
                return this;
            case 1:
                mergeFieldTypeB((FieldTypeB) message);
                return this;
            case 2:
                mergeSubMessageB((SubMessageB) message);
                return this;
            default:
                mergeFieldTypeA((FieldTypeA) message);
                return this;
        }
    }

    @Override
    public final AbstractBuilder mergeFromInput(CodedInput input, ExtensionLookup extensions) {
        try {
            switch (this.kind) {
                case 0: {
                    // A partially parsed message is still merged before the error is rethrown.
                    ListMessage partial = null;
                    ListMessage parsed;
                    try {
                        try {
                            ListMessage.PARSER.getClass();
                            parsed = new ListMessage(input, extensions);
                        } catch (InvalidProtoException e) {
                            partial = (ListMessage) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        // Only an InvalidProtoException sets partial, so any other throwable
                        // propagates with nothing merged; the partial merge keeps the fields read
                        // before the failure.
                        if (partial != null) {
                            mergeListMessage(partial);
                        }
                        throw th;
                    }
                    mergeListMessage(parsed);
                    return this;
                }
                case 1: {
                    FieldTypeB partial = null;
                    FieldTypeB parsed;
                    try {
                        try {
                            FieldTypeB.PARSER.getClass();
                            parsed = new FieldTypeB(input, extensions);
                        } catch (InvalidProtoException e) {
                            partial = (FieldTypeB) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (partial != null) {
                            mergeFieldTypeB(partial);
                        }
                        throw th;
                    }
                    mergeFieldTypeB(parsed);
                    return this;
                }
                case 2: {
                    SubMessageB partial = null;
                    SubMessageB parsed;
                    try {
                        try {
                            SubMessageB.PARSER.getClass();
                            parsed = new SubMessageB(input, extensions);
                        } catch (InvalidProtoException e) {
                            partial = (SubMessageB) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (partial != null) {
                            mergeSubMessageB(partial);
                        }
                        throw th;
                    }
                    mergeSubMessageB(parsed);
                    return this;
                }
                default: {
                    FieldTypeA partial = null;
                    FieldTypeA parsed;
                    try {
                        try {
                            FieldTypeA.PARSER.getClass();
                            // FieldTypeA is parsed without the extension lookup, unlike the other
                            // three kinds.
                            parsed = new FieldTypeA(input);
                        } catch (InvalidProtoException e) {
                            partial = (FieldTypeA) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (partial != null) {
                            mergeFieldTypeA(partial);
                        }
                        throw th;
                    }
                    mergeFieldTypeA(parsed);
                    return this;
                }
            }
        } catch (Throwable th) {
            // The original throwable leaves unchanged, checked or not, even though mergeFromInput
            // declares none.
            throw sneakyThrow(th);
        }
    }

    public ListMessage buildListMessage() {
        ListMessage listMessage = new ListMessage(this);
        // The first build after a merge wraps the owned list in an unmodifiable view and clears
        // bit 0. The builder keeps that same view, so its next append copies instead of changing
        // what this message holds. With the bit already clear, the current list is reused as is.
        if ((this.bitField & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -2;
        }
        ListMessage.setItems(listMessage, this.items);
        return listMessage;
    }

    public FieldTypeB buildFieldTypeB() {
        FieldTypeB fieldTypeB = new FieldTypeB(this);
        if ((this.bitField & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -2;
        }
        FieldTypeB.setItems(fieldTypeB, this.items);
        return fieldTypeB;
    }

    public FieldTypeA buildFieldTypeA() {
        FieldTypeA fieldTypeA = new FieldTypeA(this);
        if ((this.bitField & 1) == 1) {
            // Uses the lazy list's own unmodifiable view, keeping the LazyStrings type that
            // setItems takes.
            this.items = ((LazyStrings) this.items).getUnmodifiableView();
            this.bitField &= -2;
        }
        FieldTypeA.setItems(fieldTypeA, (LazyStrings) this.items);
        return fieldTypeA;
    }

    public SubMessageB buildSubMessageB() {
        SubMessageB subMessageB = new SubMessageB(this);
        if ((this.bitField & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField &= -2;
        }
        SubMessageB.setItems(subMessageB, this.items);
        return subMessageB;
    }

    public void mergeListMessage(ListMessage listMessage) {
        // The shared default instance is skipped by identity, and so are its unknown bytes.
        if (listMessage == ListMessage.DEFAULT_INSTANCE) {
            return;
        }
        if (!ListMessage.getItems(listMessage).isEmpty()) {
            // An empty builder adopts the message's list without copying and marks it unowned. For
            // example, merging [a] and then [b, c] first adopts [a], then copies it to a new
            // ArrayList, sets bit 0 and appends, giving [a, b, c].
            if (this.items.isEmpty()) {
                this.items = ListMessage.getItems(listMessage);
                this.bitField &= -2;
            } else {
                if ((this.bitField & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField |= 1;
                }
                this.items.addAll(ListMessage.getItems(listMessage));
            }
        }
        // The message's unknown bytes go after the builder's own, so repeated merges keep them in
        // merge order.
        this.unknownBytes = this.unknownBytes.concat(ListMessage.getUnknownBytes(listMessage));
    }

    /**
     * Same adopt-or-copy rules as mergeListMessage, applied to FieldTypeB items.
     */
    public void mergeFieldTypeB(FieldTypeB fieldTypeB) {
        if (fieldTypeB == FieldTypeB.DEFAULT_INSTANCE) {
            return;
        }
        if (!FieldTypeB.getItems(fieldTypeB).isEmpty()) {
            if (this.items.isEmpty()) {
                this.items = FieldTypeB.getItems(fieldTypeB);
                this.bitField &= -2;
            } else {
                if ((this.bitField & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField |= 1;
                }
                this.items.addAll(FieldTypeB.getItems(fieldTypeB));
            }
        }
        this.unknownBytes = this.unknownBytes.concat(FieldTypeB.getUnknownBytes(fieldTypeB));
    }

    public void mergeFieldTypeA(FieldTypeA fieldTypeA) {
        if (fieldTypeA == FieldTypeA.DEFAULT_INSTANCE) {
            return;
        }
        if (!FieldTypeA.getItems(fieldTypeA).isEmpty()) {
            if (((LazyStrings) this.items).isEmpty()) {
                this.items = FieldTypeA.getItems(fieldTypeA);
                this.bitField &= -2;
            } else {
                if ((this.bitField & 1) != 1) {
                    // Lazy string items are copied into a LazyStringArray instead of an ArrayList,
                    // so the list stays the LazyStrings type that buildFieldTypeA and this method
                    // cast to.
                    this.items = new LazyStringArray((LazyStrings) this.items);
                    this.bitField |= 1;
                }
                ((LazyStrings) this.items).addAll(FieldTypeA.getItems(fieldTypeA));
            }
        }
        this.unknownBytes = this.unknownBytes.concat(FieldTypeA.getUnknownBytes(fieldTypeA));
    }

    /**
     * Same adopt-or-copy rules, applied to SubMessageB items.
     */
    public void mergeSubMessageB(SubMessageB subMessageB) {
        if (subMessageB == SubMessageB.DEFAULT_INSTANCE) {
            return;
        }
        if (!SubMessageB.getItems(subMessageB).isEmpty()) {
            if (this.items.isEmpty()) {
                this.items = SubMessageB.getItems(subMessageB);
                this.bitField &= -2;
            } else {
                if ((this.bitField & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField |= 1;
                }
                this.items.addAll(SubMessageB.getItems(subMessageB));
            }
        }
        this.unknownBytes = this.unknownBytes.concat(SubMessageB.getUnknownBytes(subMessageB));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves as is; callers write throw
        // sneakyThrow(th) only to satisfy the compiler, since no value is ever returned.
        throw (T) thrown;
    }
}
