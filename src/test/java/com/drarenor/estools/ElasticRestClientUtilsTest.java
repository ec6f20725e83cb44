/*
 * Checks ElasticRestClientUtils against a live Elasticsearch. It tests how highlight fragments
 * from a real search are read, both for a single-valued field and for an array field. It also
 * tests how getRes turns a response into its body or into a BusinessException.
 */
package com.drarenor.estools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.drarenor.estools.common.Constants;
import com.drarenor.estools.exceptions.BusinessException;
import com.drarenor.estools.utils.ElasticRestClientUtils;

import java.util.Arrays;
import java.util.Map;

import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.client.Request;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.ResponseException;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.fetch.subphase.highlight.HighlightBuilder;
import org.elasticsearch.search.fetch.subphase.highlight.HighlightField;
import org.junit.jupiter.api.Test;

class ElasticRestClientUtilsTest extends EsTestSupport {

    @Test
    void readsHighlightsOfARealSearch() throws Exception {
        // Recreating the index leaves exactly one document, so getAt(0) below is the one written
        // here.
        recreate("highlights", null);
        // refresh=true makes the document searchable before the search runs.
        es("PUT", "/highlights/_doc/1?refresh=true", "{'title':'red fox','tags':['red','blue','green']}");
        SearchSourceBuilder source = new SearchSourceBuilder()
                .query(QueryBuilders.multiMatchQuery("red", "title", "tags"))
                .highlighter(new HighlightBuilder().field("title").field("tags")
                        .preTags(Constants.ES_HIGHLIGHT_PRE_LABEL).postTags(Constants.ES_HIGHLIGHT_POST_LABEL));
        Map<String, HighlightField> fields = restHighLevelClient.search(new SearchRequest("highlights").source(source),
                RequestOptions.DEFAULT).getHits().getAt(0).getHighlightFields();

        // The configured pre and post labels wrap the matched term, and a null field gives an
        // empty string instead of failing.
        assertEquals("<span class=\"highlight-red\">red</span> fox", ElasticRestClientUtils.getHighlightValue(fields.get("title")));
        assertEquals("", ElasticRestClientUtils.getHighlightValue(null));
        // For the array field only the matching element is wrapped. The others are joined back
        // with spaces in their original order.
        assertEquals("<span class=\"highlight-red\">red</span> blue green",
                ElasticRestClientUtils.handleArrayFieldHighlight(Arrays.asList("red", "blue", "green"), fields.get("tags")));
    }

    @Test
    void getResGivesTheBodyOfA200AndThrowsOtherwise() throws Exception {
        String body = ElasticRestClientUtils.getRes(restHighLevelClient.getLowLevelClient().performRequest(new Request("GET", "/")));
        assertEquals(true, body.contains("You Know, for Search"));
        // The low-level client throws on a 404, so the response is taken from the exception to
        // test getRes with a non-200 status.
        ResponseException missing = assertThrows(ResponseException.class,
                () -> restHighLevelClient.getLowLevelClient().performRequest(new Request("GET", "/no_such_index")));
        assertThrows(BusinessException.class, () -> ElasticRestClientUtils.getRes(missing.getResponse()));
    }
}
