/*
 * Builds and writes the movie header box tree of an MP4/QuickTime file. For each MuxerTrack it
 * completes the sample entry from H.264 parameter sets or AAC ADTS data, flushes the last chunk
 * and timing run, and assembles trak, mdia, minf and stbl boxes from the sample tables the track
 * collected. The moov box is serialized into one buffer and written at the output's current
 * position. The 8-byte value at headerOffset is then overwritten with a size derived from that
 * position. writeHeader marks every track finished, so it can succeed only once for a given set of
 * tracks.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public final class Mp4HeaderWriter {
   /**
    * Destination channel. The header is written at its current position, and that position is also
    * used to compute the patched size.
    */
   public SeekableOutput output;
   /**
    * MuxerTrack instances in output order. The list must hold at least one track, and each track's
    * trak box follows mvhd in this order.
    */
   public ArrayList tracks;
   /**
    * Channel position of the 8-byte big-endian value that is patched after the header is written.
    */
   public long headerOffset;
   public int timescale;

   public final void writeHeader() throws IOException {
      ArrayList trackList = this.tracks;
      // An empty list fails here, before any box is built or anything is written.
      ScopeUtils.checkState(trackList.size() != 0, "Can not save header with 0 tracks.");
      SizedListRecord movieBox = new SizedListRecord(new BoxSource("moov"), 4);
      // These defaults come from the first track and are used only when no track has type VIDEO.
      int movieTimescale = ((MuxerTrack) trackList.get(0)).timescale;
      long movieDuration = ((MuxerTrack) trackList.get(0)).duration;
      // the first video track, if any, sets the movie timescale and duration
      Iterator trackIterator = trackList.iterator();
      MuxerTrack videoTrack = null;
      while (trackIterator.hasNext()) {
         MuxerTrack candidate = (MuxerTrack) trackIterator.next();
         if (candidate.type == TrackType.VIDEO) {
            videoTrack = candidate;
            break;
         }
      }

      if (videoTrack != null) {
         movieTimescale = videoTrack.timescale;
         movieDuration = videoTrack.duration;
      }

      long movieCreated = com.facebook.b.a();
      long movieModified = com.facebook.b.a();
      MovieHeaderBox movieHeader = new MovieHeaderBox(new BoxSource("mvhd"));
      movieHeader.timescale = movieTimescale;
      movieHeader.duration = movieDuration;
      movieHeader.rate = 1.0F;
      movieHeader.volume = 1.0F;
      movieHeader.created = movieCreated;
      movieHeader.modified = movieModified;
      // Identity transform: 65536 is 1.0 in 16.16 fixed point, and 1073741824 is 1.0 in 2.30, the
      // formats the movie header matrix uses.
      movieHeader.matrix = new int[]{65536, 0, 0, 0, 65536, 0, 0, 0, 1073741824};
      movieHeader.nextTrackId = this.timescale;
      // Inserted at index 0 so that mvhd comes before every trak added later.
      movieBox.boxes.add(0, movieHeader);

      for (MuxerTrack track : (ArrayList<MuxerTrack>) trackList) {
         Codec codec = track.codec;
         ArrayList spsList = track.spsList;
         // A track already finished by an earlier writeHeader call fails here. The flag is set
         // further down, once the track's tables are closed.
         ScopeUtils.checkState(!track.finished, "The muxer track has finished muxing");
         ArrayList sampleEntries = track.sampleEntries;
         // A missing sample entry is created only for H.264 tracks that have at least one SPS. Its
         // frame size is decoded from the first SPS.
         if (sampleEntries.isEmpty()) {
            if (codec == Codec.H264 && !spsList.isEmpty()) {
               SeqParameterSet sps = SeqParameterSet.read(((ByteBuffer) spsList.get(0)).duplicate());
               // Sizes come in 16-pixel macroblocks, and when frameMbsOnly is false each map unit
               // covers two macroblock rows. For example, picWidthInMbsMinus1 79 gives 80 << 4 =
               // 1280, and picHeightInMapUnitsMinus1 67 with frameMbsOnly set gives 68 << 4 =
               // 1088.
               int width = sps.picWidthInMbsMinus1 + 1 << 4;
               int height = sps.picHeightInMapUnitsMinus1 + 1 << (!sps.frameMbsOnly ? 1 : 0) << 4;
               // Crop counts are scaled by the chroma plane's shift from the colour space. With a
               // vertical shift of 1 and cropBottom 4, height 1088 drops by 8 to 1080.
               if (sps.frameCropping) {
                  int horizontalCrop = sps.cropLeft + sps.cropRight;
                  ColorSpace chroma = sps.chromaFormat;
                  width -= horizontalCrop << chroma.compWidth[1];
                  height -= sps.cropTop + sps.cropBottom << chroma.compHeight[1];
               }

               Size size = new Size(width, height);
               ColorSpace colorSpace = ColorSpace.YUV420;
               TaggedWrapper2 entry = new TaggedWrapper2(28, '\0');
               entry.dimensions = size;
               track.addSampleEntry(entry);
            } else {
               Logger.warn("CodecMP4MuxerTrack: Creating a track without sample entry");
            }
         }

         // sampleEntries.get(0) below throws if the list is still empty, so an H.264 track with
         // SPS and PPS units needs an entry, either supplied or created above.
         if (codec == Codec.H264) {
            ArrayList spsUnits = MuxerTrack.collectNalUnits(spsList);
            ArrayList ppsUnits = MuxerTrack.collectNalUnits(track.ppsList);
            if (!spsUnits.isEmpty() && !ppsUnits.isEmpty()) {
               NodeBox sampleEntry = (SampleEntry) sampleEntries.get(0);
               ByteBuffer spsData = BufferUtils.stripHeader(BufferUtils.stripHeader((ByteBuffer) spsUnits.get(0)));
               // drop emulation prevention bytes (00 00 03) in place
               if (spsData.remaining() >= 2) {
                  ByteBuffer reader = spsData.duplicate();
                  ByteBuffer writer = spsData.duplicate();
                  byte previous2 = reader.get();
                  writer.put(previous2);
                  byte previous1 = reader.get();
                  writer.put(previous1);
                  while (reader.hasRemaining()) {
                     byte current = reader.get();
                     if (previous2 != 0 || previous1 != 0 || current != 3) {
                        writer.put(current);
                     }

                     // A skipped 03 still becomes previous1, so zero pairs are counted afresh
                     // after it; 00 00 03 03 keeps its second 03.
                     previous2 = previous1;
                     previous1 = current;
                  }

                  ((Buffer) spsData).limit(writer.position());
               }

               // Only profile and level are taken from the cleaned SPS. The avcC box stores the
               // collected NAL units, not this cleaned copy.
               SeqParameterSet sps = SeqParameterSet.read(spsData);
               int profile = sps.profileIdc;
               int level = sps.levelIdc;
               AvcConfigBox avcConfig = new AvcConfigBox(new BoxSource("avcC"));
               avcConfig.spsList = new ArrayList<>();
               new ArrayList<>();
               avcConfig.profile = profile;
               avcConfig.profileCompat = 0;
               avcConfig.level = level;
               // Replaces the empty list assigned a few lines up.
               avcConfig.spsList = spsUnits;
               avcConfig.ppsList = ppsUnits;
               sampleEntry.add(avcConfig);
            } else {
               Logger.warn("CodecMP4MuxerTrack: Not adding a sample entry for h.264 track, missing any SPS/PPS NAL units");
            }
         } else if (codec == Codec.AAC) {
            if (track.adtsHeader != null) {
               NodeBox sampleEntry = (SampleEntry) sampleEntries.get(0);
               AdtsHeader header = track.adtsHeader;
               // Packs 13 bits into two bytes: 5 bits of object type, 4 bits of sampling index, 4
               // bits of channel configuration, then padding. For example, 2, 4, 2 gives 00010
               // 0100 0010 000 = 0x12 0x10.
               ByteBuffer decoderInfo = ByteBuffer.allocate(2);
               BitWriter bits = new BitWriter(decoderInfo);
               bits.writeBits(header.objectType, 5);
               bits.writeBits(header.samplingIndex, 4);
               bits.writeBits(header.channelConfig, 4);
               bits.flush();
               ((Buffer) decoderInfo).clear();
               // The clear just above resets position to 0 and limit to 2, so the esds box sees
               // both bytes. The object type here is shifted left five bits, so 2 becomes 64.
               int objectType = header.objectType << 5;
               EsdsBox esds = new EsdsBox(new BoxSource("esds"));
               esds.objectType = objectType;
               esds.maxBitrate = 210750;
               esds.avgBitrate = 133350;
               esds.trackId = 2;
               esds.decoderInfo = decoderInfo;
               sampleEntry.add(esds);
            } else {
               Logger.warn("CodecMP4MuxerTrack: Not adding a sample entry for AAC track, missing any ADTS headers.");
            }
         }

         ArrayList timeToSamples = track.timeToSamples;
         TrackType type = track.type;
         ScopeUtils.checkState(!track.finished, "The muxer track has finished muxing");
         // Flushes pendingChunk before the chunk offset and sample-to-chunk lists are read below.
         track.writeChunk(track.pendingChunk);
         long sameDurationCount = track.sameDurationCount;
         // Samples still counted in the current run get their time-to-sample entry here; three
         // pending samples of duration 1024 add (3, 1024). Both values are narrowed to int.
         if (sameDurationCount > 0L) {
            int lastDuration = (int) track.lastDuration;
            timeToSamples.add(new TimeToSampleEntry((int) sameDurationCount, lastDuration));
         }

         // From here on the track rejects another writeHeader call, even if a later step throws.
         track.finished = true;
         SizedListRecord trackBox = new SizedListRecord(new BoxSource("trak"), 6);
         Size dimensions = track.getDimensions();
         int trackId = track.trackId;
         // Converts the track duration to the movie timescale, multiplying before dividing in long
         // arithmetic to keep precision. For example, movie timescale 600, track timescale 44100
         // and duration 441000 give 600 * 441000 / 44100 = 6000.
         long trackDuration = movieHeader.timescale * track.duration / track.timescale;
         float trackWidth = dimensions.width;
         float trackHeight = dimensions.height;
         long trackCreated = com.facebook.b.a();
         long trackModified = com.facebook.b.a();
         TrackHeaderBox trackHeader = new TrackHeaderBox(new BoxSource("tkhd"));
         trackHeader.trackId = trackId;
         trackHeader.duration = trackDuration;
         trackHeader.width = trackWidth;
         trackHeader.height = trackHeight;
         trackHeader.created = trackCreated;
         trackHeader.modified = trackModified;
         trackHeader.volume = 1.0F;
         trackHeader.layer = 0;
         trackHeader.alternateGroup = 0L;
         trackHeader.matrix = new int[]{65536, 0, 0, 0, 65536, 0, 0, 0, 1073741824};
         trackHeader.flags = 15;
         trackBox.add(trackHeader);
         Size frameSize = track.getDimensions();
         int frameHeight = frameSize.height;
         int frameWidth = frameSize.width;
         // Only video tracks get the aperture boxes, and all three are set to the frame size.
         if (type == TrackType.VIDEO) {
            NodeBox aperture = new NodeBox(new BoxSource("tapt"));
            ApertureBox cleanAperture = new ApertureBox(new BoxSource("clef"));
            float apertureWidth = frameWidth;
            cleanAperture.width = apertureWidth;
            float apertureHeight = frameHeight;
            cleanAperture.height = apertureHeight;
            aperture.add(cleanAperture);
            ApertureBox productionAperture = new ApertureModeBox(new BoxSource("prof"));
            productionAperture.width = apertureWidth;
            productionAperture.height = apertureHeight;
            aperture.add(productionAperture);
            ApertureBox encodedAperture = new ApertureModeBox(new BoxSource("enof"));
            encodedAperture.width = apertureWidth;
            encodedAperture.height = apertureHeight;
            aperture.add(encodedAperture);
            trackBox.add(aperture);
         }

         NodeBox mediaBox = new SizedListRecord(new BoxSource("mdia"), 2);
         trackBox.add(mediaBox);
         int mediaTimescale = track.timescale;
         long mediaDuration = track.duration;
         long mediaCreated = com.facebook.b.a();
         long mediaModified = com.facebook.b.a();
         MediaHeaderBox mediaHeader = new MediaHeaderBox(new BoxSource("mdhd"));
         mediaHeader.timescale = mediaTimescale;
         mediaHeader.duration = mediaDuration;
         mediaHeader.created = mediaCreated;
         mediaHeader.modified = mediaModified;
         mediaBox.add(mediaHeader);
         String handler = (String) type.handler;
         HandlerBox mediaHandler = new HandlerBox(new BoxSource("hdlr"));
         mediaHandler.componentType = "mhlr";
         mediaHandler.componentSubType = handler;
         mediaHandler.manufacturer = "appl";
         mediaHandler.flags = 0;
         mediaHandler.flagsMask = 0;
         mediaHandler.componentName = "";
         mediaBox.add(mediaHandler);
         NodeBox mediaInfo = new SizedListRecord(new BoxSource("minf"), 3);
         mediaBox.add(mediaInfo);
         // Picks the media header by track type. DATA tracks get none. Any other unlisted type
         // throws MuxerException before the output is touched, with this track already marked
         // finished.
         if (TrackType.VIDEO == type) {
            VideoMediaHeaderBox videoHeader = new VideoMediaHeaderBox(new BoxSource("vmhd"));
            videoHeader.graphicsMode = 0;
            videoHeader.opRed = 0;
            videoHeader.opGreen = 0;
            videoHeader.opBlue = 0;
            videoHeader.flags = 1;
            mediaInfo.add(videoHeader);
         } else if (TrackType.SOUND == type) {
            FullBox soundHeader = new SoundMediaHeaderBox(new BoxSource("smhd"));
            soundHeader.flags = 1;
            mediaInfo.add(soundHeader);
         } else if (TrackType.TIMECODE == type) {
            NodeBox genericHeader = new NodeBox(new BoxSource("gmhd"));
            genericHeader.add(new GenericMediaInfoBox(new BoxSource("gmin")));
            NodeBox timecodeBox = new NodeBox(new BoxSource("tmcd"));
            genericHeader.add(timecodeBox);
            TimecodeMediaInfoBox timecodeInfo = new TimecodeMediaInfoBox(new BoxSource("tcmi"));
            timecodeInfo.font = 0;
            timecodeInfo.face = 0;
            timecodeInfo.size = 12;
            timecodeInfo.color = new short[]{0, 0, 0};
            timecodeInfo.backgroundColor = new short[]{255, 255, 255};
            timecodeInfo.fontName = "Lucida Grande";
            timecodeBox.add(timecodeInfo);
            mediaInfo.add(genericHeader);
         } else if (TrackType.DATA != type) {
            String message = Texts.appendAll(new StringBuilder("Handler "), (String) type.handler, " not supported");
            throw new MuxerException(message);
         }

         HandlerBox dataHandler = new HandlerBox(new BoxSource("hdlr"));
         dataHandler.componentType = "dhlr";
         dataHandler.componentSubType = "url ";
         dataHandler.manufacturer = "appl";
         dataHandler.flags = 0;
         dataHandler.flagsMask = 0;
         dataHandler.componentName = "";
         mediaInfo.add(dataHandler);
         NodeBox dataInfo = new SizedListRecord(new BoxSource("dinf"), 0);
         mediaInfo.add(dataInfo);
         NodeBox dataReference = new SizedListRecord(new BoxSource("dref"), 1);
         dataInfo.add(dataReference);
         BoxSource aliasHeader = new BoxSource("alis");
         aliasHeader.size = 0L;
         ByteBuffer aliasData = ByteBuffer.wrap(new byte[]{0, 0, 0, 1});
         RawDataBox alias = new RawDataBox(aliasHeader);
         alias.data = aliasData;
         dataReference.add(alias);
         NodeBox sampleTable = new NodeBox(new BoxSource("stbl"));
         mediaInfo.add(sampleTable);
         ArrayList compositionRuns = track.compositionRuns;
         // Composition offsets are written only when runs were recorded. The still-open run from
         // runCount and runOffset is appended first so its samples are covered.
         if (compositionRuns.size() > 0) {
            long runCount = track.runCount;
            long runOffset = track.runOffset;
            compositionRuns.add(new CompositionRun(runCount, runOffset));
            // Offsets are shifted so the smallest becomes zero. For example, runs with offsets
            // 2000, 1000, 3000 become 1000, 0, 2000.
            long minOffset = Long.MAX_VALUE;
            for (CompositionRun run : (ArrayList<CompositionRun>) compositionRuns) {
               minOffset = Math.min(minOffset, run.offset);
            }

            // shift all offsets so that the smallest one is zero
            if (minOffset > 0L) {
               Iterator runIterator = compositionRuns.iterator();
               while (runIterator.hasNext()) {
                  ((CompositionRun) runIterator.next()).offset -= minOffset;
               }
            }

            CompositionRun firstRun = (CompositionRun) compositionRuns.get(0);
            // If the first run still has a positive offset, either a new edit list is made or
            // existing edits are shifted by that amount. In the example above, a new edit covers
            // the whole track duration, starting at media time 1000 with rate 1.0.
            if (firstRun.offset > 0L) {
               ArrayList edits = track.edits;
               if (edits == null) {
                  ArrayList newEdits = track.edits = new ArrayList<>();
                  long editDuration = track.duration;
                  long mediaTime = firstRun.offset;
                  newEdits.add(new EditEntry(editDuration, mediaTime, 1.0F));
               } else {
                  Iterator editIterator = edits.iterator();
                  while (editIterator.hasNext()) {
                     ((EditEntry) editIterator.next()).mediaTime += firstRun.offset;
                  }
               }
            }

            CompositionOffsetEntry[] offsetEntries = new CompositionOffsetEntry[compositionRuns.size()];
            for (int index = 0; index < compositionRuns.size(); index++) {
               CompositionRun run = (CompositionRun) compositionRuns.get(index);
               long count = run.count;
               int countValue = (int) count;
               // Each count and offset must fit in an int. A value that does not is reported
               // through CoroutineErrors.fail, and writeHeader then returns without writing the
               // header.
               if (countValue != count) {
                  CoroutineErrors.fail(StringUtil.concat("Out of range: ", count));
                  return;
               }

               long offset = run.offset;
               int offsetValue = (int) offset;
               if (offsetValue != offset) {
                  CoroutineErrors.fail(StringUtil.concat("Out of range: ", offset));
                  return;
               }

               offsetEntries[index] = new CompositionOffsetEntry(countValue, offsetValue);
            }

            TableBox compositionBox = new TableBox(new BoxSource("ctts"), 1);
            compositionBox.entries = offsetEntries;
            sampleTable.add(compositionBox);
         }

         // The edit list box goes into trak, not stbl. It appears only when edits exist, including
         // any just created above.
         if (track.edits != null) {
            NodeBox editBox = new NodeBox(new BoxSource("edts"));
            ArrayList editList = track.edits;
            TableBox editListBox = new TableBox(new BoxSource("elst"), 2);
            editListBox.entries = editList;
            editBox.add(editListBox);
            trackBox.add(editBox);
         }

         SampleEntry[] descriptions = (SampleEntry[]) sampleEntries.toArray(new SampleEntry[0]);
         NodeBox sampleDescriptions = new SizedListRecord(new BoxSource("stsd"), 5);

         for (int i = 0; i < descriptions.length; i++) {
            SampleEntry description = descriptions[i];
            sampleDescriptions.boxes.add(description);
         }

         sampleTable.add(sampleDescriptions);
         SampleToChunkEntry[] chunkEntries = (SampleToChunkEntry[]) track.sampleToChunk.toArray(new SampleToChunkEntry[0]);
         TableBox sampleToChunkBox = new TableBox(new BoxSource("stsc"), 3);
         sampleToChunkBox.entries = chunkEntries;
         sampleTable.add(sampleToChunkBox);
         int[] sizes = track.sampleSizes.toArray();
         SampleSizesBox sampleSizesBox = new SampleSizesBox(new BoxSource("stsz"));
         sampleSizesBox.sizes = sizes;
         sampleSizesBox.count = sizes.length;
         sampleTable.add(sampleSizesBox);
         TimeToSampleEntry[] timeEntries = (TimeToSampleEntry[]) timeToSamples.toArray(new TimeToSampleEntry[0]);
         TableBox timeToSampleBox = new TableBox(new BoxSource("stts"), 5);
         timeToSampleBox.entries = timeEntries;
         sampleTable.add(timeToSampleBox);
         LongList chunkOffsets = track.chunkOffsets;
         // Only the first size entries of the backing array are copied, so any spare capacity is
         // left out.
         int offsetCount = chunkOffsets.size;
         long[] offsets = new long[offsetCount];
         System.arraycopy((long[]) chunkOffsets.values, 0, offsets, 0, offsetCount);
         // co64 stores every chunk offset as a 64-bit value.
         BoxSource chunkOffsetHeader = new BoxSource("co64");
         chunkOffsetHeader.size = 0L;
         TableBox chunkOffsetBox = new TableBox(chunkOffsetHeader, 0);
         chunkOffsetBox.entries = offsets;
         sampleTable.add(chunkOffsetBox);
         // stss is left out when allSync is set or no sync samples were recorded. A missing stss
         // means every sample is a sync sample to MP4 readers.
         if (!track.allSync) {
            IntList syncSamples = track.syncSamples;
            if (syncSamples.size > 0) {
               int[] syncArray = syncSamples.toArray();
               TableBox syncBox = new TableBox(new BoxSource("stss"), 4);
               syncBox.entries = syncArray;
               sampleTable.add(syncBox);
            }
         }

         movieBox.add(trackBox);
      }

      SeekableOutput out = this.output;
      // The header's start position is read before writing and feeds the size patched at the end.
      long position = out.channel.position();
      long offset = this.headerOffset;
      int configVersion = MuxerConfig.version;
      // The serialized size plus 4096 bytes, multiplied by four, gives writeTo headroom beyond the
      // computed size.
      int boxSize = movieBox.getSerializedSize() + 4096;
      Logger.log(LogLevel.DEBUG, Texts.surround(boxSize, "Using ", " bytes for MOOV box"));
      ByteBuffer buffer = ByteBuffer.allocate(boxSize * 4);
      movieBox.writeTo(buffer);
      ((Buffer) buffer).flip();
      out.write(buffer);
      // patch the 64-bit size field at headerOffset
      out.channel.position(offset);
      // For example, headerOffset 40 and a header starting at position 5040 store 5008 as a
      // big-endian long, which is the ByteBuffer default order. The channel is not moved back to
      // the end of the header afterward.
      out.write((ByteBuffer) ((Buffer) ByteBuffer.allocate(8).putLong(position - offset + 8L)).flip());
   }
}
