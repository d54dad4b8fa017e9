/*
 * Shows a community post with its comment thread under it. createContentView builds a list whose
 * header holds the post's title, author, avatar and HTML body and whose footer is a loading
 * indicator, then requests the post. Every registered job reply arrives in onJobFeedback, which
 * picks the work by result class. A loaded post triggers the first comment page, comment pages go
 * to the adapter, a successful publish or delete reloads the list, and share replies drive the
 * share dialog and its two reports. The adapter receives the handler below, so list items can send
 * messages back.
 */
package com.galdador.harbor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.TXBaseFragment2;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.ArticleDetailJob;
import com.galdador.harbor.job.network.DeleteCommentJob;
import com.galdador.harbor.job.network.FetchMoreCommentsJob;
import com.galdador.harbor.job.network.PublishCommentJob;
import com.galdador.harbor.job.network.ShareReportJob;
import com.galdador.harbor.job.network.SharingContentJob;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;
import com.galdador.harbor.util.CommonUtils;
import com.galdador.harbor.util.ServerDataFetcher;
import com.galdador.harbor.util.UmengShareUtils;

import unnamed.ArticleDetail;
import unnamed.ClickEventTracker;
import unnamed.CommentItem;
import unnamed.EndlessScrollListener;
import unnamed.JobResult;
import unnamed.PostDetail2CommentsRunnable;
import unnamed.PostDetail2DialogCallback;
import unnamed.PostDetail2NoMoreRunnable;
import unnamed.PostDetail2TouchListener;
import unnamed.PostDetail2WebViewClient;
import unnamed.PostDetailAdapter;

/**
 * A post (c402) in a WebView above its comments (c403, ten at a time). Comments are written
 * (c404) and the user's own ones deleted (c405) after a confirm; the list is then loaded again
 * whole. A post is shared through c409 "topicdetail", c516 and c517.
 */
