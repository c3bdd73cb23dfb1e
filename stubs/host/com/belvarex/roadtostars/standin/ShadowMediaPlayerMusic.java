// A Robolectric host part: Robolectric's MediaPlayer.create(Context, int) returns null for a
// resource it has no media info for (the app's background music), and every screen's onResume
// then throws. This create first gives the resource default media info. Registered in
// robolectric.properties.
package com.belvarex.roadtostars.standin;

import android.content.Context;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ShadowMediaPlayerMusic extends ShadowMediaPlayer {

    @Implementation
    protected static MediaPlayer create(Context context, int resId) {
        // The same data source as Robolectric's create sets.
        addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + resId), new MediaInfo());
        return ShadowMediaPlayer.create(context, resId);
    }
}
