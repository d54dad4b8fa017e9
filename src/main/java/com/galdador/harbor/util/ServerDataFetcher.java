/*
 * Routes network requests from screens to background jobs and sends each job's result back only to
 * the listener that asked for it. A caller first registers a JobListener for one or more job-type
 * bits, then calls a request method. That method flags the listener's entry for the type and
 * queues a job on the application's JobManager. The single instance subscribes to EventBus's
 * default bus, and each onEventMainThread overload maps a result class (plus, for shared job
 * classes, its customized-data tag) to a job type and hands it to dispatchEvent. dispatchEvent
 * calls only flagged entries and clears their flag, so a listener gets one result per request.
 */
package com.galdador.harbor.util;

import android.util.Log;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.ArticleDetailJob;
import com.galdador.harbor.job.network.ArticleListJob;
import com.galdador.harbor.job.network.DeleteCommentJob;
import com.galdador.harbor.job.network.FetchMoreCommentsJob;
import com.galdador.harbor.job.network.GetPersonalInfoJob;
import com.galdador.harbor.job.network.GetVerificationCode;
import com.galdador.harbor.job.network.PublishCommentJob;
import com.galdador.harbor.job.network.PublishContentJob;
import com.galdador.harbor.job.network.RollingPicsReservedAreasJob;
import com.galdador.harbor.job.network.ShareReportJob;
import com.galdador.harbor.job.network.ShareSuccessReportJob;
import com.galdador.harbor.job.network.SharingContentJob;
import com.galdador.harbor.job.network.ShipRecommendationJob;
import com.galdador.harbor.job.network.UserLoginJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import unnamed.JobResult;

public class ServerDataFetcher {
	/**
	 * 滚动海报、底图
	 */
	public static final int rollingPicsJobType = 1;
	/**
	 * 热推/精彩商品
	 */
	public static final int recommendShipJobType = 1 << 1;
	/**
	 * 社区中的帖子
	 */
	public static final int communityPostJobType = 1 << 2;
	/**
	 * 帖子详情
	 */
	public static final int articleDetailJobType = 1 << 3;
	/**
	 * 更多评论
	 */
	public static final int moreCommentsJobType = 1 << 4;
	/**
	 * 发帖
	 */
	public static final int publishContentJobType = 1 << 5;
	/**
	 * 发表评论
	 */
	public static final int publishCommentJobType = 1 << 6;
	/**
	 * 分享内容
	 */
	public static final int sharingContentJobType = 1 << 7;
	/**
	 * 删除评论JobType
	 */
	public static final int deleteCommentJobType = 1 << 8;
	/**
	 * 热推商品刷新
	 */
	public static final int recommendShipRefreshJobType = 1 << 9;

	/**
	 * 热推商品加载更多
	 */
	public static final int recommendShipMoreJobType = 1 << 10;

	/**
	 * 社区帖子刷新
	 */
	public static final int communityPostRefreshJobType = 1 << 11;
	/**
	 * 个人信息
	 */
	public static final int personalInfoJobType = 1 << 12;
	/**
	 * 获取验证码JobType
	 */
	public static final int verificationCodeJobType = 1 << 13;
	/**
	 * 用户登陆JobType
	 */
	public static final int userLoginJobType = 1 << 14;
	/**
	 * 社区帖子加载更多
	 */
	public static final int communityPostLoadMoreJobType = 1 << 15;
	/**
	 * 获取所有评论JobType
	 */
	public static final int allCommentsJobType = 1 << 16;

	/**
	 * Like the constants above, these are single distinct bits from 1 up to 1 << 18, so any set of
	 * types can be OR'ed into one registerListener mask, and each bit is also a key of
	 * jobListeners.
	 */
	public static final int shareReportJobType = 1 << 17;
	public static final int shareSuccessReportJobType = 1 << 18;

