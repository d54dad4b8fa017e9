/*
 * Exercises the community tab and the post screens through Robolectric against the server object.
 * It covers paging the post list to its end, writing a post with two generated pictures, paging
 * and writing comments, reporting and deleting comments, and sharing a post. Lists are driven by
 * taking the scroll and refresh listeners the views hold through ReflectionHelpers and calling
 * them with chosen positions, so paging starts without real scrolling. Screens that a click starts
 * are read from the started intent and opened by hand with open, and their results are passed back
 * with receiveResult. Posts published by one test stay on the server, so expected row counts add
 * server.getPublished().size().
 */
package com.galdador.harbor.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdador.harbor.HarborTest;
import com.galdador.harbor.R;
import com.galdador.harbor.activity.LoginActivity;
import com.galdador.harbor.activity.MainActivity;
import com.galdador.harbor.activity.PostDetailActivity2;
import com.galdador.harbor.activity.WritePostActivity2;
import com.galdador.harbor.ships.ShipsTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import unnamed.Article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community tab: the post list, writing a post with pictures, a post's page and comments,
 * and sharing, against the stand-in server.
 */
public class CommunityTest extends HarborTest {

    /**
     * Builds a fresh row view for the position through the adapter, with no convert view, and
     * reads its title text, so this also works for rows that are off screen.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.post_title)).getText().toString();
    }

    /**
     * The option in the community tab's title bar.
     */
    private static View writeButton(MainActivity main) {
        // Starting at the post list, climbs the parents until one of them contains the option
        // item, so the button is found in whichever ancestor holds the title bar.
        View view = main.findViewById(R.id.community_post_list);
        while (view.findViewById(R.id.option_item) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.option_item);
    }

