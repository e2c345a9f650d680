/*
 * Builder for Message2 that holds six scalar or value fields and four lists, and tracks their
 * presence and list ownership in bitField. mergeFromMessage and the parsing mergeFrom feed values
 * in. buildPartial copies every field into a new Message2 and renumbers the presence bits into the
 * message's own layout; build adds an initialization check. A list stays shared with merged or
 * built messages until an append forces a private ArrayList copy, which is marked by bit 4, 128,
 * 256 or 512.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder2 extends AbstractBuilder {
    /**
     * Bits 1, 2, 8, 16, 32 and 64 mark width, height, firstValue, offset, secondValue and count as
     * set; bits 4, 128, 256 and 512 mean the matching list is a private mutable copy.
     */
    public int bitField;

    public int width;

    public int height;

    public List items;

    public ByteStringValue firstValue;

    public int offset;

    public ByteStringValue secondValue;

    public int count;

    public List primaryList;

    public List secondaryList;

    public List tertiaryList;


    public static MessageBuilder2 newBuilder() {
        MessageBuilder2 builder = new MessageBuilder2();

        // Width starts at 6 with its presence bit clear, and each list starts as the shared
        // immutable empty list, so nothing is allocated until a merge adds elements.
        builder.width = 6;

        builder.items = Collections.emptyList();

        builder.firstValue = ByteStringValue.DEFAULT_INSTANCE;

        builder.secondValue = ByteStringValue.DEFAULT_INSTANCE;

        builder.primaryList = Collections.emptyList();

        builder.secondaryList = Collections.emptyList();

        builder.tertiaryList = Collections.emptyList();

        return builder;
    }

    @Override
    public final Object clone() {
        MessageBuilder2 msg = newBuilder();
        // buildPartial clears the list ownership bits, so the clone and this builder share the
        // lists until one of them appends and makes its own copy.
        msg.mergeFromMessage(buildPartial());

        return msg;
    }

    @Override
    public final LiteMessage build() {
        Message2 msg = buildPartial();
        // Unlike buildPartial, this throws MessageNotInitializedException when isInitialized is
        // false.
        if (!msg.isInitialized()) {
            throw new MessageNotInitializedException();
        }

        return msg;
    }

    public final Message2 buildPartial() {
        Message2 msg = new Message2(this);

        // The message has no ownership bits, so presence bits are renumbered: a bitField of 75
        // (bits 1, 2, 8 and 64) becomes 1|2|4|32 = 39 in the message.
        int from = bitField;
        int to = 0;

        if ((from & 1) == 1) {
            to |= 1;
        }

        // Every field is copied whether or not its bit is set; only the bit decides whether the
        // message reports the field as present.
        Message2.setWidth(msg, width);
        if ((from & 2) == 2) {
            to |= 2;
        }

        Message2.setHeight(msg, height);
        if ((bitField & 4) == 4) {
            // Freezing the list and clearing its bit makes a later merge copy it again instead of
            // changing the list the built message now holds.
            items = Collections.unmodifiableList(items);
            bitField &= ~4;
        }

        Message2.setItems(msg, items);
        if ((from & 8) == 8) {
            to |= 4;
        }

        Message2.setFirstValue(msg, firstValue);
        if ((from & 16) == 16) {
            to |= 8;
        }

        Message2.setOffset(msg, offset);
        if ((from & 32) == 32) {
            to |= 16;
        }

        Message2.setSecondValue(msg, secondValue);
        if ((from & 64) == 64) {
            to |= 32;
        }

        Message2.setCount(msg, count);
        if ((bitField & 128) == 128) {
            primaryList = Collections.unmodifiableList(primaryList);
            bitField &= ~128;
        }

        Message2.setPrimaryList(msg, primaryList);

        if ((bitField & 256) == 256) {
            secondaryList = Collections.unmodifiableList(secondaryList);
            bitField &= ~256;
        }

        Message2.setSecondaryList(msg, secondaryList);

        if ((bitField & 512) == 512) {
            tertiaryList = Collections.unmodifiableList(tertiaryList);
            bitField &= ~512;
        }

        Message2.setTertiaryList(msg, tertiaryList);

        Message2.setBitField(msg, to);
        return msg;
    }

    @Override
    public final BuilderBase mergeFrom(Message lite) {
        mergeFromMessage((Message2) lite);
        return this;
    }

    public final void mergeFromMessage(Message2 msg) {
        // Merging the default instance would add nothing, so the method returns early.
        if (msg == Message2.DEFAULT_INSTANCE) {
            return;
        }

        if (msg.hasWidth()) {
            bitField |= 1;
            width = msg.getWidth();
        }

        if (msg.hasHeight()) {
            bitField |= 2;
            height = msg.getHeight();
        }

        // If the builder list is empty it takes the incoming list as is and clears bit 4, because
        // the list is not owned; otherwise the list is copied once into an ArrayList and the
        // incoming items are appended, so merging [a] and then [b, c] gives [a, b, c].
        if (!Message2.getItems(msg).isEmpty()) {
            if (items.isEmpty()) {
                items = Message2.getItems(msg);
                bitField &= ~4;
            } else {
                if ((bitField & 4) != 4) {
                    items = new ArrayList(items);
                    bitField |= 4;
                }

                items.addAll(Message2.getItems(msg));
            }
        }

        if (msg.hasFirstValue()) {
            // A firstValue that is already set and not the default is merged field by field
            // through its own builder; otherwise the incoming value replaces it. secondValue below
            // follows the same rule.
            if ((bitField & 8) == 8 && firstValue != ByteStringValue.DEFAULT_INSTANCE) {
                MessageBuilder builder =
                        ByteStringValue.newBuilder(firstValue);
                builder.mergeFrom(msg.getFirstValue());
                firstValue = builder.buildPartial();
            } else {
                firstValue = msg.getFirstValue();
            }

            bitField |= 8;
        }

        if (msg.hasOffset()) {
            // Scalars take the incoming value outright, so the last merged message wins.
            offset = msg.getOffset();
            bitField |= 16;
        }

        if (msg.hasSecondValue()) {
            if ((bitField & 32) == 32 && secondValue != ByteStringValue.DEFAULT_INSTANCE) {
                MessageBuilder builder =
                        ByteStringValue.newBuilder(secondValue);
                builder.mergeFrom(msg.getSecondValue());
                secondValue = builder.buildPartial();
            } else {
                secondValue = msg.getSecondValue();
            }

            bitField |= 32;
        }

        if (msg.hasCount()) {
            bitField |= 64;
            count = msg.getCount();
        }

        // The three remaining lists follow the same adopt-or-copy-then-append rule as items, each
        // with its own ownership bit.
        if (!Message2.getPrimaryList(msg).isEmpty()) {
            if (primaryList.isEmpty()) {
                primaryList = Message2.getPrimaryList(msg);
                bitField &= ~128;
            } else {
                if ((bitField & 128) != 128) {
                    primaryList = new ArrayList(primaryList);
                    bitField |= 128;
                }

                primaryList.addAll(Message2.getPrimaryList(msg));
            }
        }

        if (!Message2.getSecondaryList(msg).isEmpty()) {
            if (secondaryList.isEmpty()) {
                secondaryList = Message2.getSecondaryList(msg);
                bitField &= ~256;
            } else {
                if ((bitField & 256) != 256) {
                    secondaryList = new ArrayList(secondaryList);
                    bitField |= 256;
                }


                secondaryList.addAll(Message2.getSecondaryList(msg));
            }
        }

        if (!Message2.getTertiaryList(msg).isEmpty()) {
            if (tertiaryList.isEmpty()) {
                tertiaryList = Message2.getTertiaryList(msg);
                bitField &= ~512;
            } else {
                if ((bitField & 512) != 512) {
                    tertiaryList = new ArrayList(tertiaryList);
                    bitField |= 512;
                }

                tertiaryList.addAll(Message2.getTertiaryList(msg));
            }
        }

        mergeExtensionFields(msg);
        // Unknown fields are concatenated, so those from every merged message are kept, in merge
        // order.
        this.unknownFields = this.unknownFields.concat(Message2.getUnknownFields(msg));
    }

    @Override
    public final BuilderBase mergeFrom(CodedInputReader input, RegistryMap extensionRegistry) throws IOException {
        Message2 parsedMsg = null;
        // If parsing fails partway, the finally block still merges the partially parsed message
        // before the exception propagates, so the builder keeps whatever was read.
        try {
            Message2.PARSER.getClass();
            parsedMsg = new Message2(input, extensionRegistry);
        } catch (MessageParseException e) {
            parsedMsg = (Message2) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMsg != null) {
                mergeFromMessage(parsedMsg);
            }
        }

        return this;
    }
}
