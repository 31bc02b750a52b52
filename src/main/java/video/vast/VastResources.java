/*
 * Supplies three lists: HTML and iframe resources as strings, static ones as StaticResource
 * objects, each getter annotated NotNull.
 */
package video.vast;

import com.naver.gfpsdk.video.internal.vast.model.StaticResource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface VastResources {

    @NotNull
    List<String> getHtmlResources();

    @NotNull
    List<String> getIFrameResources();

    @NotNull
    List<StaticResource> getStaticResources();
}
