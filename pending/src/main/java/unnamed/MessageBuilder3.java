/*
 * Abstract base for message builders that starts each builder with an empty unknown-field set;
 * subclasses build the message and merge from another message or a coded stream.
 */
package unnamed;

import java.io.IOException;

public abstract class MessageBuilder3 implements Cloneable , MessageOrBuilder {
    public UnknownFieldSet unknownFields;

    public MessageBuilder3() {
        this.unknownFields=UnknownFieldSet.EMPTY;
    }

    public abstract Message2 build();

    public abstract MessageBuilder3 mergeFromMessage(MessageLite message);

    public abstract MessageBuilder3 mergeFromStream(CodedInputStream codedInputStream, RegistryMap extensionRegistryLite) throws IOException;
}
