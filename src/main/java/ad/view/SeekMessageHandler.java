/*
 * Seeks a ready video view's media player to a whole-second "time" from a message, registering the
 * view as the seek-complete listener and flagging a seek to the very end.
 */
package ad.view;

public final class SeekMessageHandler implements MessageHandler {
    public final VideoView owner;

    public SeekMessageHandler(VideoView videoView) {
        this.owner = videoView;
    }

    @Override
    public final void handleMessage(Message2 message2) {
        if (VideoView.isValid(this.owner, message2)) {
            VideoView videoView = this.owner;
            if (videoView.ready) {
                // Any earlier end-of-media flag is reset before the new seek.
                if (videoView.seeking) {
                    videoView.seeking = false;
                }
                // The message is kept so the view can answer it after the seek completes.
                videoView.pendingMessage = message2;
                int i = message2.payload.getInt("time");
                // Integer division truncates, so a 30500 ms clip yields 30 seconds.
                int duration = videoView.mediaPlayer.getDuration() / 1000;
                videoView.mediaPlayer.setOnSeekCompleteListener(videoView);
                videoView.mediaPlayer.seekTo(i * 1000);
                // With that clip, time 30 seeks to 30000 ms and sets seeking, since it equals the
                // truncated duration.
                if (duration == i) {
                    videoView.seeking = true;
                }
            }
        }
    }
}