    private MainActivity communityTab() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.getTabHost().setCurrentTab(2);
        // More than one entry means at least one post has loaded besides the footer row.
        waitUntil(() -> main.findViewById(R.id.community_post_list) != null
                && ((ListView) main.findViewById(R.id.community_post_list)).getAdapter().getCount() > 1);
        return main;
    }

    @Test
    public void thePostListPagesToItsEndAndOpensAPost() {
        MainActivity main = communityTab();
        ListView list = (ListView) main.findViewById(R.id.community_post_list);
        // Ten posts and the footer.
        assertEquals(11, list.getAdapter().getCount());
        // This is the listener the list pages with, taken from AbsListView's private field. A
        // touch scroll state comes first, then a position whose first visible index plus visible
        // count equals the total, here 5 plus 6 is 11, which puts the list at its end.
        AbsListView.OnScrollListener paging = ReflectionHelpers.getField(list, "mOnScrollListener");
        paging.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        paging.onScroll(list, 5, 6, 11);
        // A pull to refresh while that page is pending: the refresh gives the first page, and the
        // page follows it.
        String first = title(list, 0);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.getParent(), "mListener")).onRefresh();
        // The catalogue's twelve posts and any published here, and the footer.
        int rows = 12 + server.getPublished().size() + 1;
        // For example, with no published posts this is 12 + 0 + 1 = 13 rows.
        waitUntil(() -> list.getAdapter().getCount() == rows);
        assertEquals(first, title(list, 0));
        // Both calls sit at the end of the full list, since rows minus 6 plus 6 is rows, and the
        // toast saying there are no more posts is expected after them.
        paging.onScroll(list, rows - 6, 6, rows);
        paging.onScroll(list, rows - 6, 6, rows);
        waitUntil(() -> main.getString(R.string.no_more_post).equals(ShadowToast.getTextOfLatestToast()));

        // Clicking row 2 must start the post screen with that row's article postId as its extra.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent post = nextStarted();
        assertEquals(PostDetailActivity2.class.getName(), post.getComponent().getClassName());
        assertEquals(((Article) list.getAdapter().getItem(2)).postId, post.getStringExtra("postID"));

        // No one is signed in during this test, so tapping write leads to the login screen.
        writeButton(main).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Writes a 120 by 90 PNG of one color into DCIM on external storage and returns its path, so
     * the image picker can list it.
     */
    private static String picture(String name, int color) throws Exception {
        File directory = new File(Environment.getExternalStorageDirectory(), "DCIM");
        directory.mkdirs();
        File file = new File(directory, name);
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void aPostWithTwoPicturesIsPublishedAndListedFirst() throws Exception {
        server.addUser("u901", "13800000901", "写手");
        signIn("u901");
        List<String> paths = java.util.Arrays.asList(picture("deck.png", Color.rgb(20, 90, 160)),
                picture("sunset.png", Color.rgb(230, 120, 40)));
        MainActivity main = communityTab();
        writeButton(main).performClick();
        ShadowActivity.IntentForResult write = shadowOf(main).getNextStartedActivityForResult();
        // The editor is opened from the intent Main started for a result, so its result can be
        // handed back to Main later.
        WritePostActivity2 editor = open(write.intent);

        // Leaving with text asks first.
        ((EditText) editor.findViewById(R.id.write_post_title_edit)).setText("甲板上的日落");
        editor.onBackPressed();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // button2 is the dialog's negative button, and after it is clicked the editor must still
        // be open.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        waitUntil(() -> true);
        assertFalse(editor.isFinishing());

        android.widget.GridView images = (android.widget.GridView) editor.findViewById(R.id.write_post_images);
        // Tapping the grid's first cell starts the image picker for a result.
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = open(pick.intent);
        // The picker's content view holds a linear layout whose first child is the picture list
        // and whose second child is the button that confirms the choice.
        LinearLayout layout = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView pictures = (ListView) layout.getChildAt(0);
        // Checks exactly the items whose paths are the two pictures written above and clears every
        // other item.
        for (int i = 0; i < pictures.getAdapter().getCount(); i++) {
            pictures.setItemChecked(i, paths.contains(pictures.getAdapter().getItem(i)));
        }
        layout.getChildAt(1).performClick();
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Three cells: the two chosen pictures plus one more cell.
        assertEquals(3, images.getAdapter().getCount());

        ((EditText) editor.findViewById(R.id.write_post_content_edit)).setText("三亚湾的傍晚，海风很舒服");
        editor.findViewById(R.id.write_post_publish).performClick();
        waitUntil(editor::isFinishing);
        // The published post is the last entry on the server, and it carries its two pictures.
        JSONObject post = server.getPublished().get(server.getPublished().size() - 1);
        assertEquals(2, post.getJSONArray("pictures").length());

        // Handing the editor's result back to Main is what brings the new post to the top of the
        // list.
        shadowOf(main).receiveResult(write.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ListView list = (ListView) main.findViewById(R.id.community_post_list);
        waitUntil(() -> title(list, 0).equals("甲板上的日落"));

        PostDetailActivity2 detail = open(screenOf(PostDetailActivity2.class)
                .putExtra("postID", post.getString("id")));
        waitUntil(() -> detail.findViewById(R.id.post_detail_content) != null
                && shadowOf((WebView) detail.findViewById(R.id.post_detail_content)).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf((WebView) detail.findViewById(R.id.post_detail_content)).getLastLoadDataWithBaseURL().data;
        // The detail page's HTML contains the second picture's entry from the published post.
        assertTrue(html.contains(post.getJSONArray("pictures").getString(1)));
    }

    /**
     * Opens the post screen for the id and waits until its comment list exists.
     */
    private PostDetailActivity2 openPost(String postId) {
        PostDetailActivity2 detail = open(screenOf(PostDetailActivity2.class)
                .putExtra("postID", postId));
        waitUntil(() -> detail.findViewById(R.id.post_comment_list) != null);
        return detail;
    }

    private static int comments(ListView list) {
        // Counts only comment rows: 0 before an adapter is set, otherwise the adapter count less
        // the header and footer views.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void commentsPageAreWrittenAndTheOwnOneDeleted() throws Exception {
        server.addUser("u902", "13800000902", "评论家");
        server.addUser("u903", "13800000903", "读者");
        // Twelve comments by another user on p5, which is more than the first page of ten holds.
        for (int i = 1; i <= 12; i++) {
            server.addComment("u903", "p5", "第" + i + "条");
        }
        signIn("u902");
        PostDetailActivity2 detail = openPost("p5");
        ListView list = (ListView) detail.findViewById(R.id.post_comment_list);
        waitUntil(() -> comments(list) == 10);
        assertEquals("游艇上的婚礼", ((TextView) detail.findViewById(R.id.post_detail_title)).getText().toString());
        AbsListView.OnScrollListener paging = ReflectionHelpers.getField(list, "mOnScrollListener");
        paging.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // A touch scroll that ends at the list's end asks for the next page, which brings in the
        // last two comments.
        paging.onScroll(list, list.getAdapter().getCount() - 5, 5, list.getAdapter().getCount());
        waitUntil(() -> comments(list) == 12);
        // The finger leaves the list, which stops it asking for more at its end.
        paging.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        // An empty comment is not sent.
        detail.findViewById(R.id.send_comment).performClick();
        waitUntil(() -> true);
        // The server still holds twelve comments, which shows the empty send was never sent.
        assertEquals(12, server.getComments("p5").size());
        ((EditText) detail.findViewById(R.id.write_comment_content)).setText("祝福新人");
        detail.findViewById(R.id.send_comment).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Sending shows a dialog that confirm accepts. The count then grows to 13, and the new
        // comment is the server's thirteenth entry, at index 12, with this user's id under d1.
        confirm();
        waitUntil(() -> comments(list) == 13);
        JSONObject mine = server.getComments("p5").get(12);
        assertEquals("u902", mine.getString("d1"));

        // Others' comments can be reported, one's own removed.
        View other = row(list, list.getHeaderViewsCount());
        // The first comment row after the headers belongs to another user, and its menu's first
        // item reports it. The row at the header count plus 12 is this user's own comment, whose
        // first menu item deletes it after confirmation, bringing both counts back to 12.
        other.findViewById(R.id.button_popup).performClick();
        waitUntil(() -> true);
        menu().performItemClick(menu().getAdapter().getView(0, null, menu()), 0, 0);
        waitUntil(() -> detail.getString(R.string.report_received).equals(ShadowToast.getTextOfLatestToast()));
        View own = row(list, list.getHeaderViewsCount() + 12);
        own.findViewById(R.id.button_popup).performClick();
        waitUntil(() -> true);
        menu().performItemClick(menu().getAdapter().getView(0, null, menu()), 0, 0);
        confirm();
        waitUntil(() -> comments(list) == 12);
        assertEquals(12, server.getComments("p5").size());
    }

    /**
     * The row on screen at this position, scrolled to.
     */
    private static View row(ListView list, int position) {
        // Scrolls so the position is shown, waits for layout, and returns the child at the offset
        // from the first visible row; for example, position 14 with row 10 first gives child 4.
        list.setSelection(position);
        waitUntil(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * The list of the popup menu on screen.
     */
    private static ListView menu() {
        // The popup is the latest one recorded by Robolectric's application shadow, and its
        // content is either the list itself or a group holding the list as its first child.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        return content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
    }

    @Test
    public void sharingAPostIsReported() {
        server.addUser("u904", "13800000904", "分享");
        signIn("u904");
        // Waiting for a title means the post has loaded before the share button is tapped.
        PostDetailActivity2 detail = openPost("p2");
        waitUntil(() -> ((TextView) detail.findViewById(R.id.post_detail_title)).length() > 0);
        detail.findViewById(R.id.share_post).performClick();
        // The share is checked through ShipsTest's helper for the topicdetail label.
        waitUntil(() -> ShipsTest.shareReported("topicdetail"));
    }
}
