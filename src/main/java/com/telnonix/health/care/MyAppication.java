/*
 * Sets up app-wide state at launch and controls when a full-screen ad appears. On startup,
 * onCreate builds two endpoint strings from native-method values and stores them on ApiClient. It
 * also saves the first endpoint in preferences if no value is stored there yet. For ads,
 * setAdsModel must come before initAds, which creates and preloads the ad. After that, each showAd
 * call bumps a saved counter and either shows the ad or reports a skip. The counter, a saved
 * timestamp, adRetryPending and adCloseListener are shared between showAd and the ad callbacks.
 */
package com.telnonix.health.care;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.telnonix.health.care.api.ApiClient;
import com.telnonix.health.care.model.AdsModel;
import com.telnonix.health.care.network.AppConfig;
import com.telnonix.health.care.network.AppPreferences;
import com.telnonix.health.care.network.NetworkUtils;

public final class MyAppication extends Application {
   /**
    * getInstance returns the object that onCreate stores, so it returns null before onCreate runs.
    */
   public static final MyAppication.Companion companion = new MyAppication.Companion();
   private static MyAppication instance;
   private InterstitialAd interstitialAd;
   private MyAppication.AdCloseListener adCloseListener;
   private boolean adRetryPending;
   private AdsModel adsModel;

   static {
      // The library loads when the class is initialized, which is before any native method below
      // can be called.
      System.loadLibrary("adadss");
   }

   public final native String apdung();

   public final native String duoi();

   public final native String endlin();

   public final native String ghhdfgd();

   public final native String iphone();

