/*
 * Connects a holder's texture lifecycle to the renderer held in its b field: each new texture
 * becomes a Surface given to attachSurface, and a destroyed texture pauses the player and releases
 * it.
 */
package video

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

import com.naver.gfpsdk.video.internal.player.c_2

/** Hands texture surfaces of the holder over to the renderer bound to it. */
class SurfaceTextureHandler(@JvmField val surfaceHolder: c_2) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // A surface from an earlier texture is released before a new one replaces it.
        surfaceHolder.c?.let { surface ->
            surface.release()
            surfaceHolder.c = null
        }
        val surface = Surface(surfaceTexture)
        surfaceHolder.b?.let { callback ->
            (callback as SurfaceHolderCallback).renderer.attachSurface(surface)
        }

        // Stored after attachSurface, which releases the renderer's previous surface and player if
        // it had one.
        surfaceHolder.c = surface
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // No-op
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        surfaceHolder.c?.let { surface ->
            surfaceHolder.b?.let { callback ->
                val renderer = (callback as SurfaceHolderCallback).renderer
                renderer.mediaPlayer?.let { mp ->
                    if (renderer.state != MediaPlayerRenderer.STATE_PAUSED) {
                        mp.pause()
                        renderer.state = MediaPlayerRenderer.STATE_PAUSED
                        renderer.listeners.forEach { listener ->
                            listener.onPause()
                        }
                    }
                }
                renderer.releasePlayer()
            }
            surface.release()
            surfaceHolder.c = null
        }
        // Returning true lets the TextureView release the SurfaceTexture after this call.
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        // No-op
    }
}
