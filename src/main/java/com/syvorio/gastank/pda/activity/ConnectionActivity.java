package com.syvorio.gastank.pda.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.connection.ConnectionClassManager;
import com.syvorio.gastank.pda.connection.DeviceBandwidthSampler;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a test image while the bandwidth is sampled, and shows the connection class that
 * results.
 */
public class ConnectionActivity extends Activity {

    private static final String TAG = "ConnectionClass-Sample";

    @BindView(R.id.connection_class)
    TextView mTvConnectionClass;

    /**
     * A {@link ConnectionClassManager} listener that will update our displayed string on every change
     */
    private ConnectionChangedListener mListener;
    private ConnectionClassManager mConnectionClassManager;
    private DeviceBandwidthSampler mDeviceBandwidthSampler;

    @BindView(R.id.runningBar)
    ProgressBar mRunningBar;

    private String mURL = (AppConfig.IS_START_DEBUG ? ApiRetrofit.BASE_URL : "http://images.example") + "/app_test_pic.jpg";
    /**
     * Raised on each retry in onPostExecute and capped at 10 there, so there are at most 11
     * downloads in all.
     */
    private int mTries = 0; // keep track of how many times we've retried the download

    /**
     * Listener to update the UI upon connectionclass change.
     */
    private class ConnectionChangedListener implements
            ConnectionClassManager.ConnectionClassStateChangeListener {

        @Override
        public void onBandwidthStateChange(String bandwidthState) {
            // setText goes through runOnUiThread, so the view is touched only on the UI thread,
            // whatever thread calls this listener.
            mConnectionClass = bandwidthState;
            runOnUiThread(() -> mTvConnectionClass.setText(mConnectionClass));
        }
    }

    /**
     * The retry loop compares against this exact string. It changes only when the listener reports
     * a state.
     */
    private String mConnectionClass = "UNKNOWN";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);
        ButterKnife.bind(this);
        RxActivityUtils.addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();
        mTvConnectionClass.setText(mConnectionClassManager.getCurrentBandwidthQuality());

        mRunningBar.setVisibility(View.GONE);

        // The listener is created here but registered only in onResume, which runs after onCreate.
        mListener = new ConnectionChangedListener();
        new DownloadImage().execute(mURL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remove listener, so we don't leak the Activity.
        mConnectionClassManager.remove(mListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register ConnectionClassStateChangeListener, so we can receive ConnectionClass changes.
        mConnectionClassManager.register(mListener);
    }

    /**
     * Downloads an image while the bandwidth is sampled.
     * It doesn't actually save the downloaded data.
     */
    private class DownloadImage extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Sampling starts before the request, so every downloaded byte is counted.
            mDeviceBandwidthSampler.startSampling();
            mRunningBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... url) {
            String imageURL = url[0];
            try {
                // Open a stream from the URL
                URLConnection connection = new URL(imageURL).openConnection();
                connection.setUseCaches(false);
                connection.connect();
                InputStream stream = connection.getInputStream();

                try {
                    // Download the image
                    byte[] buffer = new byte[1024];
                    while (stream.read(buffer) != -1) {
                        // Do nothing...the ConnectionClass will do "status" calculation
                        // behind-the-scenes just based on the bytes that go through.
                    }
                } finally {
                    // Close the InputStream if it's still open.
                    stream.close();
                }
            } catch (IOException e) {
                // A failure is only logged. onPostExecute still runs, so the retry rule still
                // applies.
                Log.e(TAG, "Error while downloading image.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Sampling stops after every attempt, before the retry decision.
            mDeviceBandwidthSampler.stopSampling();
            // Retry for up to 10 times until we find a ConnectionClass.
            if (mConnectionClass.equals("UNKNOWN") && mTries < 10) {
                mTries++;
                // execute calls onPreExecute at once, so sampling is running again before the
                // check below. The bar then stays visible during a retry.
                new DownloadImage().execute(mURL);
            }
            if (!mDeviceBandwidthSampler.isSampling()) {
                mRunningBar.setVisibility(View.GONE);
            }
        }
    }
}
