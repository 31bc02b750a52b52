/*
 * Decodes hand-written server JSON with the Json instance from NetModule and maps the result
 * through CommunityMappersKt.mapToDomain. The first test builds one post page around a shared
 * author and an accepted answer. It then checks the page's next link and the mapped post's topic,
 * author, image, accepted solution and null subject. The second test checks that a null hashtag
 * count maps to zero. The class runs on the plain JUnit runner, with no Android environment.
 */
package com.tortario.qanda.data.community.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tortario.qanda.common.di.appModule.NetModule;
import com.tortario.qanda.domain.community.model.Comment;
import com.tortario.qanda.domain.community.model.HashTag;
import com.tortario.qanda.domain.community.model.Post;
import java.util.List;
import kotlinx.serialization.json.Json;
import org.junit.Test;

/** The community's server answers, read with the app's JSON settings (NetModule) and mapped to the screens' models. */
public class CommunityMappersTest {

    /**
     * Uses the app's own JSON settings, so decoding here behaves as the network layer's does.
     */
    private final Json json = new NetModule().provideJson();

    /**
     * The author JSON has no verified key; the first test relies on this to check that flag's
     * default.
     */
    private static final String AUTHOR = "{\"id\":7,\"username\":\"Mina\",\"profile_image_url\":\"https://img/7.png\","
            + "\"message\":\"hi\",\"level\":3}";

    @Test
    public void aPostListMapsToPostsWithTheirTopicAuthorImagesAndAcceptedAnswer() {
        // The accepted answer names its parent post p-1 and has comment_type answer, which the
        // test expects to map to Comment.Type.ANSWER.
        String answer = "{\"id\":\"c-1\",\"author\":" + AUTHOR + ",\"grade\":8,\"content\":\"x = 2\",\"images\":null,"
                + "\"liked\":false,\"created_at\":\"2026-12-01\",\"updated_at\":\"2026-12-01\",\"deleted_at\":null,"
                + "\"like_count\":4,\"have_answer\":false,\"answer_count\":0,\"comment_type\":\"answer\","
                + "\"origin_id\":\"p-1\",\"accepted\":true}";
        // Most keys are in snake case, such as created_at and like_count, but hashTags is not;
        // topic and images are nested objects, and accepted_solution embeds the answer above.
        String page = "{\"posts\":[{\"id\":\"p-1\",\"author\":" + AUTHOR + ",\"content\":\"Solve x+1=3\",\"grade\":8,"
                + "\"subject\":null,\"topic\":{\"id\":\"t-9\",\"name\":\"Algebra\",\"description\":null,\"subjects\":null,"
                + "\"topics\":null,\"post_count\":12,\"interest_type\":\"MATH\",\"icon_image_url\":null,"
                + "\"background_color_hex\":null,\"topic_type\":null,\"hidden_reason\":null},"
                + "\"hashTags\":[\"equation\"],\"images\":[{\"url\":\"https://img/p1.png\",\"image_key\":\"k1\",\"width\":300,"
                + "\"height\":200,\"share_url\":null,\"image_uri\":null}],\"liked\":true,\"popular\":null,"
                + "\"created_at\":\"2026-12-01\",\"updated_at\":\"2026-12-02\",\"view_count\":40,\"like_count\":5,"
                + "\"comment\":null,\"comment_count\":1,\"accepting\":false,\"accepted_solution\":" + answer
                + ",\"title\":\"Equation\",\"badge\":\"new\"}],\"next\":\"https://host/lounge-service/posts/?page=2\","
                + "\"previous\":null,\"total_count\":21}";

        PostListDto dto = json.decodeFromString(PostListDto.Companion.serializer(), page);
        // Only the posts list is mapped; the next link is read from the DTO itself on the next
        // line.
        List<Post> posts = CommunityMappersKt.mapToDomain(dto.getPosts());

        assertEquals("https://host/lounge-service/posts/?page=2", dto.getNextPage());
        Post post = posts.get(0);
        assertEquals("t-9", post.getTopic().getId());
        assertEquals("Algebra", post.getTopic().getName());
        assertFalse("a missing verified flag reads as not verified", post.getAuthor().getVerified());
        assertEquals("k1", post.getImages().get(0).getImageKey());
        // No key in the image JSON feeds this schema info, so it is expected to be null.
        assertNull(post.getImages().get(0).getGoogleSchemaImageInfo());
        assertEquals(Comment.Type.ANSWER, post.getAcceptedSolution().getCommentType());
        assertEquals("p-1", post.getAcceptedSolution().getOriginId());
        assertNull(post.getSubject());
    }

    @Test
    public void aHashTagWithoutACountMapsToZero() {
        HashTagListDto dto = json.decodeFromString(HashTagListDto.Companion.serializer(),
                "{\"hashtags\":[{\"tag\":\"equation\",\"content_count\":null},{\"tag\":\"ratio\",\"content_count\":3}],"
                        + "\"next_page\":null}");
        List<HashTag> tags = CommunityMappersKt.mapToDomain(dto.getHashTags());
        // The comparison relies on HashTag equality by value; equation's null content_count is
        // expected to become 0.
        assertEquals(List.of(new HashTag("equation", 0), new HashTag("ratio", 3)), tags);
    }
}
