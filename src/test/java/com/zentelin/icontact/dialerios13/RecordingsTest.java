/*
 * Fills the recorder's folder on external storage with empty files whose names carry a number and
 * a time, opens Settings > Recordings, and checks the rows, the playback intent, deletion and
 * which files the list skips. ShadowMediaMetadataRetriever gives each file a duration, since the
 * empty files hold no media data. A last test drives RecorderMethorID12 directly through start and
 * stop.
 */
package com.zentelin.icontact.dialerios13;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.zentelin.icontact.dialerios13.recorder.RecorderMethorID12;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings > Recordings lists the recorder's files. */
public class RecordingsTest extends AppTest {
    /**
     * Set by openRecordings(), so the tests tap and read started intents on the same activity that
     * shows the list.
     */
    private MainID12Activity activity;

    /** A file in the recorder's folder, with the duration the phone's media framework would report. */
    private File recording(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "RecorderContact");
        folder.mkdirs();
        File file = new File(folder, name);
        // createNewFile returns false if the file already exists, so each test must use distinct
        // names.
        assertTrue(file.createNewFile());
        // Registers a 3000 ms duration for this exact path only; files created without this call
        // report no duration.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        return file;
    }

    private ListView openRecordings() {
        // Fetched again on each call, so the second test's later call gets a list built after the
        // extra file was created.
        activity = main();
        tap(activity, R.id.rdbActivityMainSettingsID12);
        tap(activity, R.id.rlListaudioID12);
        return activity.findViewById(R.id.lvRecordID12);
    }

    @Test
    public void recordingIsListedPlayedAndDeleted() throws Exception {
        contact("Anna", "5551234", "");
        File file = recording("5551234_2021-3-7_9-5-30.mp3");
        ListView list = openRecordings();

        assertEquals(1, list.getCount());
        View row = row(list, 0);
        assertEquals("Anna", text(row, R.id.txtNameID12));
        // The name's time part 9-5-30 shows as 9:05, with the minute padded and the seconds
        // dropped. The date part is shown day first with slashes, and the number is replaced by
        // the matching contact's name.
        assertEquals("9:05", text(row, R.id.txtTimeID12));
        assertEquals("7/3/2021", text(row, R.id.txtDateID12));

        tap(activity, row.findViewById(R.id.layoutMainID12));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(file), play.getData());
        assertEquals("audio/*", play.getType());

        swipeLeft(row);
        tap(activity, row.findViewById(R.id.trash));
        // The trash button deletes the file on disk as well as its row.
        assertFalse(file.exists());
        assertEquals(0, list.getCount());
    }

    /** ItemFileID12's name parsing as the list shows it: unknown number, two-digit minute, other files skipped. */
    @Test
    public void onlyMp3FilesAreListedWithTheirNumberTimeAndDate() throws Exception {
        recording("5559999_2020-12-25_14-30-0.mp3");
        recording("5558888_2020-1-2_3-4-5.m4a");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RecorderContact/notes.txt").createNewFile());
        new File(Environment.getExternalStorageDirectory(), "RecorderContact/old").mkdirs();
        ListView list = openRecordings();

        // Only the .mp3 is listed; the .m4a, the .txt and the subfolder are all left out.
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        assertEquals("5559999", text(row, R.id.txtNameID12));
        assertEquals("14:30", text(row, R.id.txtTimeID12));
        assertEquals("25/12/2020", text(row, R.id.txtDateID12));

        // A recording the media framework reports no duration for is still listed.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RecorderContact/5557777_2020-1-2_3-4-5.mp3").createNewFile());
        assertEquals(2, openRecordings().getCount());
    }

    /** A stopped recorder reports no recording, so a second stop finds nothing to stop. */
    @Test
    public void stoppedRecorderIsNotRecording() {
        RecorderMethorID12 recorder = new RecorderMethorID12(app);
        recorder.startRecording("5550000");
        recorder.stopRecording();
        assertFalse(recorder.checkRecording());
    }
}