   @Override
   public void onCreate() {
      super.onCreate();
      // The instance is stored before anything else, so getInstance already works while the rest
      // of onCreate runs.
      instance = this;
      // Build both service endpoints from the parts supplied by the native library.
      ApiClient.INSTANCE.setDomain(this.start() + AppConfig.instance.getSeparator() + AppConfig.instance.getSeparator() + this.apdung() + "." + ApiClient.INSTANCE.buildPrefixA(NetworkUtils.instance.splitByDot(this.ghhdfgd())) + "." + this.duoi() + AppConfig.instance.getSeparator());
      // Both strings follow the same pattern: start, two separators, apdung, a dot, a built
      // prefix, a dot, a tail, and a final separator. They differ only in the prefix builder, its
      // native input and the tail method.
      ApiClient.INSTANCE.setApiPath(this.start() + AppConfig.instance.getSeparator() + AppConfig.instance.getSeparator() + this.apdung() + "." + ApiClient.INSTANCE.buildPrefixB(NetworkUtils.instance.splitByDot(this.sdfsdfsdg())) + "." + this.endlin() + AppConfig.instance.getSeparator());
      AppPreferences preferences = AppPreferences.instance;
      Context context = this;
      CharSequence abiSource = preferences.getString(context, AppPreferences.instance.getAbiSourceKey());
      boolean isEmpty;
      if (abiSource != null && abiSource.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      // The saved value is written only when it is missing or empty, so later launches keep the
      // first domain stored.
      if (isEmpty) {
         preferences.putString(context, AppPreferences.instance.getAbiSourceKey(), ApiClient.INSTANCE.getDomain());
      }

   }

   public final native String quangcao();

   public final native String sdfsdfsdg();

   public final native String start();

   public final native String ungdung();

   private final void loadAd() {
      if (this.interstitialAd != null) {
         InterstitialAd ad = this.interstitialAd;
         // Nothing is requested if no ad exists, one is loading, or one is already loaded, so no
         // duplicate requests are made.
         if (!ad.isLoading()) {
            if (!ad.isLoaded()) {
               AdRequest request = (new AdRequest.Builder()).build();
               ad.loadAd(request);
            }
         }
      }

   }

   // An ad is shown only after at least three requests and two minutes since the last one.
   private final boolean shouldShowAd() {
      long currentTime = System.currentTimeMillis();
      // For example, a saved time of 1,000,000 and a current time of 1,120,000 give an elapsed
      // time of 120000, which just meets the limit.
      long elapsed = currentTime - AppPreferences.instance.getLong(this, AppPreferences.instance.getTimeShowFullKey());
      if (this.interstitialAd != null) {
         InterstitialAd ad = this.interstitialAd;
         // showAd increments the counter before this check, so its third call can pass once the
         // time limit is met.
         if (ad.isLoaded() && AppPreferences.instance.getInt(this, AppPreferences.instance.getCountAdsKey()) >= 3 && elapsed >= 120000L) {
            return true;
         }
      }

      return false;
   }

   public final AdsModel getAdsModel() {
      return this.adsModel;
   }

   public final void initAds(Context context) {
      // Nothing happens unless setAdsModel has already supplied a model with a google entry and an
      // appUnitId.
      if (this.adsModel != null) {
         AdsModel model = this.adsModel;
         if (model.google != null) {
            String appUnitId = model.google.appUnitId;
            if (appUnitId != null) {
               // The time is seeded on first init, so the first ad also waits two minutes after
               // that.
               if (AppPreferences.instance.getLong(this, AppPreferences.instance.getTimeShowFullKey()) == 0L) {
                  AppPreferences.instance.putLong(this, AppPreferences.instance.getTimeShowFullKey(), System.currentTimeMillis());
               }

               MobileAds.initialize(context, appUnitId);
               this.interstitialAd = new InterstitialAd(context);
               InterstitialAd ad = this.interstitialAd;
               ad.setAdUnitId(model.google.idFull);
               ad.setAdListener(new AdListener() {
                  @Override
                  public void onAdFailedToLoad(int errorCode) {
                     super.onAdFailedToLoad(errorCode);
                     // Retry loading only once until the next ad is shown.
                     if (!MyAppication.this.adRetryPending) {
                        MyAppication.this.adRetryPending = true;
                        // adRetryPending is cleared only when showAd actually shows an ad.
                        MyAppication.this.loadAd();
                     }

                  }

                  @Override
                  public void onAdClosed() {
                     super.onAdClosed();
                     // This is the listener passed to the last showAd call that showed an ad, so
                     // closing an ad also counts as a skip.
                     MyAppication.AdCloseListener listener = MyAppication.this.adCloseListener;
                     if (listener != null) {
                        listener.onAdSkipped();
                     }

                     // The next ad is preloaded after a close so it is ready for a later showAd
                     // call.
                     MyAppication.this.loadAd();
                  }
               });
               this.loadAd();
            }
         }
      }
   }

   public final void showAd(MyAppication.AdCloseListener adCloseListener) {
      int count = AppPreferences.instance.getInt(this, AppPreferences.instance.getCountAdsKey());
      // The counter grows on every call, whether or not an ad is shown.
      AppPreferences.instance.putInt(this, AppPreferences.instance.getCountAdsKey(), count + 1);
      if (this.shouldShowAd()) {
         this.adRetryPending = false;
         this.adCloseListener = adCloseListener;
         InterstitialAd ad = this.interstitialAd;
         if (ad != null) {
            ad.show();
         }

         // onAdShown fires right after show() is called, before the ad is closed. The listener is
         // used in both branches, so it must not be null.
         adCloseListener.onAdShown();
         // Resetting the counter and the time means the next ad needs three more calls and two
         // more minutes.
         AppPreferences.instance.putInt(this, AppPreferences.instance.getCountAdsKey(), 0);
         AppPreferences.instance.putLong(this, AppPreferences.instance.getTimeShowFullKey(), System.currentTimeMillis());
      } else {
         this.loadAd();
         adCloseListener.onAdSkipped();
      }

   }

   public final void setAdsModel(AdsModel adsModel) {
      this.adsModel = adsModel;
   }

   public static final class Companion {
      private Companion() {
      }

      public static synchronized MyAppication getInstance() {
         return MyAppication.instance;
      }
   }

   /**
    * onAdSkipped is called both when no ad is shown and when a shown ad is closed.
    */
   public interface AdCloseListener {
      void onAdShown();

      void onAdSkipped();
   }
}