public class PostDetailFragment2 extends TXBaseFragment2 implements ServerDataFetcher.JobListener,
        UmengShareUtils.ShareCallback {
    private static final String ARG_POST_ID = "postId";
    private static final int MSG_PUBLISH_COMMENT = 1003;
    private static final int MSG_DELETE_COMMENT = 1004;
    private static final int MSG_REPORT_COMMENT = 1007;

    private String postId;
    private ServerDataFetcher dataFetcher;
    private PostDetailAdapter commentAdapter;
    private View loadMoreView;
    private WebView contentView;
    private TextView titleView;
    private TextView authorView;
    private ImageView avatarView;
    private EditText commentEdit;
    private EndlessScrollListener scrollListener;
    private UmengShareUtils.ShareContent shareContent;
    private String reportId;
    private boolean shared;

    /**
     * Messages carry their payload in obj: the comment text for a publish and the comment id for a
     * delete. The no-argument Handler binds to the looper of the thread that constructs the
     * fragment.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PUBLISH_COMMENT:
                    CommonUtils.hideSoftKeyboard(getActivity());
                    ClickEventTracker.trackBbsDetailSendComment(getActivity());
                    // The reply comes back as a PublishCommentResult through onJobFeedback, which
                    // clears the input and reloads the list.
                    dataFetcher.publishComment(PostDetailFragment2.this, postId, (String) msg.obj);
                    break;
                case MSG_DELETE_COMMENT:
                    // Captured as final so the dialog listener can still use it after
                    // handleMessage has returned and the user confirms.
                    final String commentId = (String) msg.obj;
                    showConfirmDialog(getString(R.string.hint), getString(R.string.delete_comment_confirm),
                            new BaseDialogFragment.ActionListener() {
                                @Override
                                public void onOk() {
                                    ClickEventTracker.trackBbsDetailCommentDelete(getActivity());
                                    dataFetcher.deleteComment(PostDetailFragment2.this, commentId);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    break;
                case MSG_REPORT_COMMENT:
                    // A report request only shows a toast here, and no job is started for it.
                    CommonUtils.showToast(getActivity(), R.string.report_received, Toast.LENGTH_SHORT);
                    break;
                default:
                    // Unknown message codes fall through to the default Handler behaviour.
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * The post id travels in the arguments, so a fragment recreated by the system still has it
     * when onCreate reads it back.
     */
    public static PostDetailFragment2 newInstance(String postId) {
        PostDetailFragment2 fragment = new PostDetailFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_POST_ID, postId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors let code outside this class that holds a fragment reference reach the
     * private adapter and footer.
     */
    public static PostDetailAdapter getCommentAdapter(PostDetailFragment2 fragment) {
        return fragment.commentAdapter;
    }

    public static View getLoadMoreView(PostDetailFragment2 fragment) {
        return fragment.loadMoreView;
    }

    /**
     * The post's page has been drawn; the comments load independently of it.
     */
    public static void onWebPageLoaded(PostDetailFragment2 fragment) {
        fragment.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be built through
        // newInstance.
        postId = getArguments().getString(ARG_POST_ID);
        dataFetcher = ServerDataFetcher.getInstance();
        // A single registration covers all job types this screen handles, OR-ed into one mask.
        // onJobFeedback then tells the replies apart by result class.
        dataFetcher.registerListener(this, ServerDataFetcher.articleDetailJobType
                | ServerDataFetcher.moreCommentsJobType | ServerDataFetcher.allCommentsJobType
                | ServerDataFetcher.publishCommentJobType | ServerDataFetcher.deleteCommentJobType
                | ServerDataFetcher.sharingContentJobType | ServerDataFetcher.shareReportJobType
                | ServerDataFetcher.shareSuccessReportJobType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        dataFetcher.unregisterListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setBackButtonVisible(true);
        setTitleRes(R.string.post_detail_title);
        setOptionIcon(R.mipmap.share);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_post_detail2, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.post_comment_list);
        // Header and footer are inflated with the list as parent for their layout params but are
        // not attached. Both are added before setAdapter, which older platform versions require.
        View header = inflater.inflate(R.layout.post_detail_header, listView, false);
        titleView = (TextView) header.findViewById(R.id.post_detail_title);
        authorView = (TextView) header.findViewById(R.id.post_detail_author);
        avatarView = (ImageView) header.findViewById(R.id.post_detail_avatar);
        contentView = (WebView) header.findViewById(R.id.post_detail_content);
        contentView.setWebViewClient(new PostDetail2WebViewClient(this));
        contentView.setOnTouchListener(new PostDetail2TouchListener(this));
        listView.addHeaderView(header);
        loadMoreView = inflater.inflate(R.layout.post_detail_list_loading_footer, listView, false);
        // Hidden until the scroll listener asks for more comments, and hidden again on load
        // completion or a failed page.
        loadMoreView.setVisibility(View.GONE);
        listView.addFooterView(loadMoreView);
        // The adapter is the route by which list items can post the delete and report messages
        // handled above.
        commentAdapter = new PostDetailAdapter(getActivity(), handler);
        listView.setAdapter(commentAdapter);
        scrollListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(int totalItemCount) {
                loadMoreView.setVisibility(View.VISIBLE);
                // Paging continues after the last comment currently in the adapter, using the
                // cursor that lastCommentId returns.
                dataFetcher.fetchMoreComments(PostDetailFragment2.this, postId, lastCommentId());
            }

            @Override
            public void onLoadComplete() {
                loadMoreView.setVisibility(View.GONE);
            }
        };
        listView.setOnScrollListener(scrollListener);

        commentEdit = (EditText) rootView.findViewById(R.id.write_comment_content);
        rootView.findViewById(R.id.send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input that is only whitespace count as empty, so it is ignored.
                String text = commentEdit.getText().toString().trim();
                // Guests go to login first, even when the text is empty.
                if (CommonUtils.isGuest()) {
                    CommonUtils.gotoLogin(getActivity());
                } else if (!TextUtils.isEmpty(text)) {
                    // Nothing is published until the user confirms; the dialog callback holds the
                    // trimmed text.
                    showConfirmDialog(getString(R.string.hint), getString(R.string.publish_comment_confirm),
                            new PostDetail2DialogCallback(PostDetailFragment2.this, text));
                }
            }
        });
        rootView.findViewById(R.id.share_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This bottom button and the title-bar option in onOptionClicked start the same
                // share job and differ only in the tracked event.
                ClickEventTracker.trackBbsDetailShare2(getActivity());
                dataFetcher.shareContent(PostDetailFragment2.this);
            }
        });
        // Loading starts as soon as the view is built. Comments are requested only after the post
        // arrives in onJobFeedback.
        dataFetcher.fetchCommunityPostDetail(this, postId);
        return rootView;
    }

    private String lastCommentId() {
        int count = commentAdapter.getCount();
        // An empty list yields "0", the same cursor the first page uses. Otherwise the last item's
        // id is returned, so items with ids 7, 8 and 9 give "9". Every adapter item is cast to
        // CommentItem.
        return count == 0 ? "0" : ((CommentItem) commentAdapter.getItem(count - 1)).commentId;
    }

    @Override
    public void onRetry() {
        // Leaves the error page and repeats the post request; the comments then follow from its
        // reply, as on the first load.
        showMainPage();
        dataFetcher.fetchCommunityPostDetail(this, postId);
    }

    @Override
    public void onOptionClicked() {
        ClickEventTracker.trackBbsDetailShare1(getActivity());
        dataFetcher.shareContent(this);
    }

    @Override
    public void onBackClicked() {
        // Back closes the whole activity instead of popping a fragment.
        getActivity().finish();
    }

    @Override
    public void onJobFeedback(Object result) {
        if (result instanceof ArticleDetailJob.ArticleDetailResult) {
            ArticleDetailJob.ArticleDetailResult detail = (ArticleDetailJob.ArticleDetailResult) result;
            // The post is shown only when the reply succeeded and carries an article; otherwise
            // the error page appears.
            if (detail.isSuccess() && detail.article != null) {
                showArticle(detail.article);
                // The first comment page always starts from cursor "0".
                dataFetcher.fetchMoreComments(this, postId, "0");
            } else {
                showErrorPage();
            }
        } else if (result instanceof FetchMoreCommentsJob.FetchMoreCommentsResult) {
            onComments((FetchMoreCommentsJob.FetchMoreCommentsResult) result);
        } else if (result instanceof PublishCommentJob.PublishCommentResult
                || result instanceof DeleteCommentJob.DeleteCommentResult) {
            // Publish and delete replies share one path, because both end in a full reload.
            onCommentsChanged((JobResult) result);
        } else if (result instanceof SharingContentJob.SharingContentResult) {
            SharingContentJob.SharingContentResult share = (SharingContentJob.SharingContentResult) result;
            if (share.isSuccess()) {
                // Kept in a field because onShareReport later reports exactly this content.
                shareContent = new UmengShareUtils.ShareContent(share.getTitle(), share.getContent(),
                        share.getDetailUrl(), share.getImageUrl());
                new UmengShareUtils(getActivity(), GlobalApplication.getInstance().getSocialService(), this)
                        .share(shareContent);
            } else {
                CommonUtils.showToastNetworkError(getActivity());
            }
        } else if (result instanceof ShareReportJob.ShareReportResult) {
            ShareReportJob.ShareReportResult report = (ShareReportJob.ShareReportResult) result;
            if (report.isSuccess()) {
                // The id in this reply is kept until the share itself has succeeded, then sent
                // with the success report.
                reportId = report.getReportResult();
                reportShareSuccess();
            }
        }
    }

    private void showArticle(ArticleDetail article) {
        titleView.setText(article.title);
        authorView.setText(article.author + "  " + article.time);
        CommonUtils.loadSmallImage(getActivity(), article.authorAvatarUrl, avatarView, R.mipmap.ic_default_avatar);
        // The HTML body is rendered straight from the string, with null base and history URLs.
        contentView.loadDataWithBaseURL(null, article.content, "text/html", "utf-8", null);
    }

    private void onComments(FetchMoreCommentsJob.FetchMoreCommentsResult result) {
        // The loading flag is reset before any branch, so scrolling can ask again after a reply
        // that failed as well as one that succeeded.
        scrollListener.resetLoading();
        if (!result.isSuccess()) {
            loadMoreView.setVisibility(View.GONE);
            CommonUtils.showToastNetworkError(getActivity());
        } else if ("JOB_GET_COMMUNITY_POST_COMMENT_ALL".equals(result.getCustomizedData())) {
            commentAdapter.setComments(result.comments);
        } else if (result.comments.isEmpty()) {
            handler.post(new PostDetail2NoMoreRunnable(this));
        } else {
            handler.post(new PostDetail2CommentsRunnable(this, result.comments));
        }
    }

    /**
     * After a comment was written or deleted the whole list is loaded again.
     */
    private void onCommentsChanged(JobResult result) {
        // Both the success flag and a code of 200 are required; anything else shows the network
        // error toast.
        if (result.isSuccess() && result.getCode() == 200) {
            int count = commentAdapter.getCount();
            if (result instanceof PublishCommentJob.PublishCommentResult) {
                commentEdit.setText("");
                // The reload asks for as many comments as are shown, plus one after a publish so
                // the new one fits. With 10 shown, a publish reloads 11 and a delete reloads 10.
                count++;
            }
            dataFetcher.fetchAllComments(this, postId, String.valueOf(count));
        } else {
            CommonUtils.showToastNetworkError(getActivity());
        }
    }

    @Override
    public void onShareReport() {
        // A new share begins, so the previous report id and success flag are cleared and cannot
        // pair with this share.
        reportId = null;
        shared = false;
        dataFetcher.reportShare(this, shareContent);
    }

    @Override
    public void onShareSuccessReport() {
        // The success report needs two events: this callback and the report id reply. Either may
        // come first, each calls reportShareSuccess, and whichever arrives second sends it.
        shared = true;
        reportShareSuccess();
    }

    /**
     * c517 names the report that c516 returned, once the share has gone out.
     */
    private void reportShareSuccess() {
        if (shared && reportId != null) {
            dataFetcher.reportShareSuccess(this, reportId);
            // Clearing the id means the success report goes out only once per share, even if this
            // method is reached again.
            reportId = null;
        }
    }
}
