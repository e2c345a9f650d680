/*
 * Groups small adapters that share no state. It points a MediaExtractor or a
 * MediaMetadataRetriever at an asset file descriptor, converts task records into task info
 * objects, and builds view models by reflection through a no-argument constructor.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class MediaAdapter implements DataSourceSetter, InstanceFactory, Mapper, DataSourceAdapter {
    public static MediaAdapter instance;

    public MediaAdapter() {
    }

    @Override
    public void setExtractorSource(MediaExtractor extractor, Object sourceObj)
            throws IOException {
        // The source must be an AssetFileDescriptor; its start offset and length limit reading to
        // the asset's byte range within the file.
        AssetFileDescriptor source = (AssetFileDescriptor) sourceObj;
        extractor.setDataSource(source.getFileDescriptor(), source.getStartOffset(), source.getLength());
    }

    @Override
    public Object apply(Object o) {
        List cdmContexts = (List) o;
        if (cdmContexts == null) {
            return null;
        }
        final List legacyContexts = new ArrayList<>(cdmContexts.size());
        for (TaskRecord cdmContext : (List<TaskRecord>) cdmContexts) {
            List pssh = cdmContext.progress;
            // Only the first progress entry is kept; a null or empty progress list becomes
            // Payload.EMPTY.
            Payload initData = pssh == null || pssh.isEmpty() ? Payload.EMPTY : (Payload) cdmContext.progress.get(0);
            TaskInfo legacyContext = new TaskInfo();
            // UUID.fromString throws IllegalArgumentException for a malformed id, which aborts the
            // whole conversion.
            legacyContext.id = UUID.fromString(cdmContext.id);
            legacyContext.state = cdmContext.state;
            legacyContext.output = cdmContext.output;
            // Copying the tags into a new set collapses duplicate tags.
            legacyContext.tags = new HashSet<>(cdmContext.tags);
            legacyContext.progress = initData;
            legacyContext.attemptCount = cdmContext.attemptCount;
            legacyContexts.add(legacyContext);
        }
        return legacyContexts;
    }

    @Override
    public void setRetrieverSource(MediaMetadataRetriever retriever, Object sourceObj) {
        AssetFileDescriptor source = (AssetFileDescriptor) sourceObj;
        retriever.setDataSource(source.getFileDescriptor(), source.getStartOffset(), source.getLength());
    }

    @Override
    public ViewModel instantiate(Class modelClass) {
        try {
            Object instance = modelClass.getDeclaredConstructor().newInstance();
            return (ViewModel) instance;
        } catch (NoSuchMethodException e) {
            // Each reflective failure goes to Failures.raise; the null return is reached only if
            // that call returns.
            Failures.raise("Cannot create an instance of ", modelClass, e);
            return null;
        } catch (InstantiationException e) {
            Failures.raise("Cannot create an instance of ", modelClass, e);
            return null;
        } catch (IllegalAccessException e) {
            Failures.raise("Cannot create an instance of ", modelClass, e);
            return null;
        } catch (InvocationTargetException e) {
            // An exception thrown by the constructor is rethrown still wrapped, without being
            // declared.
            throw sneakyThrow(e);
        }
    }

    @Override
    public ViewModel createInstance(Class modelClass, CreationArgs extras) {
        // The creation extras are ignored.
        return this.instantiate(modelClass);
    }

    /**
     * Erasure makes the cast a no-op, so a checked throwable escapes a method that does not
     * declare it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
