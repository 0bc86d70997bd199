/*
 * Provides the assistant entry points and drives a video-ad flow. requestAd waits one second, then
 * loadAd asks the loader for an ad while a 12-second timer runs in parallel. The loader's
 * immediate result, its callbacks or the timer then either open the interstitial through showAd or
 * fall back to the result page and finish the activity. The adRequesting and adLoaded flags are
 * shared between these paths to decide which one acts. selectAd chooses the final ad from the
 * candidate and a fixed placement list.
 */
package com.special.assistant.service2;

import sdk.ad.scene.assistant.AdRequestHelper.AdLoadListener;
import app.splash.ActivityHolder;
import app.splash.CleanResultActivity;
import app.splash.FailResultActivity;
import app.splash.InterstitialAdActivity;
import sdk.ad.scene.assistant.ui.SceneAdCache;
import app.splash.TaskScheduler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcm.ad.AdConstants;
import com.cmcm.ad.AdLoader;
import com.cmcm.ad.AdPicker;
import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.interfaces.IAdError;
import com.ijinshan.cloudconfig.env.CloudConfigEnv;
import com.special.assistant.StringDecoder;
import com.special.assistant.callback.AdCloseCallback;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.base.activity.VideoBaseActivity;
import com.special.base.application.BaseApplication;
import com.special.common.report.ActionLogger;
import com.special.connector.assistant.IAssistantProvider;
import com.special.utils.DebugLog;
import com.special.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

@Route(path = "/assistant/service")
public class AssistantService implements IAssistantProvider {
	private final static String LOG_TAG = StringDecoder.decode("");
	
	@Override
	public void init(Context context) {
	}
	
	/** A timed start (from the splash): runs the assistant's task with no scene state. */
	@Override
	public void start() {
		startAssistant(0);
	}

	@Override
	public void startAssistant(int state) {
		TaskScheduler.runTask(BaseApplication.getContext(), state);
	}
	
	@Override
	public boolean checkSwitch(int showPos, int adSource, String sourceId) {
		// The call passes sourceId before adSource, the reverse of this method's parameter order.
		return CloudConfig.isValueAllowed(showPos, sourceId, adSource);
	}
	
	@Override
	public void release() {
		SceneAdCache.release();
	}
	