	/**
	 * Source value sent with share reports and with the sharing-content job.
	 */
	public static final String topicDetailSource = "topicdetail";
	/**
	 * Also used as the customized-data tag of personal-info jobs, to pick out their results.
	 */
	private static final String logTag = "ServerDataFetcher";
	/*
	job result监听回调，需要在获取到数据后通过这个接口返回给监听者
	*/
	public interface JobListener {
		/**
		 * Receives the result event object itself, one of the result classes handled below, on the
		 * main thread, since dispatch runs from onEventMainThread.
		 */
		void onJobFeedback(Object obj);
	}
	/*
	add job result监听
	*/
	public void registerListener(JobListener l, int jobType) {
		// Logged at error level with the mask in hex, e.g. 2000 for verificationCodeJobType alone.
		Log.e(logTag,"registerJobOnEventListener, l: " + l + " jobType: " + String.format("%x", jobType));
		// Each bit of the mask is tested on its own. For example, rollingPicsJobType |
		// articleDetailJobType (0x9) adds l under key 1 and under key 8, and bits matching no
		// constant are ignored.
		if ((jobType & verificationCodeJobType) == verificationCodeJobType) {
			addListener(verificationCodeJobType, l);
		}
		if ((jobType & userLoginJobType) == userLoginJobType) {
			addListener(userLoginJobType, l);
		}
		if ((jobType & rollingPicsJobType) == rollingPicsJobType) {
			addListener(rollingPicsJobType, l);
		}
		if ((jobType & recommendShipJobType) == recommendShipJobType) {
			addListener(recommendShipJobType, l);
		}
		if ((jobType & recommendShipRefreshJobType) == recommendShipRefreshJobType) {
			addListener(recommendShipRefreshJobType, l);
		}
		if ((jobType & recommendShipMoreJobType) == recommendShipMoreJobType) {
			addListener(recommendShipMoreJobType, l);
		}
		if ((jobType & communityPostJobType) == communityPostJobType) {
			addListener(communityPostJobType, l);
		}
		if ((jobType & communityPostRefreshJobType) == communityPostRefreshJobType) {
			addListener(communityPostRefreshJobType, l);
		}

		if ((jobType & communityPostLoadMoreJobType) == communityPostLoadMoreJobType) {
			addListener(communityPostLoadMoreJobType, l);
		}



		if ((jobType & articleDetailJobType) == articleDetailJobType) {
			addListener(articleDetailJobType, l);
		}
		if ((jobType & moreCommentsJobType) == moreCommentsJobType) {
			addListener(moreCommentsJobType, l);
		}
		if ((jobType & allCommentsJobType) == allCommentsJobType) {
			addListener(allCommentsJobType, l);
		}
		if ((jobType & publishContentJobType) == publishContentJobType) {
			addListener(publishContentJobType, l);
		}
		if ((jobType & publishCommentJobType) == publishCommentJobType) {
			addListener(publishCommentJobType, l);
		}
		if ((jobType & sharingContentJobType) == sharingContentJobType) {
			addListener(sharingContentJobType, l);
		}
		if ((jobType & deleteCommentJobType) == deleteCommentJobType) {
			addListener(deleteCommentJobType, l);
		}
		if ((jobType & personalInfoJobType) == personalInfoJobType) {
			addListener(personalInfoJobType, l);
		}
		if ((jobType & shareReportJobType) == shareReportJobType) {
			addListener(shareReportJobType, l);
		}
		if ((jobType & shareSuccessReportJobType) == shareSuccessReportJobType) {
			addListener(shareSuccessReportJobType, l);
		}


	}
	/*
	去掉job result监听
	*/
	public void unregisterListener(JobListener l) {
		Log.e(logTag,"unregisterJobOnEventListener, l: " +l);
		// Removes every entry for l under every type, matching by identity; lists left empty stay
		// in the map.
		for (List<JobListenerEntry> listeners: jobListeners.values()) {
			Iterator<JobListenerEntry> iterator = listeners.iterator();
			synchronized (this) {
				while (iterator.hasNext()) {
					if (l == iterator.next().listener) {
						iterator.remove();
					}
				}
			}
		}
	}
	/*
	监听列表
	*/
	private Map<Integer, List<JobListenerEntry>> jobListeners = new HashMap<>();

	/**
	 * One registration of a listener under one job type. needCallback is true while a request from
	 * that listener for that type is outstanding.
	 */
	static class JobListenerEntry {
		public boolean needCallback;
		public JobListener listener;
		public JobListenerEntry(boolean needCallback, JobListener l) {
			this.needCallback = needCallback;
			this.listener = l;
		}
	}

