/*
 * Wraps an EditText's input connection so that keyboards can learn which emoji metadata version is
 * loaded and so that deletions pass through emoji-aware handling first. The constructor writes the
 * version and a replace-all flag into the editor extras, but only when emoji support is
 * initialized and its load state is 1.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {

	public final EditText editText;

	public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
		super(inputConnection, false);
		this.editText = editText;
		// Without an initialized emoji instance the extras are left untouched.
		if (!(EmojiCompat.instance == null)) {
			EmojiCompat emojiCompat = EmojiCompat.get();
			if (emojiCompat.getLoadState() == 1 && editorInfo != null) {
				// Creates the extras bundle on demand so the two entries below always have
				// somewhere to go.
				if (editorInfo.extras == null) {
					editorInfo.extras = new Bundle();
				}
				MetadataRepo metadataRepo = emojiCompat.metadataRepo;
				BaseBundle bundle = editorInfo.extras;
				MetadataList metadataList = (MetadataList) metadataRepo.source.value;
				int versionOffset = metadataList.offset(4);
				// The version is read from the metadata buffer at the field's offset plus the
				// table position; an offset of 0 means the field is absent, and 0 is stored.
				int metadataVersion = versionOffset != 0 ? ((ByteBuffer) metadataList.buffer).getInt(versionOffset + metadataList.position) : 0;
				bundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion", metadataVersion);
				editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
			}
		}
	}

	@Override
	public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
		// The wrapped connection is only asked to delete when the emoji-aware handler reports that
		// it did not handle the deletion.
		return TypedHolder.deleteText(this, this.editText.getEditableText(), beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
	}

	@Override
	public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
		// Same as above, except the lengths are counted in code points instead of UTF-16 units.
		return TypedHolder.deleteText(this, this.editText.getEditableText(), beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
	}
}
