/*
 * Opens the video player through a deeplink that names a catalog video. The test checks that the
 * id arrives as a media URL and that playback starts. It also checks that the player is finished
 * and its ExoPlayer back to idle once another deeplink takes the screen.
 */
package com.amazon.gamehub.activities;

import static com.amazon.gamehub.Await.until;
import static com.amazon.gamehub.activities.Screens.deeplink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Player;

import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(HostRunner.class)
@Config(qualifiers = Screens.TV)
public class VideoPlayerActivityTest {

    @Test
    public void videoDeeplinkPlaysTheCatalogVideo() {
        Tv tv = new Tv(300);
        tv.start(deeplink("videoplayer?videoUrl=v-ember"));
        until(tv, () -> tv.top() instanceof VideoPlayerActivity);
        VideoPlayerActivity player = (VideoPlayerActivity) tv.top();
        // The deeplink's v-ember id reaches the activity as a media URL in the VIDEO_URL extra.
        assertTrue(player.getIntent().getStringExtra("com.amazon.gamehub.extra.VIDEO_URL").endsWith("/media/orange.mp4"));
        // The two seconds of the backend's video, fetched, read and played.
        until(tv, () -> player.exoPlayer.getDuration() == 2000 && player.exoPlayer.getCurrentPosition() > 0);
        assertTrue(player.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void playerEndsWhenItIsNoLongerSeen() {
        Tv tv = new Tv(300);
        tv.start(deeplink("videoplayer?videoUrl=v-ember"));
        until(tv, () -> tv.top() instanceof VideoPlayerActivity);
        VideoPlayerActivity player = (VideoPlayerActivity) tv.top();
        // Waiting for a state other than idle proves the player was prepared, so the later IDLE
        // state shows a release rather than a player that never started.
        until(tv, () -> player.exoPlayer.getPlaybackState() != Player.STATE_IDLE);

        tv.start(deeplink("detail?pid=p-orbit"));
        assertTrue(player.isFinishing());
        assertEquals(Player.STATE_IDLE, player.exoPlayer.getPlaybackState());
    }
}