	/**
	 * Registering a listener again under a type drops its old entry and appends a new unflagged
	 * one, so the listener moves to the end and loses any pending result. Iterating over a copy
	 * lets entries be removed inside the loop.
	 */
	private void addListener(int jobType, JobListener l) {
		if (jobListeners.containsKey(jobType)) {
			List<JobListenerEntry> jobListenerEntries = jobListeners.get(jobType);
			for (JobListenerEntry jobListenerEntry : new ArrayList<>(jobListenerEntries)) {
				if (l == jobListenerEntry.listener) {
					jobListenerEntries.remove(jobListenerEntry);
				}
			}
			jobListenerEntries.add(new JobListenerEntry(false, l));
		} else {
			List<JobListenerEntry> jobListenerEntries = new ArrayList<>();
			jobListenerEntries.add(new JobListenerEntry(false, l));
			jobListeners.put(jobType, jobListenerEntries);
		}
	}
	/*
	如果job是一次性的，下一个不应该接到上一个的任务结果。
	注册listener的时候，可以把needCallback设置为false， 只有是这个listener提交的job又回来了才dispatch
	*/
	private void setNeedCallback(int jobType, JobListener l, boolean needCallback) {
		Log.e(logTag,"setNeedCallback, l: " +l);
		// Only the entry of l in this type's list gets the flag.
		List<JobListenerEntry> listeners = jobListeners.get(jobType);
		// If l never registered for this type, nothing is flagged and the coming result never
		// reaches l, so registerListener must run before the request method.
		if (listeners != null) {
			for (JobListenerEntry listener : listeners) {
				if (l == listener.listener) {
					listener.needCallback = needCallback;
				}
			}
		}
	}

	private boolean isNeedCallback(int jobType, JobListener l) {
		for (List<JobListenerEntry> listeners: jobListeners.values()) {
			for (JobListenerEntry listener : listeners) {
				if (l == listener.listener) {
					return listener.needCallback;
				}
			}
		}
		return false;
	}



	/**
	 * Results are dropped for a type with no entries, or when they reach only unflagged entries.
	 * Flags are kept per listener rather than per job, so when A and B both requested the same
	 * type, the first result reaches both and clears both flags. Example: entries [A, B] with only
	 * A flagged end as [B, A] after A alone is called.
	 */
	private void dispatchEvent(int jobType, JobResult feedback) {
		Log.e(logTag,"dispatchEvent, jobType: " + String.format("%x", jobType));
		Log.e(logTag,"feedback.getNetworkStatus(): " + feedback.getNetworkStatus());
		Log.e(logTag,"feedback.getCode(): " + feedback.getCode());
		if (jobListeners.containsKey(jobType)) {
			List<JobListenerEntry> listeners = jobListeners.get(jobType);

			// Loops over a copy because entries are removed from and re-added to the live list
			// during the loop.
			for (JobListenerEntry listener : new ArrayList<>(listeners)) {
				if (listener.needCallback) {
					// The entry is swapped before the callback, so a request l makes inside
					// onJobFeedback flags the fresh entry, and an unregister there removes it.
					JobListener l = listener.listener;
					listeners.remove(listener);
					listeners.add(new JobListenerEntry(false, l));
					l.onJobFeedback(feedback);
				}
			}
		}

	}



	/**
	 * Subscribing makes EventBus deliver each posted result class to the matching
	 * onEventMainThread overload, which that library runs on the main thread.
	 */
	private ServerDataFetcher() {
		EventBus.getDefault().register(this);
		jobListeners.clear();
	}

	private static ServerDataFetcher instance = null;

	/**
	 * Created on first use; from then on every caller shares one listener map and one bus
	 * subscription.
	 */
	public static ServerDataFetcher getInstance() {
		if (instance == null) {
			instance = new ServerDataFetcher();
		}
		return instance;
	}

