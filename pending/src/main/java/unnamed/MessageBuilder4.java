/*
 * Protocol buffer builder for a message with two repeated lists, items and extras. It merges them
 * from other messages or from a coded stream, and buildPartial freezes them into a ProtoMessage.
 * Bits 1 and 2 of bitField mark whether items or extras is a private mutable list the builder may
 * append to. When a bit is clear, that list may be shared with a built message and is copied
 * before any append. build adds an initialization check on top of buildPartial.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 特征: Builder 模式的具体实现。
 */
public final class MessageBuilder4 extends MessageBuilder3 implements MessageOrBuilder {

    public int bitField;
    public List items;
    public List extras;

    @Override
    public final Object clone() {
        // The new builder needs empty lists before merging, because mergeMessage calls isEmpty on
        // items and extras directly.
        MessageBuilder4 c = new MessageBuilder4();
        c.items = Collections.emptyList();
        c.extras = Collections.emptyList();
        c.mergeMessage(buildPartial());
        return c;
    }

    @Override
    public final Message2 build() {
        ProtoMessage result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException();
        }
        return result;
    }

    @Override
    public final MessageBuilder3 mergeFromStream(CodedInputStream input, RegistryMap registry) throws IOException {
        ProtoMessage parsed = null;
        try {
            parsed = new ProtoMessage(input, registry);
        } catch (InvalidProtocolBufferException e) {
            // 解析失败时仍合并已读到的部分
            parsed = (ProtoMessage) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsed != null) {
                mergeMessage(parsed);
            }
        }
        return this;
    }

    @Override
    public final MessageBuilder3 mergeFromMessage(MessageLite message) {
        mergeMessage((ProtoMessage) message);
        return this;
    }

    public final ProtoMessage buildPartial() {
        ProtoMessage result = new ProtoMessage(this);
        // Freezing hands the built message an unmodifiable view and clears the bit. A later merge
        // then copies the list instead of changing what that message holds.
        if ((bitField & 1) == 1) {
            items = Collections.unmodifiableList(items);
            bitField &= ~0x00000001;
        }
        ProtoMessage.setItems(result, items);
        if ((bitField & 2) == 2) {
            extras = Collections.unmodifiableList(extras);
            bitField &= ~0x00000002;
        }
        ProtoMessage.setExtras(result, extras);
        return result;
    }

    public final void mergeMessage(ProtoMessage other) {
        // The default instance carries nothing to merge, so it is skipped, unknown fields
        // included.
        if (other == ProtoMessage.DEFAULT_INSTANCE) {
            return;
        }

        // Copy-on-write: with items empty, the other message's list is adopted as is and marked
        // shared; otherwise a shared list is copied once before appending. For example, merging
        // [a, b] into an empty builder adopts that list. Merging [c] next copies it to a new [a,
        // b] and appends, giving [a, b, c] with bit 1 set.
        if (!ProtoMessage.getItems(other).isEmpty()) { // from other
            if (items.isEmpty()) {
                items = ProtoMessage.getItems(other); // from other
                bitField &= ~0x00000001;
            } else {
                if ((bitField & 1) != 1) {
                    items = new ArrayList<>(items);
                    bitField |= 0x00000001;
                }
                items.addAll(ProtoMessage.getItems(other)); // from other
            }
        }

        // Extras follow the same rule, using bit 2.
        if (!ProtoMessage.getExtras(other).isEmpty()) { // from other
            if (extras.isEmpty()) {
                extras = ProtoMessage.getExtras(other); // from other
                bitField &= ~0x00000002;
            } else {
                if ((bitField & 2) != 2) {
                    extras = new ArrayList<>(extras);
                    bitField |= 0x00000002;
                }
                extras.addAll(ProtoMessage.getExtras(other)); // from other
            }
        }

        this.unknownFields = this.unknownFields.concat(ProtoMessage.getUnknownFields(other));
    }
}
