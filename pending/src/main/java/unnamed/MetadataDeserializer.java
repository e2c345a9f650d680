/*
 * Builds a type model from metadata: it decodes the name table and d2 data into a version entry
 * and a record, then passes both, with a pre-1.4.0 flag, to the model factory.
 */
package unnamed;

import kotlin.Metadata;

public final class MetadataDeserializer extends BaseDeserializer {
   public final TypeModel typeModel;

   public MetadataDeserializer(Metadata metadata) {
      super();
      TensorEntry entry = ModelDecoder.decode(AnimationFactory.readNameTable(metadata), metadata.d2());
      VersionInfo versionInfo = (VersionInfo) entry.first();
      // True when the metadata version mv sorts before 1.4.0, for example 1.3.
      boolean beforeVersion14 = new Version(metadata.mv()).compareTo(new Version(1, 4, 0)) < 0;
      TypeModel model = ModelFactory.createTypeModel((RecordMessage) entry.second(), versionInfo, beforeVersion14, 4);
      new Version(metadata.mv());
      metadata.xi();
      this.typeModel = model;
   }
}
