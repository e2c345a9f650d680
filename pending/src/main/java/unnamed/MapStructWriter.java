/*
 * Builds a JSON object from putElement calls that alternate between a key and its value. The
 * expectingTag flag carries which half is due across calls, and currentTag holds the pending key
 * until its value arrives. getCurrent wraps the accumulated LinkedHashMap, so entries keep
 * insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapStructWriter extends TreeWriterBase {
    public String currentTag;
    public boolean expectingTag;

    @Override
    public final JsonNode getCurrent() {
        return new JsonObjectNode((LinkedHashMap) content);
    }

    @Override
    public final void putElement(JsonNode node, String key) {
        // These getClass calls serve only as null checks; the key argument is otherwise unused.
        key.getClass();
        node.getClass();
        // Elements alternate: a primitive tag first, then its value.
        if (expectingTag) {
            if (node instanceof JsonPrimitiveNode) {
                this.currentTag = ((JsonPrimitiveNode) node).getContent();
                expectingTag = false;
                return;
            }
            // Objects and arrays cannot serve as map keys, so each is rejected with an error
            // naming its kind.
            if (node instanceof JsonObjectNode) {
                throw KeyErrors.invalidKeyKind(ObjectSerializer.descriptor);
            }
            if (node instanceof JsonArrayNode) {
                throw KeyErrors.invalidKeyKind(ArraySerializer.descriptor);
            }
            Unreachable.fail();
            return;
        }
        Map content = (LinkedHashMap) this.content;
        String tag = this.currentTag;
        if (tag == null) {
            Checks.throwUninitialized("tag");
            throw null;
        }
        // A repeated tag replaces the earlier value.
        content.put(tag, node);
        expectingTag = true;
    }

    public MapStructWriter(JsonConfig config, NodeConsumer consumer, int i) {
        super(config, consumer, i);
    }
}
