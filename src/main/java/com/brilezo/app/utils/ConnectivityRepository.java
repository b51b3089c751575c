/*
 * Tracks whether the server is reachable as LiveData and, while it is not, polls a server health
 * check every 30 seconds. An OkHttp interceptor updates the flag from each request: a thrown
 * IOException marks offline and, for non-GET requests, shows an offline dialog on the current
 * activity, while any response marks online. A forever observer on the flag starts the timer when
 * it turns false and stops it when it turns true.
 */
package com.brilezo.app.utils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.brilezo.app.PawlApp;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ConnectivityRepository {

   final long CHECK_CONNECTIVITY_INTERVAL_MS = 30 * 1000;
   private Timer healthCheckTimer;
   private MutableLiveData<Boolean> isConnected;
   final private String TAG = ConnectivityRepository.class.getSimpleName();
   private static ConnectivityRepository sharedInstance;

   public static ConnectivityRepository getSharedInstance() {
      if (sharedInstance == null) {
         sharedInstance = new ConnectivityRepository();
      }
      return sharedInstance;
   }

   public ConnectivityRepository() {
      isConnected = new MutableLiveData<>();
      // observeForever needs no lifecycle owner and is never removed here; it must be called on
      // the main thread.
      isConnected.observeForever(isConnected -> {
         if (isConnected) {
            stopHealthCheckTimer();
         } else {
            startHealthCheckTimer(false);
         }
      });
   }

   /**
    * Posts only on a change, so repeated results from many requests do not restart the timer;
    * postValue hands the value to the main thread, where the observer runs.
    */
   public void setIsConnected(Boolean isConnected) {
      if (this.isConnected.getValue() != isConnected) {
         this.isConnected.postValue(isConnected);
      }
   }

   public LiveData<Boolean> isConnected() {
      return isConnected;
   }

   /**
    * Cancels any previous timer first so only one polls; immediate true runs the first check at
    * once, false waits one full interval, and the observer passes false.
    */
   public void startHealthCheckTimer(Boolean immediate) {
      stopHealthCheckTimer();
      Log.d(TAG, "starting health check timer");
      healthCheckTimer = new Timer();
      healthCheckTimer.scheduleAtFixedRate(new TimerTask() {
         @Override
         public void run() {
            Log.d(TAG, "checking health");
            PawlApp.getClient().checkServerHealth(null);
         }
      }, immediate ? 0 : CHECK_CONNECTIVITY_INTERVAL_MS, CHECK_CONNECTIVITY_INTERVAL_MS);
   }

   public void stopHealthCheckTimer() {
      if (healthCheckTimer != null) {
         Log.d(TAG, "stopping health check timer");
         healthCheckTimer.cancel();
      }
   }

   public ConnectivityInterceptor getInterceptor() {
      return new ConnectivityInterceptor(this);
   }

   public class ConnectivityInterceptor implements Interceptor {

      ConnectivityRepository repository;

      public ConnectivityInterceptor(ConnectivityRepository repository) {
         super();
         this.repository = repository;
      }

      @Override
      public Response intercept(Chain chain) throws IOException {
         Request originalRequest = chain.request();
         Response response;
         try {
            response = chain.proceed(originalRequest);
         } catch (IOException e) {
            repository.setIsConnected(false);
            //Only show alert for non-GET methods
            if (!"GET".equals(originalRequest.method()) && PawlApp.getCurrentActivity() != null) {
               PawlApp.getCurrentActivity().runOnUiThread(() -> DialogUtils.showOfflineErrorDialog(PawlApp.getCurrentActivity()));
            }
            // Rethrowing hands the original failure on to the caller's request callback.
            throw e;
         }
         repository.setIsConnected(true);
         return response;
      }
   }
}
