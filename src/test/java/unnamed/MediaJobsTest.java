/*
 * Unit tests for several small media helpers: metadata entry lists with an optional presentation
 * time, a pair whose first string is normalized, caption cells with their cue defaults and
 * priority order, an empty position cursor, subtitle writing around a seek time, per-track info
 * building and time-to-frame scaling. Several tests drive CallbackDispatcher, where the integer
 * first argument picks the job it does with the object passed beside it.
 */
package unnamed;

import static org.junit.Assert.*;

import android.text.Layout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class MediaJobsTest {
   @Test
   public void metadataEntriesAppendCompareAndPrint() {
      MetadataEntry a = new MetadataEntry("A", "1");
      MetadataEntry b = new MetadataEntry("B", "2");
      MetadataEntries untimed = new MetadataEntries(a);
      MetadataEntries timed = new MetadataEntries(5L, a);
      // Appending nothing returns the same instance, not a copy, and appendAll of null below does
      // the same.
      assertSame(untimed, untimed.append());
      assertEquals(new MetadataEntries(a, b), untimed.append(b));
      // The merged list keeps the receiver's time, 5, and drops the argument's 9.
      assertEquals(new MetadataEntries(5L, a, b), timed.appendAll(new MetadataEntries(9L, b)));
      assertSame(timed, timed.appendAll(null));
      // The presentation time takes part in equality, so the same entries with and without a time
      // differ.
      assertNotEquals(untimed, timed);
      assertEquals(new MetadataEntries(a).hashCode(), untimed.hashCode());
      assertEquals("entries=[A=1]", untimed.toString());
      // A set time is printed after the entries, and an unset one is left out.
      assertEquals("entries=[A=1], presentationTimeUs=5", timed.toString());
   }

   @Test
   public void stringPairNormalizesFirstOnly() {
      StringPair pair = new StringPair("EN_us", "Label");
      // The first string is lower-cased and its underscore becomes a hyphen, so EN_us becomes
      // en-us. Equality and hash work on that form, while the second string stays case-sensitive.
      assertEquals("en-us", pair.first);
      assertEquals(new StringPair("en-US", "Label"), pair);
      assertEquals(new StringPair("en-US", "Label").hashCode(), pair.hashCode());
      assertNotEquals(new StringPair("en-us", "label"), pair);
   }

   @Test
   public void captionCellBuildsCueAndSortsByPriority() {
      CaptionCell cell = new CaptionCell(null, Layout.Alignment.ALIGN_CENTER, 0.5f, 1, 0.25f, 2, false, 123, 3);
      // With the window-color flag false, the cue gets opaque black and the passed 123 is ignored.
      // With the flag true, as below, 123 is used.
      assertEquals(0xFF000000, cell.cue.windowColor);
      assertEquals(0.25f, cell.cue.position, 0f);
      assertEquals(2, cell.cue.positionAnchor);
      assertEquals(123, new CaptionCell(null, null, 0, 0, 0, 0, true, 123, 1).cue.windowColor);
      List<CaptionCell> cells = new ArrayList<>();
      for (int priority : new int[]{3, 1, 2}) cells.add(new CaptionCell(null, null, 0, 0, 0, 0, false, 0, priority));
      // PRIORITY_ORDER puts the highest priority first, giving 3, 2, 1.
      cells.sort(CaptionCell.PRIORITY_ORDER);
      assertEquals(3, cells.get(0).priority);
      assertEquals(1, cells.get(2).priority);
   }

   @Test
   public void emptyCursorHasNothing() {
      assertFalse(PositionCursor.EMPTY_SENTINEL.next());
      assertThrows(NoSuchElementException.class, PositionCursor.EMPTY_SENTINEL::position);
   }

   @Test
   public void subtitleWriterKeepsEverySampleAndWritesThoseEndingAfterSeek() {
      List<Long> written = new ArrayList<>();
      SubtitleSampleWriter writer = new SubtitleSampleWriter((timeUs, data) -> written.add(timeUs));
      writer.seekTimeUs = 2000000L;
      CallbackDispatcher dispatcher = new CallbackDispatcher(24, writer);
      FixedList cues = FixedList.builder().add(new CaptionCell(null, null, 0, 0, 0, 0, false, 0, 0).cue).build();
      // The first cue runs from 0 to 1.0 s and ends before the 2.0 s seek time, so it is stored
      // but not written. The second runs 1.5 s plus 0.5 s and ends exactly at 2.0 s, which is
      // enough for it to be written with its start time.
      dispatcher.accept(new TimedCues(cues, 0L, 1000000L));
      dispatcher.accept(new TimedCues(cues, 1500000L, 500000L));
      assertEquals(2, writer.samples.size());
      assertEquals(Arrays.asList(1500000L), written);

      TracksProvider builder = FixedList.builder();
      TimedCues timed = new TimedCues(cues, 0L, 1L);
      // With code 0 the dispatcher hands the TimedCues object itself to the builder.
      new CallbackDispatcher(0, builder).accept(timed);
      assertEquals(Arrays.asList(timed), builder.build());
   }

   @Test
   public void trackInfosOnePerTrack() {
      TrackFormatBuilder b = new TrackFormatBuilder();
      TrackSet group = new TrackSet(new TrackFormat(b), new TrackFormat(b));
      // There is one TrackEntry per format: the renderer index is the first argument, the track
      // index is its position, and support is the matching array element. The second track
      // therefore gets 1, 1 and 3.
      FixedList infos = new CallbackDispatcher(0, new SelectionParams()).createTrackInfos(1, group, new int[]{4, 3});
      assertEquals(2, infos.size());
      TrackEntry second = (TrackEntry) infos.get(1);
      assertEquals(1, second.rendererIndex);
      assertEquals(1, second.trackIndex);
      assertEquals(3, second.support);
   }

   @Test
   public void timeToFrameIsClamped() {
      CallbackDispatcher indexer = new CallbackDispatcher(0, new FrameIndex(48000, 100000));
      // The frame is timeUs times the rate over one million: 1,500,000 × 48,000 / 1,000,000 =
      // 72,000. A negative time clamps to 0, and 10 s, which would be 480,000, clamps to the last
      // frame, 99,999.
      assertEquals(72000, indexer.scaleTimestamp(1500000L));
      assertEquals(0, indexer.scaleTimestamp(-5L));
      assertEquals(99999, indexer.scaleTimestamp(10000000L));
   }
}
