/*
 * Drives the topic list screen through Robolectric against CommuneServer handlers and the seeded
 * Store. Each test opens the list with sourceType "1", waits for its requests through Screens,
 * then reads the RecyclerView rows by their visible text. setUp reseeds and signs out before every
 * test, and tearDown resets the handlers. That way a handler a test overrides, such as the failing
 * "getTopicList" one, and the rows it adds to the "topics" table do not carry into the next test.
 */
package com.jd.lib.commune;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneActDetailActivity;
import com.jd.lib.commune.view.activity.CommuneTopicListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommuneTopicListActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    @After
    public void tearDown() {
        Handlers.reset();
    }

    /**
     * Every test opens the list this way; the "sourceType" extra given here is the one the topic
     * detail launch must pass on.
     */
    private static CommuneTopicListActivity openList() {
        return Screens.open(CommuneTopicListActivity.class, "sourceType", "1");
    }

    /**
     * Builds a topic record in the fields the list reads, with the title as the name wrapped in
     * "#". It holds the Store.class lock, as the Screens helpers do, so the add does not
     * interleave with handler reads of the table.
     */
    private static void addTopic(String id, String title, String state) {
        synchronized (Store.class) {
            JSONObject topic = new JSONObject();
            topic.put("id", id);
            topic.put("name", title);
            topic.put("categoryId", "1");
            topic.put("title", "#" + title + "#");
            topic.put("state", state);
            Store.table("topics").add(topic);
        }
    }

    private static PullToRefreshRecyclerView pull(CommuneTopicListActivity activity) {
        return (PullToRefreshRecyclerView) activity.findViewById(R.id.commune_topic_list_recyclerview);
    }

    @Test
    public void loadsTheTopicsWithTitleAndState() {
        CommuneTopicListActivity activity = openList();

        // Screens.row climbs from the matched title to the RecyclerView child, so the state label
        // is looked up in that topic's own row, not a neighbour's.
        View running = Screens.row(Screens.find(activity.getWindow().getDecorView(), "#开学季好物推荐#"));
        assertTrue(Screens.find(running, "进行中") != null);
        View finished = Screens.row(Screens.find(activity.getWindow().getDecorView(), "#春季运动装备#"));
        assertTrue(Screens.find(finished, "已结束") != null);
    }

    @Test
    public void loadsMoreAndRefreshes() {
        for (int i = 0; i < 10; i++) {
            addTopic(String.valueOf(600000 + i), "分页话题" + i, "0");
        }
        CommuneTopicListActivity activity = openList();
        RecyclerView list = pull(activity).getRefreshableView();
        // The ten added topics extend the seeded list past what first loads, so the last of them
        // is not among the laid-out rows yet.
        assertFalse(Screens.shows(activity, "分页话题9"));

        // Each scroll to the end lets the next page load and settle; after two rounds "分页话题9" is
        // among the laid-out rows.
        for (int i = 0; i < 2; i++) {
            Screens.scrollToEnd(list);
        }
        assertTrue(Screens.shows(activity, "分页话题9"));

        // Topic 500001 is the one titled "#开学季好物推荐#". Setting its state to "1" in the store checks
        // that the refresh fetches again rather than keeping the loaded row.
        synchronized (Store.class) {
            for (JSONObject topic : Store.table("topics")) {
                if ("500001".equals(topic.getString("id"))) {
                    topic.put("state", "1");
                }
            }
        }
        // Scrolls back to the top first, so that row is laid out again and can be found after the
        // refresh.
        list.scrollToPosition(0);
        Screens.settle();
        Screens.pullToRefresh(pull(activity));
        View running = Screens.row(Screens.find(activity.getWindow().getDecorView(), "#开学季好物推荐#"));
        assertTrue(Screens.find(running, "已结束") != null);
    }

    @Test
    public void failedLoadShowsTheNetErrorView() {
        // The list then gets no topics, so its first child must be the NetErrorView rather than a
        // topic row.
        CommuneServer.register("getTopicList", params -> {
            throw new RuntimeException("down");
        });
        CommuneTopicListActivity activity = openList();

        RecyclerView list = pull(activity).getRefreshableView();
        assertFalse(Screens.shows(activity, "#开学季好物推荐#"));
        assertTrue(list.getChildAt(0) instanceof NetErrorView);
    }

    @Test
    public void opensATopicAndBackCloses() {
        CommuneTopicListActivity activity = openList();

        Screens.click(Screens.row(Screens.find(activity.getWindow().getDecorView(), "#春季运动装备#")));
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneActDetailActivity.class.getName(), topic.getComponent().getClassName());
        // 500002 is the seeded id of "#春季运动装备#", and sourceType "1" is carried over from openList.
        assertEquals("500002", topic.getStringExtra("topicId"));
        assertEquals("1", topic.getStringExtra("sourceType"));

        Screens.click(activity.findViewById(com.weltetia.common.R.id.jd_common_title_back));
        assertTrue(activity.isFinishing());
    }
}
