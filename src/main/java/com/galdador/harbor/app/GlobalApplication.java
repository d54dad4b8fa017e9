/*
 * Process-wide application object that builds, in onCreate, the shared services the rest of the
 * app reaches through getInstance(). These are Baidu location and the vibrator, the log writer,
 * Logger, a job queue, an OkHttp client with a response cache and logging, the Alibaba OSS client,
 * a Picasso singleton, the database, and finally the city and province lookup maps. The
 * constructor publishes the instance, but its service fields stay null until onCreate has run. The
 * static maps are filled from string-array resources: cityMap and codeMap are inverse views keyed
 * by code and by name, and provinceMap is keyed by array index. Lifecycle callbacks record open
 * activities so exitApp can finish them, and helper methods report network type, local IPv4
 * address and cache usage.
 */
package com.galdador.harbor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.util.OSSToolKit;
import com.baidu.mapapi.SDKInitializer;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoCacheTools;
import com.galdador.harbor.R;
import com.galdador.harbor.config.GlobalConfig;
import com.galdador.harbor.jni.HarborJNI;
import com.galdador.harbor.job.cache.DiskCache;
import com.galdador.harbor.util.LocationService;
import com.galdador.harbor.util.WriteLog;
import com.galdador.harbor.BuildConfig;
import com.galdador.harbor.config.YangConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.DatabaseManager;

public class GlobalApplication extends Application {
    private static GlobalApplication _sharedInstance = null;
    /**
     * Static, so entries outlive any one instance and each setCityMap call adds to them; a
     * repeated key overwrites the earlier entry.
     */
    public static Map<String, String> cityMap = new HashMap<String, String>();
    public static Map<String, String> codeMap = new HashMap<String, String>();
    /**
     * Keyed by position in the provinces array, e.g. key 0 holds the first province name.
     */
    public static Map<Integer, String> provinceMap = new HashMap<Integer, String>();
    private OSSService ossService;

    private JobManager jobManager;
    private OkHttpClient messenger;
    /**
     * Social-login credentials handed out unchanged by the static getters below.
     */
    private static final String APPID_WX = "YOUR_WX_APP_ID";
    private static final String APPSECRET_WX = "YOUR_WX_APP_SECRET";
    private static final String APPID_QQ = "YOUR_QQ_APP_ID";
    private static final String APPKEY_QQ = "YOUR_QQ_APP_KEY";
    /**
     * cityCode and cityName are parallel arrays matched by index; all three arrays are null until
     * onCreate loads them.
     */
    public String[] cityCode;
    public String[] cityName;
    public String[] provinceName;
    /**
     * 存储cityCode和cityName
     */
    public void setCityMap() {
        // Requires cityName to have at least as many entries as cityCode; entry i of each forms
        // one pair, stored in both directions. If two codes share one name, codeMap keeps the
        // later code.
        for (int i = 0; i < cityCode.length; i++) {
            cityMap.put(cityCode[i], cityName[i]);
            codeMap.put(cityName[i],cityCode[i]);
        }
    }
    /**
     * 存储省code和省名
     */
    public void setProvinceMap() {
        for (int i = 0; i < provinceName.length; i++) {

            provinceMap.put(i, provinceName[i]);
        }
    }


    /**
     * 微信的id
     *
     * @return WeiXin Appid
     */
    public static String getAppidWx() {
        return APPID_WX;
    }

    /**
     * 微信的secret
     *
     * @return WeiXin AppSecret
     */
    public static String getAppsecretWx() {
        return APPSECRET_WX;
    }

    /**
     * QQ的id
     *
     * @return QQ Appid
     */
    public static String getAppidQq() {
        return APPID_QQ;
    }

    /**
     * QQ的key
     *
     * @return QQ AppKey
     */
    public static String getAppkeyQq() {
        return APPKEY_QQ;
    }

    public GlobalApplication() {
        // Publishing here makes getInstance non-null as soon as the Application object exists, but
        // fields assigned in onCreate are still null until it runs.
        _sharedInstance = this;
    }

    public static GlobalApplication getInstance() {
        return _sharedInstance;
    }

    //百度定位
    public com.galdador.harbor.util.LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Activities created and not yet destroyed, for exitApp.
     */
    private final List<Activity> openActivities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so that every activity created afterwards is recorded for exitApp.
        registerActivityLifecycleCallbacks(new OpenActivityTracker());

        //百度地图定位初始化
        locationService = new com.galdador.harbor.util.LocationService(getApplicationContext());
        //获取震动服务
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        //初始化写入log的单例
        WriteLog.getInstance().init();
        //初始化百度地图SdK
        SDKInitializer.initialize(getApplicationContext());

        // Logger is configured before the job queue, because the queue's custom logger writes
        // through it.
        configurateLogger();
        configurateJobManager();
        configurateMessenger();
        configurateOSSServer();
        configuratePicasso();

        // YangConfig.getUserUid reads through this manager, so it depends on this init having run.
        DatabaseManager.getInstance().init();

