/*
 * A single-screen audio recorder in which one button toggles between starting and stopping a
 * MediaRecorder. The recorder writes AMR narrow-band audio into a new 3GP file in the app's
 * private files directory. The recorder field doubles as the state: while it is non-null a click
 * stops recording, and while it is null a click starts recording if RECORD_AUDIO is granted, or
 * asks for the permission first. The permission callback starts recording on a grant. A failed
 * start and a stop both set the field back to null, so the next click begins a fresh take.
 */
package zennotec.oicereco.rderapp.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import zennotec.oicereco.rderapp.R;

import java.io.File;

/** The recorder: one button starts recording from the microphone to a new file and stops it. */
public class MainActivity extends AppCompatActivity {

    private Button recordButton;
    private TextView pathView;
    /**
     * Non-null from a successful start until stopRecording; the click handler reads it to choose
     * between stopping and starting.
     */
    private MediaRecorder recorder;
    /**
     * Replaced on each start; stopRecording shows its path, so it must already be set when a
     * recording is stopped.
     */
    private File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recordButton = (Button) findViewById(R.id.btn_record);
        pathView = (TextView) findViewById(R.id.txt_path);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder != null) {
                    stopRecording();
                } else if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                } else {
                    // Request code 1 is never compared in onRequestPermissionsResult, so any grant
                    // that reaches that callback starts recording.
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read; an empty array, as from a cancelled request, leaves the
        // screen idle.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    private void startRecording() {
        // The millisecond timestamp gives every take its own name, such as record_<millis>.3gp, so
        // an earlier take is not overwritten.
        outputFile = new File(getFilesDir(), "record_" + System.currentTimeMillis() + ".3gp");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then output format, then encoder and file,
            // then prepare and start; reordering makes the calls throw.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordButton.setText("Stop");
            pathView.setText("Recording...");
        } catch (Exception e) {
            // Releasing and clearing the field means the next click tries a fresh start rather
            // than calling stop on a recorder that never started.
            recorder.release();
            recorder = null;
            Toast.makeText(this, "Recording failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when
            // stopped right after starting; it is swallowed so release still runs.
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
        recordButton.setText("Record");
        pathView.setText("Saved: " + outputFile.getAbsolutePath());
    }
}
