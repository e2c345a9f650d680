/*
 * Mutable builder for TypeProto messages in the usual protocol buffer style: fields are set or
 * merged into the builder and then copied into a new message by buildPartial or build. bitField0
 * tracks two kinds of state. Bits 0x2 to 0x2000 record which scalar and message fields are
 * present. Bits 0x1 and 0x4000 record that the two repeated lists are private mutable copies the
 * builder may append to. Merging from parsed input or from another message goes through mergeFrom,
 * which also carries over extensions and unknown fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder extends TypedProtoBuilder
{
    /** Bits marking which fields have been set. */
    public int bitField0;
    public List itemList;
    public boolean flag;
    public int count;
    public TypeProto child;
    public int offset;
    public int length;
    public int kind;
    public int size;
    public int depth;
    public TypeProto nestedChild;
    public int index;
    public TypeProto nestedOther;
    public int position;
    public int limit;
    public List extraItems;
    
    /**
     * Starts with both lists set to the shared immutable empty list, the three message fields set
     * to the default instance and no bits set. With the ownership bits clear, the first append
     * copies the list first.
     */
    public static MessageBuilder create()
    {
        MessageBuilder builder = new MessageBuilder();
        List list = Collections.emptyList();
        builder.itemList = list;
        TypeProto defaultInstance = TypeProto.DEFAULT_INSTANCE;
        builder.child = defaultInstance;
        builder.nestedChild = defaultInstance;
        builder.nestedOther = defaultInstance;
        builder.extraItems = list;
        return builder;
    }
    
    @Override
    public final ProtoMessage build()
    {
        // build differs from buildPartial only in rejecting a result whose isInitialized check
        // fails.
        TypeProto result = buildPartial();
        if (result.isInitialized())
        {
            return result;
        }
        throw new UninitializedException();
    }
    
    @Override
    public final ProtoBuilder mergeFromInput(ProtoReader input, ExtensionTable extensionRegistry) 
    {
        // On a parse error, the partly read message is taken from the exception and still merged
        // by the finally block before the error propagates. The builder therefore keeps whatever
        // was read before the failure.
        TypeProto parsedMessage = null;
        try
        {
            try
            {
                TypeProto.PARSER.getClass();
                parsedMessage = new TypeProto(input, extensionRegistry);
            }
            catch (ProtoParseException e)
            {
                parsedMessage = (TypeProto) e.getUnfinishedMessage();
                throw e;
            }
            finally
            {
                if (parsedMessage != null)
                {
                    mergeFrom(parsedMessage);
                }
            }
        }
        catch (Throwable t)
        {
            // rethrow uses a generic cast so checked exceptions pass through without being
            // declared; the merge has already happened by then.
            throw rethrow(t);
        }
        return this;
    }
    
    @Override
    public final Object clone()
    {
        // Copies by building a partial message and merging it into a fresh builder. buildPartial
        // freezes this builder's lists, so both builders share them until either one appends,
        // which copies first.
        MessageBuilder result = create();
        result.mergeFrom(buildPartial());
        return result;
    }
    
    @Override
    public final ProtoBuilder mergeFromMessage(ProtoMessageBase message)
    {
        return mergeFrom((TypeProto) message);
    }
    
    public final TypeProto buildPartial()
    {
        TypeProto result = new TypeProto(this);
        // from_bitField0_ keeps the bits as they were on entry, because the list-freezing steps
        // clear bits in bitField0 itself.
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        
        // If the builder owns a mutable list, the list is wrapped as unmodifiable and the
        // ownership bit is cleared. The message and the builder can then share it, and a later
        // append copies instead of changing the built message.
        if ((bitField0 & 0x00000001) == 0x00000001)
        {
            itemList = Collections.unmodifiableList(itemList);
            bitField0 = (bitField0 & ~0x00000001);
        }
        TypeProto.setItemList(result, itemList);
        // Presence bits move down one place in the message because the repeated list has no
        // presence bit: builder 0x2 becomes message 0x1, up to 0x2000 becoming 0x1000. For
        // example, builder bits 0x000A (flag and child) give message bits 0x0005.
        if ((from_bitField0_ & 0x00000002) == 0x00000002)
        {
            to_bitField0_ |= 0x00000001;
        }
        TypeProto.setFlag(result, flag);
        if ((from_bitField0_ & 0x00000004) == 0x00000004)
        {
            to_bitField0_ |= 0x00000002;
        }
        TypeProto.setCount(result, count);
        if ((from_bitField0_ & 0x00000008) == 0x00000008)
        {
            to_bitField0_ |= 0x00000004;
        }
        TypeProto.setChild(result, child);
        if ((from_bitField0_ & 0x00000010) == 0x00000010)
        {
            to_bitField0_ |= 0x00000008;
        }
        TypeProto.setOffset(result, offset);
        if ((from_bitField0_ & 0x00000020) == 0x00000020)
        {
            to_bitField0_ |= 0x00000010;
        }
        TypeProto.setLength(result, length);
        if ((from_bitField0_ & 0x00000040) == 0x00000040)
        {
            to_bitField0_ |= 0x00000020;
        }
        TypeProto.setKind(result, kind);
        if ((from_bitField0_ & 0x00000080) == 0x00000080)
        {
            to_bitField0_ |= 0x00000040;
        }
        TypeProto.setSize(result, size);
        if ((from_bitField0_ & 0x00000100) == 0x00000100)
        {
            to_bitField0_ |= 0x00000080;
        }
        TypeProto.setDepth(result, depth);
        if ((from_bitField0_ & 0x00000200) == 0x00000200)
        {
            to_bitField0_ |= 0x00000100;
        }
        TypeProto.setNestedChild(result, nestedChild);
        if ((from_bitField0_ & 0x00000400) == 0x00000400)
        {
            to_bitField0_ |= 0x00000200;
        }
        TypeProto.setIndex(result, index);
        if ((from_bitField0_ & 0x00000800) == 0x00000800)
        {
            to_bitField0_ |= 0x00000400;
        }
        TypeProto.setNestedOther(result, nestedOther);
        if ((from_bitField0_ & 0x00001000) == 0x00001000)
        {
            to_bitField0_ |= 0x00000800;
        }
        TypeProto.setPosition(result, position);
        if ((from_bitField0_ & 0x00002000) == 0x00002000)
        {
            to_bitField0_ |= 0x00001000;
        }
        TypeProto.setLimit(result, limit);
        // The second repeated list gets the same freeze-and-share treatment, using bit 0x4000.
        if ((bitField0 & 0x00004000) == 0x00004000)
        {
            extraItems = Collections.unmodifiableList(extraItems);
            bitField0 = (bitField0 & ~0x00004000);
        }
        TypeProto.setExtraItems(result, extraItems);
        TypeProto.setBitField0(result, to_bitField0_);
        return result;
    }
    
    public final MessageBuilder mergeFrom(TypeProto other)
    {
        // Merging the default instance changes nothing, so the method returns at once.
        if (other == TypeProto.DEFAULT_INSTANCE)
        {
            return this;
        }
        if (!TypeProto.itemListOf(other).isEmpty())
        {
            // An empty builder list adopts the other message's list without copying and without
            // taking ownership. A non-empty one is copied into an ArrayList once, marked as owned,
            // then appended to. Merging [a] then [b] yields [a, b].
            if (itemList.isEmpty())
            {
                itemList = TypeProto.itemListOf(other);
                bitField0 = (bitField0 & ~0x00000001);
            }
            else
            {
                if ((bitField0 & 0x00000001) != 0x00000001)
                {
                    itemList = new ArrayList(itemList);
                    bitField0 |= 0x00000001;
                }
                itemList.addAll(TypeProto.itemListOf(other));
            }
        }
        // Scalar fields present in other overwrite the builder's values and set their presence
        // bits; absent ones leave the builder unchanged.
        if (other.hasFlag())
        {
            flag = other.getFlag();
            bitField0 |= 0x00000002;
        }
        if (other.hasCount())
        {
            count = other.getCount();
            bitField0 |= 0x00000004;
        }
        if (other.hasChild())
        {
            TypeProto value = other.getChild();
            // A message field already set to something other than the default is merged field by
            // field with the incoming one. Otherwise the incoming message replaces it outright.
            if ((bitField0 & 0x00000008) == 0x00000008 && child != TypeProto.DEFAULT_INSTANCE)
            {
                child = TypeProto.newBuilder(child).mergeFrom(value).buildPartial();
            }
            else
            {
                child = value;
            }
            bitField0 |= 0x00000008;
        }
        if (other.hasOffset())
        {
            offset = other.getOffset();
            bitField0 |= 0x00000010;
        }
        if (other.hasLength())
        {
            length = other.getLength();
            bitField0 |= 0x00000020;
        }
        if (other.hasKind())
        {
            kind = other.getKind();
            bitField0 |= 0x00000040;
        }
        if (other.hasSize())
        {
            size = other.getSize();
            bitField0 |= 0x00000080;
        }
        if (other.hasDepth())
        {
            depth = other.getDepth();
            bitField0 |= 0x00000100;
        }
        if (other.hasNestedChild())
        {
            TypeProto value = other.getNestedChild();
            if ((bitField0 & 0x00000200) == 0x00000200 && nestedChild != TypeProto.DEFAULT_INSTANCE)
            {
                nestedChild = TypeProto.newBuilder(nestedChild).mergeFrom(value).buildPartial();
            }
            else
            {
                nestedChild = value;
            }
            bitField0 |= 0x00000200;
        }
        if (other.hasIndex())
        {
            index = other.getIndex();
            bitField0 |= 0x00000400;
        }
        if (other.hasNestedOther())
        {
            TypeProto value = other.getNestedOther();
            if ((bitField0 & 0x00000800) == 0x00000800 && nestedOther != TypeProto.DEFAULT_INSTANCE)
            {
                nestedOther = TypeProto.newBuilder(nestedOther).mergeFrom(value).buildPartial();
            }
            else
            {
                nestedOther = value;
            }
            bitField0 |= 0x00000800;
        }
        if (other.hasPosition())
        {
            position = other.getPosition();
            bitField0 |= 0x00001000;
        }
        if (other.hasLimit())
        {
            limit = other.getLimit();
            bitField0 |= 0x00002000;
        }
        if (!TypeProto.extraItemsOf(other).isEmpty())
        {
            if (extraItems.isEmpty())
            {
                extraItems = TypeProto.extraItemsOf(other);
                bitField0 = (bitField0 & ~0x00004000);
            }
            else
            {
                if ((bitField0 & 0x00004000) != 0x00004000)
                {
                    extraItems = new ArrayList(extraItems);
                    bitField0 |= 0x00004000;
                }
                extraItems.addAll(TypeProto.extraItemsOf(other));
            }
        }
        // Extensions and unknown fields are merged last, and unknown fields are appended to the
        // builder's existing ones rather than replacing them.
        mergeExtensions(other);
        unknownFields = unknownFields.concat(TypeProto.unknownFieldsOf(other));
        return this;
    }
    
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        throw (T)t;
    }
}
