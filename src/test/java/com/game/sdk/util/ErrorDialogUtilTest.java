/*
 * Feeds parseResult raw answers and records which ResultCallback method ran and with what data:
 * code 1 when 1 is expected succeeds, code -3 fails and keeps its message, and an empty or
 * non-JSON body fails with null data.
 */
package com.game.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.sdk.domain.ResponseData;
import com.game.sdk.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorDialogUtilTest {

    /**
     * calls keeps the order of the callbacks across the four parses; last holds the latest data,
     * so null there shows that the failure got no ResponseData.
     */
    private final List<String> calls = new ArrayList<>();
    private ResponseData last;

    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(ResponseData data) {
            calls.add("success");
            last = data;
        }

        @Override
        public void onFailure(ResponseData data) {
            calls.add("failure");
            last = data;
        }
    };

    @Test
    public void theExpectedCodeSucceedsAnotherFailsAndAnEmptyAnswerFailsWithNull() {
        ErrorDialogUtil.parseResult(1, "{\"code\":1,\"msg\":\"ok\",\"data\":{\"a\":\"7\"}}", callback);
        assertEquals("success", calls.get(0));
        assertEquals("ok", last.msg);

        ErrorDialogUtil.parseResult(1, "{\"code\":-3,\"msg\":\"密码错误\",\"data\":\"\"}", callback);
        assertEquals("failure", calls.get(1));
        assertEquals("密码错误", last.msg);

        ErrorDialogUtil.parseResult(1, "", callback);
        assertEquals("failure", calls.get(2));
        assertNull(last);

        ErrorDialogUtil.parseResult(1, "<html>502</html>", callback);
        assertEquals("failure", calls.get(3));
        assertNull(last);
    }
}