	/**
	 * adPosition and adScene go with every ActionLogger event sent here; adPosition stays -1 until
	 * requestAd stores a show page.
	 */
	private int adPosition = -1;
	private int adScene = 5;
	@Override
	public void requestAd(Activity activity, int state, int showPage) {
	    // Only video activities get an ad; any other activity, including null, returns before
	    // anything is recorded.
	    if (!(activity instanceof VideoBaseActivity)) {
	    	return;
	    }
		adPosition = showPage;
		adScene = 5;
		// Event 9 marks the request and is sent before the delayed load.
		ActionLogger.report((byte) 9, adPosition, adScene, 0);
		// The load starts one second later on the main looper, with activity and state captured by
		// the runnable.
		int delay = 1000;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				loadAd(activity, state);
			}
		}, delay);
	}
	
	/**
	 * adRequesting is true while a load is outstanding. adLoaded is set when the timeout takes
	 * over, after which the loader callbacks ignore results.
	 */
	private boolean adLoaded = false;
	private boolean adRequesting = false;
	private void loadAd(final Activity activity, final int state) {
		Logger.log(LOG_TAG, StringDecoder.decode(""));
		String adTypeId = AdConstants.Position.ASSISTANT_VIDEO;
		// A new load is skipped while a previous one is still outstanding.
		if (adRequesting && !adLoaded) {
			return;
		}
		adRequesting = true;
		adLoaded = false;
		int timeout = 12000;
		// 超时后改用缓存广告或结果页
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// If an accepted ad or a failure has already cleared adRequesting, the timer does
				// nothing.
				if (!adRequesting) {
					return;
				}
				adRequesting = false;
				// Setting adLoaded makes any later onAdLoaded or onAdFailed return at once.
				adLoaded = true;
				IAd ad = selectAd(null);
				if (ad != null) {
					showAd(activity, state, ad);
				} else {
					// The result page is launched before finish, so showResultPage can still use
					// this activity.
					byte sceneType = toSceneType(state);
					showResultPage(state, sceneType, activity);
					if (activity != null) {
						activity.finish();
					}
				}
			}
		}, timeout);
		AdLoadListener callback = new AdLoadListener() {
			@Override
			public void onAdLoaded(List<IAd> ads) {
				if (adLoaded) {
					return;
				}
				IAd ad = null;
				// Only the first ad in the list is taken and passed through selectAd.
				if (ads != null && ads.size() > 0) {
					ad = ads.get(0);
					ad = selectAd(ad);
				}
				// If selectAd rejects the ad, adRequesting stays true and the timeout decides
				// later.
				if (ad != null) {
					adRequesting = false;
					showAd(activity, state, ad);
				}
			}
			@Override
			public void onAdFailed(IAdError error) {
				// adRequesting is cleared before the adLoaded check, so after a failure the
				// pending timer no longer acts.
				adRequesting = false;
				if (adLoaded) {
					return;
				}
				IAd ad = selectAd(null);
				if (ad != null) {
					showAd(activity, state, ad);
				} else {
					byte sceneType = toSceneType(state);
					showResultPage(state, sceneType, activity);
					if (activity != null) {
						activity.finish();
					}
					// Event 14 with code 46 is sent only when no fallback ad exists.
					ActionLogger.report((byte) 14, adPosition, adScene, 46);
					Logger.log(StringDecoder.decode(""),
							StringDecoder.decode(""));
				}
			}
		};
		// A non-null ad returned directly goes through the same selection and, if accepted, is
		// shown at once.
		IAd ad = AdLoader.getInstance().load(
				adTypeId, callback, false, null);
		if (ad != null) {
			ad = selectAd(ad);
			if (ad != null) {
				adRequesting = false;
				showAd(activity, state, ad);
			}
		}
	}
	
	private void showAd(Activity activity, int state, IAd ad) {
		Logger.log(LOG_TAG, StringDecoder.decode(""));
		// The video activity is told that the ad is ready before the interstitial opens.
		if (activity instanceof VideoBaseActivity) {
			((VideoBaseActivity) activity).onAdReady();
		}
		// Event 10 with code 44 carries the ad's position id.
		ActionLogger.reportFail((byte) 10, adPosition, adScene, 44, ad.getPositionId());
		// 广告关闭后回调
		AdCloseCallback callback = new AdCloseCallback() {
			@Override
			public void onClose(int adId) {
				// An adId of 0 leads to the result page; any other value only finishes the
				// activity.
				if (adId == 0) {
					byte sceneType = toSceneType(state);
					showResultPage(state, sceneType, activity);
				}
				if (activity != null) {
					activity.finish();
				}				
			}
		};
		// The interstitial is launched from the cloud config context, not the activity, with the
		// close callback and state passed along.
		InterstitialAdActivity.launch(
				CloudConfigEnv.getContext(), adPosition, ad, adScene, callback, state);
	}
	
	/**
	 * Placements handed to the picker on every selection.
	 */
	String[] adPlacements = new String[]{
			AdConstants.Position.ASSISTANT_VIDEO, AdConstants.Position.getRewardVideo(),
			AdConstants.Position.getFullScreenVideo(),
			AdConstants.Position.RESULT_PAGE, AdConstants.Position.CLEAN_RESULT,
			AdConstants.Position.BOOST_RESULT, AdConstants.Position.COOL_RESULT,
			AdConstants.Position.BATTERY_RESULT, AdConstants.Position.SPLASH,
	};
	private IAd selectAd(IAd candidate) {
		// The picker chooses best from the candidate and the placements, and filter may replace
		// it. checkImage is true only when filtering returned a different non-null ad, and it is
		// passed to dedupe as a flag.
		IAd best = AdPicker.getInstance().pick(candidate, adPlacements);
		IAd checked = AdPicker.getInstance().filter(best);
		
		boolean checkImage = (checked != null && !checked.equals(best));
		IAd result = AdPicker.getInstance().dedupe(checked, checkImage);
		if (result == null) {
			return null;
		}
		DebugLog.log(LOG_TAG,
				StringDecoder.decode("")
						+ result.getTitle());
		// When the survivor is the picker's choice rather than the loaded candidate, it is swapped
		// for the loader's cached ad at the same position id.
		if (result.equals(best) && !result.equals(candidate)) {
			DebugLog.log(LOG_TAG,
					StringDecoder.decode(""));
			result = AdLoader.getInstance().getCachedAd(result.getPositionId(), true);
		}
		DebugLog.log(LOG_TAG,
				StringDecoder.decode("")
						+ result.getTitle());
		return result;
	}
	
	@Override
	public void launchAssistant(Context context, int showPage) {
		// Event 39 uses whatever position and scene the last requestAd stored, or -1 and 5 if none
		// has run.
		ActionLogger.report((byte) 39, adPosition, adScene, 0);

		// showPage serves both as the state and, through toSceneType, as the scene type.
		FailResultActivity.start(
				context,
				showPage, 
				toSceneType(showPage),
				adPosition, adScene);
	}
	
	private void showResultPage(int state, byte sceneType, Activity activity) {
		// A null, finishing or destroyed activity falls back to the one held by ActivityHolder. If
		// that one is unusable too, nothing is reported or launched.
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			WeakReference<Activity> weakAct = ActivityHolder.getInstance().getActivity();
			if (weakAct == null || weakAct.get() == null ||
					weakAct.get().isFinishing() || weakAct.get().isDestroyed()) {
				return;
			}
			// 汇报广告展示状态
			ActionLogger.report((byte) 15, adPosition, adScene, 0);
			CleanResultActivity.launch(weakAct.get(), state, sceneType, adPosition, adScene);
		} else {
			// 汇报广告展示状态
			ActionLogger.report((byte) 15, adPosition, adScene, 0);
			CleanResultActivity.launch(activity, state, sceneType, adPosition, adScene);
		}
	}
	
	/**
	 * 转换成汇报值
	 */
	public static byte toSceneType(int state) {
		// States 101 to 108 map to report codes: 101 gives 16, 102 to 104 give 1 to 3, 105 gives
		// 5, and 106 to 108 give 13 to 15. Any other state, such as 0, gives 0.
		switch(state) {
		case 101:
			return 16;
		case 102:
			return 1;
		case 103:
			return 2;
		case 104:
			return 3;
		case 105:
			return 5;
		case 106:
			return 13;
		case 107:
			return 14;
		case 108:
			return 15;
		default:
			return 0;
		}
	}
	
}
