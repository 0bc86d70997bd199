package app.splash;

import android.app.Activity;

import java.lang.ref.WeakReference;

//管理Activity（弱引用管理，防止内存泄漏）
public class ActivityHolder {

    private static ActivityHolder instance = null;
    private WeakReference<Activity> activityRef;

    private ActivityHolder(){}

    public static ActivityHolder getInstance(){
        if(instance == null){
            synchronized (ActivityHolder.class){
                if(instance == null){
                    instance = new ActivityHolder();
                }
            }
        }
        return instance;
    }

    public WeakReference<Activity> getActivity(){
        return (activityRef != null && activityRef.get() != null) ? activityRef : null;
    }

    //设置当前Activity(弱引用，防止内存泄漏)
    public void setActivity(Activity activity){
        activityRef = new WeakReference<>(activity);
    }
}
