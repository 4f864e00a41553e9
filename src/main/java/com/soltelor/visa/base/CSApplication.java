/*
 * Application class set up before any activity starts. It installs MultiDex, publishes itself and
 * its context through static getters, and registers the default SmartRefreshLayout header and
 * footer. It also keeps a stack of activities, filled by addActivity and trimmed by
 * removeActivity, which getCurrActivity reads and logout finishes in bulk. A raw socket opened on
 * a background thread by initSocket is shared through the socket field with sendMessage, so
 * initSocket must have connected before sendMessage sends anything.
 */
package com.soltelor.visa.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.soltelor.lvliao.R;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class CSApplication extends Application {



    /**
     * Set in onCreate; both static getters return null if called before the application's onCreate
     * has run.
     */
    private static Context context;
    private static CSApplication instance;
    /**
     * 所有activity的堆栈
     */
    public Stack<Activity> allActivities;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // before other code needs them.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // These creators are global and apply to every SmartRefreshLayout built afterwards, so
        // they must be registered before any such layout is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                ClassicsHeader header = new ClassicsHeader(context);
                layout.setPrimaryColorsId(R.color.main_back, android.R.color.black);//第一个是背景色，第二个是字体颜色
                header.setSpinnerStyle(SpinnerStyle.Scale);//设置滚动时的样式
                return header;//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setPrimaryColorId(R.color.main_back);
                return footer ;
            }
        });
        // A builder with nothing set enables no checks, so this installs a VM policy that detects
        // nothing and replaces any earlier one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

    }


    public void initSocket() {
        // initialize socket connection
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 创建 socket 向服务器端发送请求
                    socket = new Socket("192.168.1.178", 8888);
                    // 读取服务器端信息
                    InputStream in = socket.getInputStream();
                    InputStreamReader inputStreamReader = null;
                    BufferedReader bufferedReader = null;
                    inputStreamReader = new InputStreamReader(in);
                    bufferedReader = new BufferedReader(inputStreamReader);


                    int i = 0;
                    // Reads at most ten times and sleeps three seconds before each read, so the
                    // loop takes at least thirty seconds; readLine blocks until a line or end of
                    // stream, and a null line is skipped by isEmpty.
                    while (i < 10) {
                        Thread.sleep(3000);
                        CsUtil.e("socket连接:" + i);
                        String line = bufferedReader.readLine();
                        if(!TextUtils.isEmpty(line)){
                            CsUtil.e(line);
                        }
                        i++;
                    }
                } catch (Exception e) {
                    // Any failure in connecting, reading or sleeping ends the loop and is only
                    // logged.
                    CsUtil.e("socket连接失败:"+e.getMessage());
                }
            }
        }).start();

    }

    Socket socket ;

    public void sendMessage(final String content) {
        // Returns without sending if initSocket has not yet stored a connected socket.
        if(socket == null  || !socket.isConnected()) return  ;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Wraps the text as a JSON object with one content key, then adds a newline and
                // encodes it as UTF-8; for example, hi is sent as {"content":"hi"} followed by a
                // newline.
                JSONObject result = new JSONObject();
                try {
                    result.put("content" , content);
                } catch (JSONException e) {
                }
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write((result.toString() + "\n").getBytes("utf-8"));
                    out.flush();

                }  catch (Exception e) {
                    // A failed send is logged and shown as a toast, and it is not retried.
                    CsUtil.e("socket发送消息失败:"+e.getMessage());
                    ToastUtil.showToast("发送失败");
                }
            }
        }).start();

    }


    /**
     * 注销登录
     */
    public static void logout() {
        // Logout only finishes the tracked activities, through reLogin.
        getInstance().reLogin();
    }


    /**
     * 获取context对象
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 单例获取本类对象
     */
    public static CSApplication getInstance() {
        return instance;
    }

    /**
     * activity减入栈中管理
     * @param act
     */
    public void addActivity(Activity act){
        // The stack is created on the first add, so until then the other methods see null and do
        // nothing.
        if(allActivities==null){
            allActivities=new Stack<>();
        }
        allActivities.add(act);
    }

    /**
     * activity凉出栈中管理
     * @param act
     */
    public void removeActivity(Activity act){
        if(allActivities!=null){
            allActivities.remove(act);
        }
    }

    /**
     * 得到当前的activity,有出错风险
     * @return
     */
    public Activity getCurrActivity(){
        if (allActivities != null && !allActivities.isEmpty()) {
            // The most recently added activity counts as current; the result is null when nothing
            // is tracked.
            Activity topActivity = allActivities.lastElement();
            if (topActivity instanceof Activity) {
                return topActivity;
            }
        }
        return  null ;
    }

    /**
     * 重新登录
     */
    public  void reLogin(){
        exitAllAcrivity();
    }

    /**
     * 关闭所有acrivity
     */
    public void exitAllAcrivity(){
        if(allActivities!=null){
            // Finishes every tracked activity but leaves it in the stack; entries leave only
            // through removeActivity.
            synchronized (allActivities) {
                for (Activity act : allActivities) {
                    act.finish();
                }
            }
        }
    }
}