        //读取Date.xml
        Resources res = getApplicationContext().getResources();
        // The codes and the names come from two separate arrays and are paired by index in
        // setCityMap, so both must list their entries in the same order.
        cityCode = res.getStringArray(R.array.city_code);
        cityName = res.getStringArray(R.array.date);
        provinceName = res.getStringArray(R.array.provinces);
        // The maps are built only after the arrays above are assigned; calling them earlier would
        // read null arrays.
        setCityMap();
        setProvinceMap();
    }

    /**
     * 配置Picasso
     */
    private void configuratePicasso() {
        Picasso.Builder builder = new Picasso.Builder(this);
        // Download disk cache limit is 50 * 1024 * 1024 = 52,428,800 bytes, separate from the HTTP
        // client's response cache.
        builder.downloader(new OkHttpDownloader(this, 50 * 1024 * 1024));
        Picasso mgr = builder.build();
        // Picasso accepts a singleton only once, and only before Picasso.with() is first used. A
        // second call throws IllegalStateException: an Application created again in the same
        // process keeps the first one.
        try {
            Picasso.setSingletonInstance(mgr);
        } catch (IllegalStateException e) {
            // The rejected instance was never installed, so it is shut down to release its
            // resources.
            mgr.shutdown();
        }
    }

    /**
     * 配置阿里云
     */
    private void configurateOSSServer() {
        // getService may return null; in that case all configuration is skipped and getOssService
        // returns null.
        ossService = OSSServiceProvider.getService();
        if (ossService != null) {
            ossService.setApplicationContext(this);
            ossService.setGlobalDefaultACL(AccessControlList.PRIVATE);
            ossService.setGlobalDefaultHostId("oss-cn-beijing.aliyuncs.com");
            ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
            // Each signing call builds the string to sign and passes it to
            // OSSToolKit.generateToken, together with the access and secret keys fetched from
            // HarborJNI.
            ossService.setGlobalDefaultTokenGenerator(new TokenGenerator() {
                @Override
                public String generateToken(String httpMethod, String md5, String type, String date,
                                            String ossHeaders, String resource) {
                    // Fields are joined by newlines, except ossHeaders and resource, which are
                    // concatenated directly; the token covers this exact string, so its order
                    // matters.
                    String content = httpMethod + "\n" + md5 + "\n" + type + "\n" + date + "\n"
                            + ossHeaders + resource;
                    // A new HarborJNI is created and both keys are read again on every signing
                    // call; nothing is cached.
                    HarborJNI itsJNI = new HarborJNI();

                    return OSSToolKit.generateToken(
                            itsJNI.getOSSAccessKey(getApplicationContext()),
                            itsJNI.getOSSScrectKey(getApplicationContext()),
                            content);
                }
            });
            // Dividing milliseconds by 1000 gives epoch seconds, e.g. 1,500,000,000,123 ms becomes
            // 1,500,000,000. The clock is taken once here, and syncServerTime repeats it.
            ossService.setCustomStandardTimeWithEpochSec(
                    System.currentTimeMillis() / 1000);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectTimeout(30 * 1000); // 连接超时
            conf.setSocketTimeout(30 * 1000); // socket超时
            conf.setMaxConcurrentTaskNum(6); // 最大并发请求数
            conf.setIsSecurityTunnelRequired(true);
            ossService.setClientConfiguration(conf);
        }
    }

    /**
     * 配置JobQueue
     */
    private void configurateJobManager() {
        // All three logger methods format with String.format and write through Logger.t(TAG).d
        // under tag JOBS; isDebugEnabled returning true makes the queue emit its debug output as
        // well.
        Configuration configuration = new Configuration.Builder(this)
                .customLogger(new CustomLogger() {
                    private static final String TAG = "JOBS";

                    @Override
                    public boolean isDebugEnabled() {
                        return true;
                    }

                    @Override
                    public void d(String text, Object... args) {
                        // text must be a valid format string for args, or String.format throws.
                        Logger.t(TAG).d(String.format(text, args));
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                        Logger.t(TAG).d(String.format(text, args), t);
                    }

                    @Override
                    public void e(String text, Object... args) {
                        Logger.t(TAG).d(String.format(text, args));
                    }
                })
                .minConsumerCount(1)//always keep at least one consumer alive
                .maxConsumerCount(3)//up to 3 consumers at a time
                .loadFactor(3)//3 jobs per consumer
                .consumerKeepAlive(120)//wait 2 minute
                .build();

        // Held for getJobManager; this field is null until onCreate reaches this line.
        jobManager = new JobManager(this, configuration);
    }

    /**
     * 配置OkHttp
     */
    private void configurateMessenger() {
        messenger = new OkHttpClient();
        // Responses are cached under the app cache directory in responses, capped at
        // GlobalConfig.HTTP_CACHE_SIZE = 5 * 1024 * 1024 = 5,242,880 bytes.
        File cacheDirectory = new File(getCacheDir(), "responses");
        Cache cache = new Cache(cacheDirectory, GlobalConfig.HTTP_CACHE_SIZE);
        messenger.setCache(cache);
        messenger.setReadTimeout(30, TimeUnit.SECONDS);
        // The same interceptor is added at both levels, so a request is logged by the application
        // chain and again by the network chain, where chain.connection() is available. Responses
        // served from the cache do not reach the network interceptor.
        messenger.interceptors().add(new LoggingInterceptor());
        messenger.networkInterceptors().add(new LoggingInterceptor());
    }

    /**
     * 配置Log
     */
    private void configurateLogger() {
        // methodCount(3) shows three stack frames per log line, and methodOffset(3) skips three
        // frames before them.
        Logger.init("GaldaDor")
                .methodCount(3)
                .methodOffset(3);
    }


    /**
     * 获取网络链接状态
     *
     * @return WIFI/2G/3G/4G/?/-
     */
    public String getNetworkConnectionStatus() {
        // Result is "-" when there is no active network or it is not connected, "WIFI" for Wi-Fi,
        // 2G/3G/4G by mobile subtype, and "?" for unknown subtypes or other network types.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        String result = "-";

        if (network != null && network.isConnected()) {
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                result = "WIFI";
            } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = network.getSubtype();
                // For example, a connected mobile network with subtype NETWORK_TYPE_LTE yields
                // "4G", while NETWORK_TYPE_HSPAP falls into "3G".
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        result = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        result = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        result = "4G";
                        break;
                    default:
                        result = "?";
                }
            } else {
                result = "?";
            }
        }

        return result;
    }


    /**
     * 获取IP地址
     *
     * @return 第一个非回环的IPv4地址，没有则为空字符串
     */
    public String getIPAddress() {
        // Stays empty if no interface has a non-loopback IPv4 address or the enumeration throws.
        String ipaddress = "";

        try {
            // 遍历所有的网络接口
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // Interfaces are scanned in the order the platform returns them and the first match
            // wins, so with several interfaces up, the result depends on that order.
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口下的每一个ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // 如果是IPV4,直接跳过IPV6和回环接口
                    if (!ip.isLoopbackAddress()
                            && ip instanceof Inet4Address) {
                        ipaddress = ip.getHostAddress();
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ipaddress;
    }

    public JobManager getJobManager() {
        return jobManager;
    }

    public OkHttpClient getMessenger() {
        return messenger;
    }

    public OSSService getOssService() {
        return ossService;
    }

    /**
     * Sets the OSS clock to the device clock again, as onCreate does.
     */
    public void syncServerTime() {
        // Uses the same millisecond-to-second conversion as configurateOSSServer, and needs the
        // non-null ossService obtained in onCreate.
        ossService.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);
    }

    public UMSocialService getSocialService() {
        // Each call asks the factory for the service registered under YangConfig.DESCRIPTOR
        // instead of holding it in a field.
        return UMServiceFactory.getUMSocialService(YangConfig.DESCRIPTOR);
    }

    /**
     * The distribution channel sent with every request.
     */
    public String getChannel() {
        // BuildConfig.FLAVOR is the Gradle product flavor this build was made from.
        return BuildConfig.FLAVOR;
    }

    /**
     * Leaves the app: finishes every activity that is still open.
     */
    public void exitApp() {
        // Iterates over a copy so that removals by OpenActivityTracker cannot change the list
        // during the loop; finish() only requests closing, so the list empties as each
        // onActivityDestroyed arrives.
        for (Activity activity : new ArrayList<Activity>(openActivities)) {
            activity.finish();
        }
    }

    /**
     * 获取图片加载占用的所有缓存
     *
     * @return 字节数
     */
    public long getUsedCacheSize() {
        // Sum of both caches in bytes, e.g. 3,000,000 from Picasso plus 1,000,000 from DiskCache
        // gives 4,000,000.
        return PicassoCacheTools.size()
                + DiskCache.instance().size();
    }

    /**
     * Only creation and destruction matter: an activity is in the list between onActivityCreated
     * and onActivityDestroyed, and the other callbacks do nothing.
     */
    private class OpenActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            openActivities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            openActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /**
     * Logs every request and response, with their headers in debug builds only. nanoTime is used so that wall-clock
     * changes do not distort the timing.
     */
    private class LoggingInterceptor implements Interceptor {
        private static final String TAG = "GaldaDor-IO";

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();

            Log.i(TAG, ">>>>>>>>>>>>>>");
            // Headers are printed only in debug builds; release builds log the URL and connection
            // with an empty third part. At the application level, chain.connection() is null.
            Log.i(TAG, String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), BuildConfig.DEBUG ? request.headers() : ""));

            // If proceed throws, the exception propagates and no response line is logged.
            Response response = chain.proceed(request);

            long t2 = System.nanoTime();

            Log.i(TAG, "<<<<<<<<<<<<<<");
            // Dividing by 1e6 turns nanoseconds into milliseconds, e.g. 12,345,678 ns prints as
            // 12.3ms; the span covers everything below this interceptor in the chain.
            Log.i(TAG, String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, BuildConfig.DEBUG ? response.headers() : ""));

            return response;
        }
    }
}