	public void reportShare(JobListener l, UmengShareUtils.ShareContent shareContent ){
		// Every request method follows this pattern: flag the caller first, then queue the job.
		// When the job factory returns null, nothing is queued, yet the flag stays set, so the
		// listener gets the next result of this type that any other request produces.
		setNeedCallback(shareReportJobType, l, true);
		// The fields of the share content go in as given, with topicDetailSource as the source and
		// null as the last argument.
		ShareReportJob job = ShareReportJob.instance(shareContent.imageUrl,
				shareContent.title,shareContent.content,shareContent.url,topicDetailSource,null);
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	/**
	 * Maps the result class to its job type, one to one, as the other overloads do whose job class
	 * serves a single type.
	 */
	public void onEventMainThread(ShareReportJob.ShareReportResult feedback){
		dispatchEvent(shareReportJobType, feedback);
	}


	public void reportShareSuccess(JobListener l,String postId){
		setNeedCallback(shareSuccessReportJobType, l, true);
		ShareSuccessReportJob job = ShareSuccessReportJob.instance(postId);
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	public void onEventMainThread(ShareSuccessReportJob.ShareSuccessReportResult feedback){
		dispatchEvent(shareSuccessReportJobType, feedback);
	}

	public void fetchRollingPics(JobListener l) {
		setNeedCallback(rollingPicsJobType, l, true);
		RollingPicsReservedAreasJob job = RollingPicsReservedAreasJob.instance();
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	public void onEventMainThread(RollingPicsReservedAreasJob.
			RollingPicsReservedAreasResult feedback) {
		// Rolling-pics results have a job class of their own, so no tag check is needed.
		dispatchEvent(rollingPicsJobType, feedback);
	}

	/**
	 * refresh takes precedence over loadMore, so (true, true) runs the refresh branch; postId is
	 * used only when loading more.
	 */
	public void fetchRecommendShip(JobListener l, boolean refresh, boolean loadMore, String postId) {
		ShipRecommendationJob job;
		if (refresh) {
			setNeedCallback(recommendShipRefreshJobType, l, true);
			job = ShipRecommendationJob.instance("10", "1", "0");
			if (job != null) {
				// All three branches queue the same job class, whose result event is the same
				// class too, so this tag is what lets the result handler tell them apart.
				job.setCustomizedData("JOB_GET_RECOMMEND_SHIP_REFRESH");
			}
		} else if (loadMore) {
			setNeedCallback(recommendShipMoreJobType, l, true);
			job = ShipRecommendationJob.instance("5", "0", postId);
			if (job != null) {
				job.setCustomizedData("JOB_GET_RECOMMEND_SHIP_MORE");
			}


		} else {
			setNeedCallback(recommendShipJobType, l, true);
			job = ShipRecommendationJob.instance("10", "0", "0");
			if (job != null) {
				job.setCustomizedData("JOB_GET_RECOMMEND_SHIP");
			}
		}

		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	public void onEventMainThread(ShipRecommendationJob.ShipRecommendationResult feedback) {
		
		// A tag matching none of the three cases is not dispatched.
		switch (feedback.getCustomizedData()) {
			case "JOB_GET_RECOMMEND_SHIP_REFRESH":
				dispatchEvent(recommendShipRefreshJobType, feedback);
				break;
			case "JOB_GET_RECOMMEND_SHIP_MORE":
				dispatchEvent(recommendShipMoreJobType, feedback);
				break;
			case "JOB_GET_RECOMMEND_SHIP":
				dispatchEvent(recommendShipJobType, feedback);
				break;

			default:
				break;
		}
	}


	/**
	 * Uses the same precedence as fetchRecommendShip, refresh before loadMore. page is turned into
	 * its decimal text only when loading more, e.g. page 3 becomes "3", while the other branches
	 * send "0".
	 */
	public void fetchCommunityPosts(JobListener l, boolean refresh, boolean loadMore, int page) {
		if (refresh) {
			setNeedCallback(communityPostRefreshJobType, l, true);
			ArticleListJob job = ArticleListJob.instance("10", true, "0");
			if (job != null) {
				job.setCustomizedData("JOB_GET_COMMUNITY_TOPIC_POST_REFRESH");

				GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
			}
		} else if (loadMore) {
			setNeedCallback(communityPostLoadMoreJobType, l, true);
			ArticleListJob job = ArticleListJob.instance("10", false, "" + page);
			if (job != null) {
				job.setCustomizedData("JOB_GET_COMMUNITY_TOPIC_POST_LOADMORE");
				GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
			}
		} else {
			setNeedCallback(communityPostJobType, l, true);
			ArticleListJob job = ArticleListJob.instance("10", false, "0");
			if (job != null) {
				job.setCustomizedData("JOB_GET_COMMUNITY_TOPIC_POST");
				GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
			}
		}
	}


	public void onEventMainThread(ArticleListJob.ArticleListResult feedback) {

		// Each tag set in fetchCommunityPosts maps back to its own job type; other tags are
		// dropped.
		switch (feedback.getCustomizedData()) {
			case "JOB_GET_COMMUNITY_TOPIC_POST_REFRESH":
				dispatchEvent(communityPostRefreshJobType, feedback);
				break;
			case "JOB_GET_COMMUNITY_TOPIC_POST":
				dispatchEvent(communityPostJobType, feedback);
				break;
			case "JOB_GET_COMMUNITY_TOPIC_POST_LOADMORE":
				dispatchEvent(communityPostLoadMoreJobType, feedback);
				break;
			default:
				break;
		}
	}


	public void fetchCommunityPostDetail(JobListener l, String postId) {
		Log.e(logTag,"fetchCommunityPostDetail, l: " +l + " postId: " + postId);
		setNeedCallback(articleDetailJobType, l, true);
		ArticleDetailJob job = ArticleDetailJob.instance(postId);
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}


	public void onEventMainThread(ArticleDetailJob.ArticleDetailResult feedback) {
		Log.e(logTag,"onEventMainThread, feedback: " + feedback);
		dispatchEvent(articleDetailJobType, feedback);
	}

	public void fetchMoreComments(JobListener l, String postId, String lastCommentId) {
		setNeedCallback(moreCommentsJobType, l, true);
		// Passes lastCommentId and "10". fetchAllComments below builds the same job class with "0"
		// and totalCount instead, and only the tag tells their results apart.
		FetchMoreCommentsJob job = FetchMoreCommentsJob.instance(postId, lastCommentId, "10");
		if (job != null) {
			job.setCustomizedData("JOB_GET_COMMUNITY_POST_COMMENT_MORE");
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}

	}

	public void fetchAllComments(JobListener l, String postId, String totalCount) {
		setNeedCallback(allCommentsJobType, l, true);
		FetchMoreCommentsJob job = FetchMoreCommentsJob.instance(postId, "0", totalCount);
		if (job != null) {
			job.setCustomizedData("JOB_GET_COMMUNITY_POST_COMMENT_ALL");
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	public void onEventMainThread(final FetchMoreCommentsJob.FetchMoreCommentsResult feedback) {
		// Results with any other tag go to neither type.
		if (feedback.getCustomizedData().equals("JOB_GET_COMMUNITY_POST_COMMENT_MORE")) {
			dispatchEvent(moreCommentsJobType, feedback);
		} else if (feedback.getCustomizedData().equals("JOB_GET_COMMUNITY_POST_COMMENT_ALL")) {
			dispatchEvent(allCommentsJobType, feedback);
		}
	}

	public void publishComment(JobListener l, String postId, String content ) {
		setNeedCallback(publishCommentJobType, l, true);
		PublishCommentJob job = PublishCommentJob.instance(postId, content );
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}


	public void onEventMainThread(PublishCommentJob.PublishCommentResult feedback) {
		dispatchEvent(publishCommentJobType, feedback);
	}

	public void publishContent(JobListener l, String title, String content,
							   ArrayList<String> picPaths) {
		setNeedCallback(publishContentJobType, l, true);
		PublishContentJob job = PublishContentJob.instance(title, content, picPaths);
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	public void onEventMainThread(PublishContentJob.PublishContentResult feedback) {
		dispatchEvent(publishContentJobType, feedback);
	}

	public void shareContent(JobListener l) {
		setNeedCallback(sharingContentJobType, l, true);
		// topicDetailSource is the only job argument.
		SharingContentJob job = SharingContentJob.instance(topicDetailSource);
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	public void onEventMainThread(SharingContentJob.SharingContentResult feedback) {
		dispatchEvent(sharingContentJobType, feedback);
	}

	public void deleteComment(JobListener l, String commentId) {
		setNeedCallback(deleteCommentJobType, l, true);
		DeleteCommentJob job = DeleteCommentJob.instance(commentId);
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	public void onEventMainThread(DeleteCommentJob.DeleteCommentResult feedback) {
		dispatchEvent(deleteCommentJobType, feedback);
	}

	public void fetchPersonalInfo(JobListener l) {
		setNeedCallback(personalInfoJobType, l, true);
		GetPersonalInfoJob job = GetPersonalInfoJob.instance();
		if (job != null) {
			// Tagging with logTag lets the handler below dispatch only personal-info results that
			// carry this tag.
			job.setCustomizedData(logTag);
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
    }

	public void onEventMainThread(GetPersonalInfoJob.PersonalInfoResult feedback) {
		// A result with a different tag is ignored here.
		if (feedback.getCustomizedData().equals(logTag)) {
			dispatchEvent(personalInfoJobType, feedback);
		}
	}


    /**
     * Unsubscribes from the bus on finalization, after the superclass finalizer. Any Throwable
     * that finalizer throws is printed and does not stop the unregister.
     */
    @Override
    protected void finalize(){
        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

	public void fetchVerificationCode(JobListener l, String mobile){
		setNeedCallback(verificationCodeJobType, l, true);
		// This job class is built with create, unlike the instance factories of the others.
		GetVerificationCode job = GetVerificationCode.create(mobile);
		if (job != null) {
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	public void onEventMainThread(GetVerificationCode.VerificationCodeResult feedback) {
		dispatchEvent(verificationCodeJobType, feedback);
	}

	public void login(JobListener l, String mobile ,String verificationCode,String platform,String type){
		setNeedCallback(userLoginJobType, l, true);
		UserLoginJob job = UserLoginJob.instance(mobile, verificationCode, platform, type);
		if (job != null){
			GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
		}
	}

	/**
	 * Login results go to whichever listener called login while registered for userLoginJobType.
	 */
	public void onEventMainThread(UserLoginJob.UserLoginResult feedback){
		dispatchEvent(userLoginJobType, feedback);
	}



}
