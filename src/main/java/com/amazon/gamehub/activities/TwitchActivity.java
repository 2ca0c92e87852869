/*
 * Plays a live stream for the broadcaster carried in a TwitchStream parcel. create stores the
 * parcel under an extra key, and onCreate reads it back using the same literal string. onCreate
 * then hands the layout's WebView and progress bar to a TwitchStreamManager. onStart starts
 * playback, and onPause stops it and finishes the screen, so leaving the screen ends the activity
 * rather than pausing it.
 */
package com.amazon.gamehub.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.amazon.gamehub.R;
import com.amazon.gamehub.twitch.TwitchStreamManager;
import com.amazon.gamehub.utils.ActivityUtils;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Value;
import lombok.experimental.NonFinal;

public class TwitchActivity extends GameHubActivity {
    private TwitchStream twitchStream;
    private TwitchStreamManager twitchStreamManager;

    public static Intent create(Context context, TwitchStream twitchStream) {
        Intent intent = new Intent(context, TwitchActivity.class);
        intent.putExtra("com.amazon.gamehub.extra.TWITCH", (Parcelable) twitchStream);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_twitch);

        Intent intent = getIntent();
        twitchStream = (TwitchStream) intent.getParcelableExtra("com.amazon.gamehub.extra.TWITCH");
        // Without the parcel there is no broadcaster to play, so creation fails at once.
        if (twitchStream == null) {
            throw new IllegalStateException(TwitchActivity.this.getClass().getName() + " missing Twitch object");
        }

        WebView twitchPlayer = (WebView) findViewById(R.id.twitch_player);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        twitchStreamManager = new TwitchStreamManager(this, twitchPlayer, progressBar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has built the manager.
        twitchStreamManager.playContent(twitchStream.getBroadcasterName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        twitchStreamManager.stopPlayer();
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onHomeButtonPressed() {
        ActivityUtils.finishActivity(this);
    }

    /**
     * Immutable value with getters, a builder and an all-arguments constructor. The class itself
     * stays non-final, and equality ignores superclass state.
     */
    @Value
    @NonFinal
    @Builder
    @AllArgsConstructor
    @EqualsAndHashCode(callSuper = false)
    public static class TwitchStream implements Parcelable {
        private final String image;
        private final String title;
        private final int viewCount;
        private final String broadcasterName;
        private final String id;
        private final String url;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: count, broadcaster, id,
         * image, title, url. That order differs from the declaration order, and reordering one
         * side without the other scrambles the fields.
         */
        private TwitchStream(Parcel source) {
            viewCount = source.readInt();
            broadcasterName = source.readString();
            id = source.readString();
            image = source.readString();
            title = source.readString();
            url = source.readString();
        }

        @Override
        public int describeContents() {
            // Zero, meaning the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(viewCount);
            dest.writeString(broadcasterName);
            dest.writeString(id);
            dest.writeString(image);
            dest.writeString(title);
            dest.writeString(url);
        }

        /**
         * Android looks up this static CREATOR to rebuild the object when getParcelableExtra reads
         * it.
         */
        public static final Parcelable.Creator<TwitchStream> CREATOR = new Parcelable.Creator<TwitchStream>() {
            @Override
            public TwitchStream createFromParcel(Parcel source) {
                return new TwitchStream(source);
            }

            @Override
            public TwitchStream[] newArray(int size) {
                return new TwitchStream[size];
            }
        };
    }
}
